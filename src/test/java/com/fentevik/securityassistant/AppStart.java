package com.fentevik.securityassistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentevik.securityassistant.http.HttpCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start example. Robolectric plays the device: it creates MyApplication, opens the
 * launcher screen (SplashActivity), opens each screen the app starts, and prints the screen it
 * reaches. The server is the one set by -Dsecurityassistant.baseUrl (default: the stand-in on
 * 127.0.0.1:5110). A person's part is given as
 * properties: -Dagree=true taps the first-run reminder's agree button, -Dphone and -Dpassword log in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server stand-in's own address unless another is given; never the production one.
        if (System.getProperty(HttpCore.BASE_URL_SETTING) == null) {
            System.setProperty(HttpCore.BASE_URL_SETTING, "http://127.0.0.1:5110/api/v2/");
        }
        Activity screen = Robolectric.buildActivity(com.fentevik.securityassistant.ui.activity.SplashActivity.class).setup().get();
        screen = settle(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && Boolean.getBoolean("agree")) {
            dialog.findViewById(R.id.btnDetermine).performClick();
            screen = settle(screen);
        }
        String phone = System.getProperty("phone");
        if (phone != null && screen.findViewById(R.id.btnLogin) != null) {
            ((EditText) screen.findViewById(R.id.etAccout)).setText(phone);
            ((EditText) screen.findViewById(R.id.etPsw)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.btnLogin).performClick();
            screen = settle(screen);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    /** Lets the app's requests and timers run, and opens the screens it starts, as a device would. */
    private static Activity settle(Activity screen) throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(150);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents without a component (the system's permission request) are not the app's screens.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        return screen;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) System.out.println("  " + text);
            else if (hint != null) System.out.println("  [" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
