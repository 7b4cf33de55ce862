/*
 * Robolectric tests of the fire alarm handling screen, reached as a user would reach it. A fresh
 * user adds a device, the test server raises an alarm on it, and the first row of the device logs
 * tab opens the screen. They check the shown details, that a type must be chosen before
 * confirming, and that a confirmed or earlier handled alarm shows its handling time and locks the
 * choice. They also cover the silence and reset commands and an expired session. storedLog reads
 * back what the server kept, so the assertions cover server state as well as the screen.
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.ui.fragment.DeviceLogsFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FireHandleActivityTest extends AppTestCase {

    private static final String DEVICE = "0302FACE0001";

    /** A new user whose device raised one fire alarm, on the handling screen opened from its log row. */
    private FireHandleActivity openAlarm() throws Exception {
        MainActivity main = open(MainActivity.class);
        RecyclerView rows = tab(main, R.id.rbDeviceLogs, DeviceLogsFragment.TAG).getView().findViewById(R.id.recyclerView);
        // Waits until the adapter holds more than one item, so the server's logs have arrived
        // before row 0 is clicked.
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        row(rows, 0).performClick();
        return (FireHandleActivity) openNext(main);
    }

    private void newUserWithAlarm() throws Exception {
        loggedInUser();
        addDevice(DEVICE, "仓库烟感");
        server.raiseFireAlarm(DEVICE);
    }

    /** The first log of the user as the server keeps it. */
    private static JSONObject storedLog(String logType) throws Exception {
        // Asks the server for logs of one log_type and returns item 0 of data.items. An empty list
        // throws JSONException and fails the test. The tests use type "1" for the alarm and "3"
        // for the silence and reset events.
        String reply = HttpCore.getHttpCalls().getDeviceLogs(Collections.singletonMap("log_type", logType)).execute().body().string();
        return new JSONObject(reply).getJSONObject("data").getJSONArray("items").getJSONObject(0);
    }

    private static CheckBox box(FireHandleActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void confirmingMarksTheAlarmAndLocksTheChoice() throws Exception {
        newUserWithAlarm();
        FireHandleActivity screen = openAlarm();
        assertEquals("仓库烟感", text(screen, R.id.tvDeviceName));
        assertEquals("客厅", text(screen, R.id.tvPlace));
        // The alarm time must be shown as yyyy-MM-dd HH:mm:ss.
        assertTrue(text(screen, R.id.tvFireAlarmTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, screen.findViewById(R.id.llAlarmHandleTime).getVisibility());

        // Confirming with no type chosen only shows a toast.
        screen.findViewById(R.id.btnDetermine).performClick();
        waitForToast(string(R.string.please_select_fire_alarm_type));

        // Picking false and then real leaves only real checked, so a new pick replaces the
        // previous one.
        screen.findViewById(R.id.llFalseFireAlarm).performClick();
        screen.findViewById(R.id.llRealFireAlarm).performClick();
        assertTrue(box(screen, R.id.cbRealFireAlarm).isChecked());
        assertFalse(box(screen, R.id.cbFalseFireAlarm).isChecked());
        screen.findViewById(R.id.btnDetermine).performClick();
        waitForToast(string(R.string.check_fire_alarm_success));

        // After success the confirm row is hidden and the boxes are disabled, so tapping the
        // test-alarm row changes nothing.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llAlarmHandleTime).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llDetermine).getVisibility());
        assertFalse(box(screen, R.id.cbRealFireAlarm).isEnabled());
        screen.findViewById(R.id.llTestFireAlarm).performClick();
        assertTrue(box(screen, R.id.cbRealFireAlarm).isChecked());
        assertFalse(box(screen, R.id.cbTestFireAlarm).isChecked());

        // A confirmed real alarm is stored with state "1" and dispose_type_id "2".
        JSONObject stored = storedLog("1");
        assertEquals("1", stored.getString("state"));
        assertEquals("2", stored.getString("dispose_type_id"));
    }

    @Test
    public void anAlreadyHandledAlarmShowsItsHandlingLocked() throws Exception {
        newUserWithAlarm();
        // Handles the alarm through the API before the screen opens, so the screen must read the
        // handled state from the log itself. Here dispose_type_id "0" shows up as the false-alarm
        // box checked.
        Map<String, String> handled = new HashMap<>();
        handled.put("dispose_type_id", "0");
        handled.put("log_id", storedLog("1").getString("log_id"));
        HttpCore.getHttpCalls().checkFireAlarm(handled).execute().body().close();

        FireHandleActivity screen = openAlarm();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llAlarmHandleTime).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llDetermine).getVisibility());
        assertTrue(box(screen, R.id.cbFalseFireAlarm).isChecked());
        assertFalse(box(screen, R.id.cbFalseFireAlarm).isEnabled());
        assertFalse(box(screen, R.id.cbRealFireAlarm).isEnabled());
        assertFalse(box(screen, R.id.cbTestFireAlarm).isEnabled());
    }

    @Test
    public void silencesAndResetsTheDevice() throws Exception {
        newUserWithAlarm();
        FireHandleActivity screen = openAlarm();
        screen.findViewById(R.id.btnSilencing).performClick();
        waitForToast(string(R.string.silencing_execution_complete));
        // storedLog reads item 0, so after the reset the newest type-3 log must come first for
        // this check to pass.
        assertEquals("消音", storedLog("3").getString("event_name"));
        screen.findViewById(R.id.btnRest).performClick();
        waitForToast(string(R.string.reset_execution_complete));
        assertEquals("复位", storedLog("3").getString("event_name"));
    }

    @Test
    public void anExpiredSessionLeadsBackToLogin() throws Exception {
        newUserWithAlarm();
        FireHandleActivity screen = openAlarm();
        // Logging out through the API ends the session on the server while the screen still holds
        // it. The next confirm then gets the timeout reply.
        HttpCore.getHttpCalls().userLogout("").execute().body().close();
        screen.findViewById(R.id.llTestFireAlarm).performClick();
        screen.findViewById(R.id.btnDetermine).performClick();
        waitForToast(string(R.string.login_timeout));
        // After the timeout toast, the next started screen is the login screen.
        assertEquals(LoginActivity.class, openNext(screen).getClass());
    }
}
