/*
 * Tests the splash screen's two kinds of start. On a first start, while the installFlag preference
 * reads true, a consent reminder links to the privacy screen; accepting clears the flag and opens
 * login with CLEAR_TOP, while cancelling or backing out finishes without consent. On a later start
 * no dialog appears, and after two seconds the screen goes to login, or to the main screen when a
 * userPhone is stored.
 */
package com.fentevik.securityassistant.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.utils.SharedUtils;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void firstStartAsksConsentLinksThePolicyAndOpensLogin() {
        SplashActivity splash = open(SplashActivity.class);
        Dialog reminder = latestDialog();
        assertTrue(reminder.isShowing());

        TextView text = reminder.findViewById(R.id.tvRemined);
        Spanned spanned = (Spanned) text.getText();
        // The policy link is the reminder text's first clickable span; calling its onClick with
        // the text view must start the privacy screen.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("《隐私政策与用户协议》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        links[0].onClick(text);
        assertEquals(PrivacyAndProtocolActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        reminder.findViewById(R.id.btnDetermine).performClick();
        assertFalse(SharedUtils.getInstallFlag(splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancellingTheReminderLeavesWithoutConsent() {
        SplashActivity splash = open(SplashActivity.class);
        latestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(SharedUtils.getInstallFlag(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());

        SplashActivity back = open(SplashActivity.class);
        latestDialog().onBackPressed();
        // The looper is idled after back so work queued by the dialog's cancel runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(back.isFinishing());
        assertTrue(SharedUtils.getInstallFlag(back));
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void laterStartsWaitTwoSecondsAndRouteByTheStoredPhone() {
        // Storing installFlag as false before the first open takes the later-start path.
        SharedUtils.getShared(org.robolectric.RuntimeEnvironment.getApplication()).edit().putBoolean("installFlag", false).commit();
        SplashActivity splash = open(SplashActivity.class);
        assertNull(latestDialog());
        // 1900 ms is still short of the delay; 100 ms more reaches 2000 ms and login starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With a stored phone, the same two-second wait leads to the main screen instead.
        SharedUtils.getShared(splash).edit().putString("userPhone", newPhone()).commit();
        SplashActivity again = open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
