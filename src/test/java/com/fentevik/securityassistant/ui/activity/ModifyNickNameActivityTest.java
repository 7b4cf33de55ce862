/*
 * Robolectric test of editing the nickname from the profile screen. A blank name gets a toast, and
 * a padded name is trimmed, stored on the server and returned with RESULT_OK, after which the
 * profile shows it.
 */
package com.fentevik.securityassistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModifyNickNameActivityTest extends AppTestCase {

    @Test
    public void newNicknameIsStoredAndShownOnTheProfile() throws Exception {
        loggedInUser();
        MyInformationActivity info = open(MyInformationActivity.class);
        info.findViewById(R.id.rlNickname).performClick();
        // Peeking leaves the started intent for openNext and keeps it as the request for
        // delivering the result later.
        Intent request = shadowOf(info).peekNextStartedActivityForResult().intent;
        ModifyNickNameActivity nick = (ModifyNickNameActivity) openNext(info);
        EditText name = nick.findViewById(R.id.etNickName);

        // Spaces only count as an empty name, and the toast is read at once without waiting.
        name.setText("   ");
        nick.findViewById(R.id.fl_action_bar_right_text).performClick();
        assertEquals(string(R.string.please_input_nickname), ShadowToast.getTextOfLatestToast());

        name.setText(" 小李 ");
        nick.findViewById(R.id.fl_action_bar_right_text).performClick();
        waitForToast(string(R.string.modify_nick_success));
        assertTrue(nick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        // The result is handed to the profile screen by hand, and the profile must then show the
        // trimmed name.
        shadowOf(info).receiveResult(request, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("小李", text(info, R.id.tvNickname));
        // The server's user info must hold the trimmed name in its JSON.
        assertTrue(HttpCore.getHttpCalls().getUserInfo().execute().body().string().contains("\"name\":\"小李\""));
    }
}
