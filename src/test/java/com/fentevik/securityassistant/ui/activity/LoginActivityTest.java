package com.fentevik.securityassistant.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.utils.SharedUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity fill(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etAccout)).setText(phone);
        ((EditText) login.findViewById(R.id.etPsw)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void logsInAndOpensTheMainScreen() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = fill(phone, "secret1");
        waitForToast(string(R.string.login_success));
        assertEquals(phone, SharedUtils.getUserPhone(login));
        Activity next = openNext(login);
        assertEquals(MainActivity.class, next.getClass());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        fill(phone, "wrong11");
        waitForToast("手机号或密码错误");
    }
}
