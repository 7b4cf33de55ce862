/*
 * Tests logout from the mine tab, starting from a real login on LoginActivity and ending with a
 * fresh start. After confirming the dialog, the stored phone, password and push id must be gone,
 * and the server must answer user info with an error. A SplashActivity opened afterwards must lead
 * to login again.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.ui.activity.LoginActivity;
import com.fentevik.securityassistant.ui.activity.MainActivity;
import com.fentevik.securityassistant.ui.activity.SplashActivity;
import com.fentevik.securityassistant.utils.SharedUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestCase {

    @Test
    public void logoutClearsTheLoginAndTheNextStartAsksForIt() throws Exception {
        SharedUtils.getShared(RuntimeEnvironment.getApplication()).edit().putBoolean("installFlag", false).commit();
        String phone = newPhone();
        register(phone, "secret1");
        // Logging in on the screen stores the phone and password that logout is later expected to
        // clear.
        LoginActivity login = logInOnScreen(phone, "secret1");
        waitForToast(string(R.string.login_success));
        Activity main = openNext(login);
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.rbMine).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.tvLogout).performClick();
        Dialog ask = latestDialog();
        assertEquals("确认退出登录吗?", ((TextView) ask.findViewById(R.id.tvDialogMessage)).getText().toString());
        ask.findViewById(R.id.btnDialogYes).performClick();
        // Confirming finishes the main activity, and the next screen started must be login.
        waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences shared = SharedUtils.getShared(main);
        assertNull(shared.getString("userPhone", null));
        assertNull(shared.getString("userPassword", null));
        assertNull(shared.getString("jpushID", null));
        // The server is checked as well: user info must now carry errno 4105 rather than the
        // user's data.
        assertTrue(HttpCore.getHttpCalls().getUserInfo().execute().body().string().contains("\"errno\":\"4105\""));

        SplashActivity splash = open(SplashActivity.class);
        // Two seconds on the main looper let any delayed start in the splash run. With no stored
        // login, the splash must open login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
