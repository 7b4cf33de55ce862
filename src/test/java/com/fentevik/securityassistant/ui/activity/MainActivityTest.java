/*
 * Robolectric tests of the main screen's bottom tabs and back key. shown() treats a fragment as
 * visible only when its tag is found and it is added and not hidden. The tests check the
 * permissions asked on open, switching among the home, logs and mine tabs, and that back leaves
 * only on a second press within the time window.
 */
package com.fentevik.securityassistant.ui.activity;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    /**
     * A tag with no fragment gives false, so assertFalse also passes for a tab that was never
     * created.
     */
    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    private static void pressBack(MainActivity main) {
        // Sends both the down and the up event, so handling tied to either one is reached.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchBetweenHomeLogsAndMine() throws Exception {
        loggedInUser();
        MainActivity main = open(MainActivity.class);
        assertTrue(shown(main, "BlankFragment"));
        // Location and camera must be among the last requested permissions; other entries are
        // allowed.
        List<String> asked = Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)));

        main.findViewById(R.id.rbDeviceLogs).performClick();
        // Idling the main looper lets the fragment transaction run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "DeviceLogsFragment"));
        assertFalse(shown(main, "BlankFragment"));

        main.findViewById(R.id.rbMine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "MineFragment"));
        assertFalse(shown(main, "DeviceLogsFragment"));

        main.findViewById(R.id.rbHomePage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "BlankFragment"));
        assertFalse(shown(main, "MineFragment"));
    }

    @Test
    public void leavesOnlyOnASecondBackWithinTwoSeconds() throws Exception {
        loggedInUser();
        MainActivity main = open(MainActivity.class);
        pressBack(main);
        assertEquals(string(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Moving the looper clock forward 2000 ms makes the next press count as a first press
        // again, so a gap of exactly 2000 ms is already too long. ShadowToast.reset clears the old
        // toast, so the next assertion sees a newly shown one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ShadowToast.reset();
        pressBack(main);
        assertEquals(string(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // An immediate second press finishes the screen.
        pressBack(main);
        assertTrue(main.isFinishing());
    }
}
