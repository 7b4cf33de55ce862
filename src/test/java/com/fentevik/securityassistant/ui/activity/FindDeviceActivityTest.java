/*
 * Robolectric tests of the device search screen, opened with a bundle under
 * OperationInstructActivity.TAG that holds a BSSID, for a detector that never answers. They check
 * that the countdown ends the search and shows a retry button. They also check that leaving, by
 * the bar's back button or the back key, first asks in a dialog that pauses the count. search()
 * builds the screen, and field() reads private view state by reflection.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindDeviceActivityTest extends AppTestCase {

    /** The search screen as the instructions screen opens it, for a detector that never reports in. */
    private FindDeviceActivity search() throws Exception {
        loggedInUser();
        Bundle bundle = new Bundle();
        bundle.putString("bssid", "0300DEADBEEF");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FindDeviceActivity.class);
        return open(FindDeviceActivity.class, intent.putExtra(OperationInstructActivity.TAG, bundle));
    }

    /**
     * Looks the field up with getDeclaredField on the object's runtime class, so a field declared
     * only in a superclass is not found and NoSuchFieldException fails the test.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void searchGivesUpWhenTheCountdownEnds() throws Exception {
        FindDeviceActivity find = search();
        // The screen is already counting when countDown is overwritten, so the end comes after
        // about three seconds of waiting instead of the full count.
        Field countDown = FindDeviceActivity.class.getDeclaredField("countDown");
        countDown.setAccessible(true);
        countDown.setInt(find, 3);   // the last 3 of the 30 seconds: one report (at 1 s left), then 0
        waitFor(() -> find.findViewById(R.id.btnAgin).getVisibility() == View.VISIBLE);
        assertEquals("0", text(find, R.id.tvCountDown));
        // The ripple view's private stopDraw flag must be set once the count reaches 0.
        assertTrue((Boolean) field(find.findViewById(R.id.circleRipple), "stopDraw"));
        find.findViewById(R.id.btnAgin).performClick();
        assertTrue(find.isFinishing());
    }

    @Test
    public void leavingAsksFirstAndCancelGoesOnCounting() throws Exception {
        FindDeviceActivity find = search();
        waitFor(() -> text(find, R.id.tvFind).equals(string(R.string.trying_join_device)));

        // While the dialog is up, 1.5 seconds of real time plus an idle main looper must leave the
        // shown count unchanged.
        find.findViewById(R.id.fl_action_bar_back).performClick();
        assertEquals(string(R.string.is_out_find_device), ((TextView) latestDialog().findViewById(R.id.tvDialogMessage)).getText().toString());
        String paused = text(find, R.id.tvCountDown);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paused, text(find, R.id.tvCountDown));
        latestDialog().findViewById(R.id.btnDialogNo).performClick();
        // Choosing No resumes the count, and the screen stays open.
        waitFor(() -> !text(find, R.id.tvCountDown).equals(paused));
        assertFalse(find.isFinishing());

        // The hardware back key goes through onKeyDown and shows the same dialog, where Yes
        // finishes the screen.
        find.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        latestDialog().findViewById(R.id.btnDialogYes).performClick();
        assertTrue(find.isFinishing());
    }
}
