/*
 * Robolectric tests of the login screen. A registered phone and password log in, store the phone
 * and the push registration ID but not the password, and open the main screen. A wrong password
 * shows the server's message, and empty or malformed fields are refused with a local toast.
 */
package com.fentevik.securityassistant.ui.activity;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.utils.SharedUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void logsInAndOpensTheMainScreen() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = logInOnScreen(phone, "secret1");
        waitForToast(string(R.string.login_success));
        assertEquals(phone, SharedUtils.getUserPhone(login));
        // No password may be kept in shared preferences under userPassword.
        assertNull(SharedUtils.getShared(login).getString("userPassword", null));
        // jpushID must hold the same ID the JPush SDK reports.
        assertEquals(JPushInterface.getRegistrationID(login), SharedUtils.getShared(login).getString("jpushID", null));
        Activity next = openNext(login);
        assertEquals(MainActivity.class, next.getClass());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        logInOnScreen(phone, "wrong11");
        // The toast is the server's own message text, not a string resource.
        waitForToast("手机号或密码错误");
    }

    @Test
    public void emptyOrMalformedFieldsAreToldBeforeAnyRequest() {
        // Each toast is read right after the submit, with no wait, so these checks happen on the
        // screen before any request. The phone "12900000000" must be refused as malformed, and the
        // empty password is checked only after a valid phone.
        logInOnScreen("", "secret1");
        assertEquals(string(R.string.input_phone), ShadowToast.getTextOfLatestToast());
        logInOnScreen("12900000000", "secret1");
        assertEquals(string(R.string.check_phone), ShadowToast.getTextOfLatestToast());
        LoginActivity login = logInOnScreen(newPhone(), "");
        assertEquals(string(R.string.please_enter_the_password), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
