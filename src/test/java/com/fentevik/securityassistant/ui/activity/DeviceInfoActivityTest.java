/*
 * Tests DeviceInfoActivity opened from the device list on the home tab. Leaving by the action bar
 * back or the back key saves the detail location, group and shielding. Silencing and reset are
 * sent to the server. A device deleted elsewhere brings up the server's message. Results are
 * checked in the list on main, through its location column, and on the server through
 * DeviceFragmentTest.devices().
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.ui.fragment.DeviceFragmentTest;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceInfoActivityTest extends AppTestCase {

    /**
     * Each test logs in and adds a device with this serial.
     */
    private static final String BSSID = "0300C0FFEE03";
    private MainActivity main;
    private DeviceInfoActivity info;

    /**
     * First device the server lists; each test adds only one.
     */
    private static JsonObject device() throws Exception {
        return DeviceFragmentTest.devices().get(0).getAsJsonObject();
    }

    /**
     * Looks up the fragment tagged "DeviceFragment", so main must already be open.
     */
    private RecyclerView list() {
        return main.getSupportFragmentManager().findFragmentByTag("DeviceFragment").getView().findViewById(R.id.recyclerView);
    }

    /** The location shown in the device list's first row, or null while the list has only its footer. */
    private String location() {
        // The footer is always present: one device gives two items, with the device in row 0.
        return list().getAdapter().getItemCount() < 2 ? null : text(row(list(), 0), R.id.tvLocation);
    }

    /** Home tab, tap the device in the list. */
    private void openInfo() throws Exception {
        main = open(MainActivity.class);
        // The list loads asynchronously, so the row is tapped only once a location shows.
        waitFor(() -> location() != null);
        row(list(), 0).performClick();
        info = (DeviceInfoActivity) openNext(main);
    }

    private String text(int id) {
        return text(info, id);
    }

    @Test
    public void showsTheDeviceAndSavesLocationGroupAndShieldingOnLeaving() throws Exception {
        loggedInUser();
        addSite("仓库", null);
        addDevice(BSSID, "一号");
        Map<String, String> shield = new HashMap<>();
        shield.put("id", device().get("id").getAsString());
        shield.put("is_shielding", "1");
        // Shielding is switched on at the server before the screen opens, so the switch should
        // start checked. The body is closed because nothing is read from it.
        HttpCore.getHttpCalls().modifyDeviceSettings(shield).execute().body().close();
        openInfo();
        // Joined with spaces so one assert checks name, serial and the location the device was
        // added with, 客厅.
        assertEquals("一号 " + BSSID + " 客厅", text(R.id.tvDeviceName) + " " + text(R.id.tvProductIdentify) + " " + text(R.id.etDetailLocation));
        assertTrue(((SwitchButton) info.findViewById(R.id.switchButton)).isChecked());

        ((EditText) info.findViewById(R.id.etDetailLocation)).setText("卧室");
        info.findViewById(R.id.rlPlace).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // 400 is the request code the info screen uses for the group picker. pick.intent is reused
        // to return the result.
        assertEquals(400, pick.requestCode);
        AllSiteActivity sites = open(AllSiteActivity.class, pick.intent);
        RecyclerView rows = sites.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        row(rows, 0).performClick();
        sites.findViewById(R.id.btnDetermine).performClick();
        // Results are not routed between activities, so the picker's code and intent are delivered
        // to info by hand.
        shadowOf(info).receiveResult(pick.intent, shadowOf(sites).getResultCode(), shadowOf(sites).getResultIntent());
        assertEquals("仓库", text(R.id.tvSite));

        // The back tap is what saves. The list shows 卧室 only after the save and the list refresh,
        // hence the waitFor.
        info.findViewById(R.id.fl_action_bar_back).performClick();
        assertTrue(info.isFinishing());
        waitFor(() -> "卧室".equals(location()));
        assertEquals("仓库", device().get("addr_name").getAsString());
        assertEquals("1", device().get("is_shielding").getAsString());
    }

    @Test
    public void silencesResetsAndSavesShieldingWithTheBackKey() throws Exception {
        loggedInUser();
        addDevice(BSSID, "一号");
        // The alarm is raised first, so after reset the server's is_fire reads 0.
        server.raiseFireAlarm(BSSID);
        openInfo();
        SwitchButton shielding = info.findViewById(R.id.switchButton);
        assertFalse(shielding.isChecked());
        info.findViewById(R.id.btnSilencing).performClick();
        waitForToast(string(R.string.silencing_execution_complete));
        info.findViewById(R.id.btnRest).performClick();
        waitForToast(string(R.string.reset_execution_complete));
        assertEquals("0", device().get("is_fire").getAsString());

        // Turns shielding on from its unchecked state, and the back key below then saves it.
        shielding.toggle(false);
        // Called directly with a back key-down event, as the system would on a back press.
        info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> "1".equals(shieldingOnServer()));
    }

    /**
     * Wraps checked exceptions so it can be called inside a waitFor lambda.
     */
    private static String shieldingOnServer() {
        try {
            return device().get("is_shielding").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aDeviceRemovedElsewhereShowsTheServersMessage() throws Exception {
        loggedInUser();
        addDevice(BSSID, "一号");
        openInfo();
        // Deleted straight through the API while the screen still holds the device. The request
        // body nests as delete_ids → {"0": [id]}.
        List<String> id = List.of(device().get("id").getAsString());   // the device is deleted on another phone
        HttpCore.getHttpCalls().deleteDevices(Collections.singletonMap("delete_ids", Collections.singletonMap("0", id))).execute().body().close();
        // The info screen still shows the device, so silencing reaches the server, which answers
        // 设备不存在.
        info.findViewById(R.id.btnSilencing).performClick();
        waitForToast("设备不存在");
    }
}
