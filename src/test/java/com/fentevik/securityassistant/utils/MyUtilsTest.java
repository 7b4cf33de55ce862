/*
 * Checks what happens when requests meet an ended session: the login screen opens once, one
 * timeout toast shows, and the saved phone and password are cleared. After a fresh login, the same
 * rule holds again. The helper ends the session, opens the main screen so that several requests
 * fail, and counts the LoginActivity intents the application has started.
 */
package com.fentevik.securityassistant.utils;

import android.app.Application;
import android.content.Intent;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.ui.activity.LoginActivity;
import com.fentevik.securityassistant.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyUtilsTest extends AppTestCase {

    /** Ends the session on the server, opens the main screen (its home tab sends several requests) and counts the login screens started. */
    private int loginScreensAfterTheSessionEnds() throws Exception {
        HttpCore.getHttpCalls().userLogout("").execute().body().close();
        open(MainActivity.class);
        settle();
        Application app = RuntimeEnvironment.getApplication();
        int logins = 0;
        // Each call removes the intent it returns, so the loop empties the queue, and the second
        // count sees only screens started after the first.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped, so they neither count nor end the loop.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(LoginActivity.class.getName())) logins++;
        }
        return logins;
    }

    @Test
    public void timedOutRequestsGoBackToLoginOnceUntilTheNextLogin() throws Exception {
        loggedInUser();
        assertEquals(1, loginScreensAfterTheSessionEnds());
        // Only one toast shows, even though several requests failed.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(string(R.string.login_timeout), ShadowToast.getTextOfLatestToast());
        Application app = RuntimeEnvironment.getApplication();
        assertNull(SharedUtils.getUserPhone(app));
        assertNull(SharedUtils.getShared(app).getString("userPassword", null));

        // Logging in again checks that the once-only rule resets with each new login.
        loggedInUser();
        assertEquals(1, loginScreensAfterTheSessionEnds());
        assertNull(SharedUtils.getUserPhone(app));
    }
}
