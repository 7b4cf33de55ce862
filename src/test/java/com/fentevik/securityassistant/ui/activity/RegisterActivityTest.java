/*
 * Exercises registration end to end against the test server. The login screen starts registration
 * for a result, and the form fetches an image code and an SMS code and counts down its resend
 * button. It then registers and hands the phone back to login, which signs in with it. A second
 * test walks the form's checks in the order the screen applies them, and a third shows a rejected
 * image code resetting the send button and the field.
 */
package com.fentevik.securityassistant.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestCase {

    /** Waits for the image and types the code the user reads off it. */
    static void typeImageCode(Activity screen) throws Exception {
        // settle() comes first so the screen's image request has had its chance to set
        // imageCodeId; the private field is then read by reflection and passed to the server,
        // which answers with the code it issued for that id.
        settle();
        Field f = screen.getClass().getDeclaredField("imageCodeId");
        f.setAccessible(true);
        type(screen, R.id.etImageCode, server.imageCode((String) f.get(screen)));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Only the newest toast is compared, so each tap must raise a fresh toast; an unchanged toast
     * from an earlier step would match as well.
     */
    static void tapAndExpect(Activity screen, int id, int toast) {
        screen.findViewById(id).performClick();
        assertEquals(string(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registersAndTheLoginScreenGetsThePhone() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tvRegister).performClick();
        // Registration is started for a result with request code 8, which is how the phone later
        // reaches the login screen through receiveResult.
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(8, forResult.requestCode);
        RegisterActivity register = open(RegisterActivity.class, forResult.intent);

        String phone = newPhone();
        type(register, R.id.etPhone, phone);
        typeImageCode(register);
        Button send = register.findViewById(R.id.btnSendMsgCode);
        send.performClick();
        waitForToast(string(R.string.get_message_code_success));
        // The button stops taking clicks and counts down: one idle second shows 59s, and 60 more
        // seconds run the count past zero, restoring the label and clickability.
        assertFalse(send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(string(R.string.send_message_code), send.getText().toString());
        assertTrue(send.isClickable());

        type(register, R.id.etMsgCode, server.lastSmsCode(phone));
        type(register, R.id.etPsw, "secret1");
        type(register, R.id.etPswAgain, "secret1");
        ((CheckBox) register.findViewById(R.id.cbAgreeProtocol)).setChecked(true);
        register.findViewById(R.id.btnRegister).performClick();
        waitForToast(string(R.string.register_success));
        assertTrue(register.isFinishing());
        // The screen finishes with result code 0; its result intent is what the login screen
        // receives below.
        assertEquals(0, shadowOf(register).getResultCode());

        // Robolectric does not pass results between these two separately opened screens, so
        // register's result intent is delivered to login by hand, and login fills its account
        // field from it.
        shadowOf(login).receiveResult(forResult.intent, 0, shadowOf(register).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.etAccout)).getText().toString());
        type(login, R.id.etPsw, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        waitForToast(string(R.string.login_success));
    }

    @Test
    public void eachMissingOrMalformedFieldIsTold() {
        RegisterActivity register = open(RegisterActivity.class);
        tapAndExpect(register, R.id.btnRegister, R.string.input_phone);
        // Ten digits fail the phone format check, and both the register button and the image-code
        // refresh refuse with the same message.
        type(register, R.id.etPhone, "1390000000");
        tapAndExpect(register, R.id.btnRegister, R.string.check_phone);
        tapAndExpect(register, R.id.ivImageCode, R.string.check_phone);
        type(register, R.id.etPhone, newPhone());
        tapAndExpect(register, R.id.btnSendMsgCode, R.string.input_image_code);
        // From here each field gets a well-formed value, so every tap stops at the next check in
        // turn.
        type(register, R.id.etImageCode, "1234");
        tapAndExpect(register, R.id.btnRegister, R.string.input_message_code);
        type(register, R.id.etMsgCode, "123456");
        tapAndExpect(register, R.id.btnRegister, R.string.please_enter_the_password);
        // Five characters raise the too-short message, while secret1 with seven characters passes.
        type(register, R.id.etPsw, "12345");
        tapAndExpect(register, R.id.btnRegister, R.string.password_length_short);
        type(register, R.id.etPsw, "secret1");
        tapAndExpect(register, R.id.btnRegister, R.string.input_confirm_password);
        type(register, R.id.etPswAgain, "secret2");
        tapAndExpect(register, R.id.btnRegister, R.string.check_password);
        type(register, R.id.etPswAgain, "secret1");
        // With every field valid, only the unchecked agreement box blocks registration, and the
        // screen stays open.
        tapAndExpect(register, R.id.btnRegister, R.string.please_agree_protocol);
        assertFalse(register.isFinishing());

        register.findViewById(R.id.tvRegisterProtocol).performClick();
        assertEquals(PrivacyAndProtocolActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongImageCodeStopsTheCountdownAndClearsTheField() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.etPhone, newPhone());
        // abcd is not the code the server issued, so the send request fails on the server; the
        // expected toast is the server's own message, not a string resource.
        type(register, R.id.etImageCode, "abcd");
        Button send = register.findViewById(R.id.btnSendMsgCode);
        send.performClick();
        waitForToast("图片验证码错误");
        // The countdown started by the click is stopped: the button is clickable again with its
        // original label, and the image-code field is emptied for a new try.
        assertTrue(send.isClickable());
        assertEquals(string(R.string.send_message_code), send.getText().toString());
        assertEquals("", ((EditText) register.findViewById(R.id.etImageCode)).getText().toString());
    }
}
