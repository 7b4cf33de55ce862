/*
 * Drives the forgot-password flow end to end against the test server. A registered user goes from
 * login to the verify screen, gets an SMS code, moves to the reset screen, sets a new password and
 * logs in with it. A second case checks that a wrong SMS code shows an error, empties the code
 * field and starts no screen. A third walks the field checks on both screens in the order they
 * fire. Each step waits for a toast or a started activity before the next tap, so later taps never
 * race an earlier request.
 */
package com.fentevik.securityassistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.fentevik.securityassistant.ui.activity.RegisterActivityTest.tapAndExpect;
import static com.fentevik.securityassistant.ui.activity.RegisterActivityTest.type;
import static com.fentevik.securityassistant.ui.activity.RegisterActivityTest.typeImageCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerifyMobileActivityTest extends AppTestCase {

    @Test
    public void resetsThePasswordAndLogsInWithTheNewOne() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tvForgotPsw).performClick();
        // The forgot-password tap must start the verify screen, and the class check below guards
        // that link.
        Activity verify = openNext(login);
        assertEquals(VerifyMobileActivity.class, verify.getClass());

        type(verify, R.id.etPhone, phone);
        typeImageCode(verify);
        verify.findViewById(R.id.btnSendMsgCode).performClick();
        // Waiting for the success toast makes sure the send has finished before the test server is
        // asked for the last code sent to this phone.
        waitForToast(string(R.string.get_message_code_success));
        type(verify, R.id.etMsgCode, server.lastSmsCode(phone));
        verify.findViewById(R.id.btnNext).performClick();
        // The reset screen is started only after the code check is answered, so the test waits
        // until an activity is queued before building it.
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Activity reset = openNext(verify);
        assertEquals(ResetPasswordActivity.class, reset.getClass());

        type(reset, R.id.etPsw, "secret2");
        type(reset, R.id.etPswAgain, "secret2");
        reset.findViewById(R.id.btnComplete).performClick();
        waitForToast(string(R.string.reset_password_success));
        Activity back = openNext(reset);
        assertEquals(LoginActivity.class, back.getClass());
        // The login screen that comes back must already hold the phone in the account field, so
        // only the password is typed.
        assertEquals(phone, ((EditText) back.findViewById(R.id.etAccout)).getText().toString());
        type(back, R.id.etPsw, "secret2");
        back.findViewById(R.id.btnLogin).performClick();
        waitForToast(string(R.string.login_success));
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndCleared() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        Activity verify = open(VerifyMobileActivity.class);
        type(verify, R.id.etPhone, phone);
        typeImageCode(verify);
        verify.findViewById(R.id.btnSendMsgCode).performClick();
        waitForToast(string(R.string.get_message_code_success));
        // Picks a six-digit code that must differ from the one sent: if the server sent 000000 the
        // test types 111111, otherwise it types 000000.
        type(verify, R.id.etMsgCode, server.lastSmsCode(phone).equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btnNext).performClick();
        waitForToast("短信验证码错误");
        // A refused code leaves the field empty and queues no screen, so the user stays on verify
        // to try again.
        assertEquals("", ((EditText) verify.findViewById(R.id.etMsgCode)).getText().toString());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void emptyOrMalformedFieldsAreToldOnBothScreens() throws Exception {
        Activity verify = open(VerifyMobileActivity.class);
        // The phone is checked first: with nothing typed, Next reports the missing phone before
        // any other field.
        tapAndExpect(verify, R.id.btnNext, R.string.input_phone);
        type(verify, R.id.etPhone, "23900000000");
        // An 11-digit number that fails the phone check blocks both sending the SMS and refreshing
        // the image code.
        tapAndExpect(verify, R.id.btnSendMsgCode, R.string.check_phone);
        tapAndExpect(verify, R.id.ivImageCode, R.string.check_phone);
        type(verify, R.id.etPhone, newPhone());
        // Once the phone is valid, the image code is checked next and then the SMS code.
        tapAndExpect(verify, R.id.btnNext, R.string.input_image_code);
        type(verify, R.id.etImageCode, "1234");
        tapAndExpect(verify, R.id.btnNext, R.string.please_enter_msg_code);

        Bundle bundle = new Bundle();
        bundle.putString("mobile", newPhone());
        // The reset screen is opened directly, with a bundle under VerifyMobileActivity.TAG that
        // holds the mobile the way verify passes it.
        Activity reset = open(ResetPasswordActivity.class, new Intent(verify, ResetPasswordActivity.class).putExtra(VerifyMobileActivity.TAG, bundle));
        // Password checks fire in this order: empty, too short (five characters fail),
        // confirmation empty, then mismatch.
        tapAndExpect(reset, R.id.btnComplete, R.string.please_enter_the_password);
        type(reset, R.id.etPsw, "12345");
        tapAndExpect(reset, R.id.btnComplete, R.string.password_length_short);
        type(reset, R.id.etPsw, "secret2");
        tapAndExpect(reset, R.id.btnComplete, R.string.confirm_password);
        type(reset, R.id.etPswAgain, "secret3");
        tapAndExpect(reset, R.id.btnComplete, R.string.check_password);

        // The action bar's back only leaves: no check, no request.
        settle();
        // Toasts left by the checks above are cleared, so the null check below sees only what the
        // back tap shows.
        ShadowToast.reset();
        type(reset, R.id.etPswAgain, "secret2");
        reset.findViewById(R.id.fl_action_bar_back).performClick();
        assertTrue(reset.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // No running OkHttp call shows that the back tap sent no reset request, even though both
        // passwords now match.
        assertEquals(0, HttpCore.getClient().dispatcher().runningCallsCount());
    }
}
