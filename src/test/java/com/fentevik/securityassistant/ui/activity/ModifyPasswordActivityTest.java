/*
 * Robolectric tests of changing the password. They cover the server's wrong-old-password message,
 * the local rules checked before sending, and success, which starts the login screen as a new
 * task. They also check that the login API then accepts the new password. submit fills the three
 * fields of the screen field and taps confirm, so each test sets screen first.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.bean.LoginRequestBean;
import com.fentevik.securityassistant.http.HttpCore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModifyPasswordActivityTest extends AppTestCase {

    private ModifyPasswordActivity screen;

    private void submit(String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.etOldPsw)).setText(old);
        ((EditText) screen.findViewById(R.id.etNewPsw)).setText(fresh);
        ((EditText) screen.findViewById(R.id.etConfirmPsw)).setText(confirm);
        screen.findViewById(R.id.btnDetermine).performClick();
    }

    @Test
    public void changedPasswordLeadsToLoginAndIsStored() throws Exception {
        String phone = loggedInUser();
        MyInformationActivity info = open(MyInformationActivity.class);
        info.findViewById(R.id.llModifyPsw).performClick();
        screen = (ModifyPasswordActivity) openNext(info);

        submit("wrong11", "newpass1", "newpass1");
        // The server's message is shown as it comes.
        waitForToast("原密码错误");
        // Spaces around the new password and its confirmation are trimmed before comparing and
        // sending; the later login with "newpass1" shows the stored password has no spaces.
        submit("secret1", " newpass1", "newpass1 ");
        waitForToast(string(R.string.modify_password_success));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Logs in straight through the API; errno "0" means success, and the reply is passed as
        // the assertion message so it is shown on failure.
        String reply = HttpCore.getHttpCalls().userLogin(new LoginRequestBean(phone, "newpass1", 1, null)).execute().body().string();
        assertTrue(reply, reply.contains("\"errno\":\"0\""));
    }

    @Test
    public void eachRuleShowsItsToastAndSendsNothing() throws Exception {
        loggedInUser();
        screen = open(ModifyPasswordActivity.class);
        // Each row holds the old, new and confirm values and the expected toast. "abc12 " trims to
        // five characters and must give the length toast, so trimming happens before the length
        // check. "  " counts as an empty new password.
        String[][] cases = {
                {"", "newpass1", "newpass1", string(R.string.please_enter_old_password)},
                {"secret1", "  ", "newpass1", string(R.string.please_enter_new_password)},
                {"secret1", "abc12 ", "abc12", string(R.string.password_length_short)},
                {"secret1", "newpass1", "", string(R.string.please_confirm_new_password)},
                {"secret1", "newpass1", "newpass2", string(R.string.two_input_password_not_match)},
        };
        // Toasts are read without waiting, so every rule is checked on the screen itself.
        for (String[] c : cases) {
            submit(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No screen was started after all five cases, so none of them succeeded.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
