/*
 * Tests the push receiver through the custom-message broadcast the push library delivers and
 * through the notifications the app posts. push builds that broadcast and runs the main looper so
 * the receiver has handled it before returning. shown lists every notification posted so far. The
 * second test logs in on LoginActivity against the stub server and compares the stored jpushID
 * with the library's registration id.
 */
package com.fentevik.securityassistant.sdk.jiguang;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.ui.activity.LoginActivity;
import com.fentevik.securityassistant.utils.SharedUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageReceiverTest extends AppTestCase {

    /** A custom message as the push service hands it to the app. */
    private static void push(String message) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE");
        intent.addCategory(app.getPackageName());
        // The category and the package both name the app, so only receivers in this package get
        // the broadcast.
        intent.setPackage(app.getPackageName());
        intent.putExtra("message", message);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aFireAlarmMessageShowsItsNotificationAndOtherMessagesNone() {
        // Plain text, an empty object and an empty extra array each carry no alarm entry, so none
        // of them may post a notification.
        push("设备已上线");
        push("{}");
        push("{\"extra\":[]}");
        assertEquals(0, shown().size());

        push("{\"extra\":[{\"alarm_type_name\":\"火警\",\"description\":\"仓库烟感 报警\"}]}");
        assertEquals(1, shown().size());
        Notification alarm = shown().get(0);
        assertEquals("火警", alarm.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("仓库烟感 报警", alarm.extras.getString(Notification.EXTRA_TEXT));

        push("{\"extra\":[{\"alarm_type_name\":\"火警\",\"description\":\"厨房烟感 报警\"}]}");
        assertEquals(2, shown().size());
        // A second alarm must add a notification rather than replace the first, so there are two,
        // with different texts.
        assertNotEquals(shown().get(0).extras.getString(Notification.EXTRA_TEXT),
                shown().get(1).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void loginSendsThisInstallationsRegistrationId() throws Exception {
        // A fresh number is registered through the app's calls, so the login screen has an account
        // to log in with.
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = logInOnScreen(phone, "secret1");
        waitForToast(string(R.string.login_success));
        assertEquals(JPushInterface.getRegistrationID(login),
                SharedUtils.getShared(login).getString("jpushID", null));
    }
}
