/*
 * Drives the add-device flow. It scans a code on AddDeviceMethodActivity, steps through the
 * instruction, search and configuration screens, and checks the guard that sends a user without an
 * address to add one first. Robolectric only records activity starts, so each next screen is built
 * by the test from the intent the previous one started. The static helpers started, waitForTypes
 * and scan are shared with other tests. MainActivity is opened before the add screen because, as
 * noted in ConfigDeviceInformationActivityTest, its device list supplies the types waitForTypes
 * waits for.
 */
package com.fentevik.securityassistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddDeviceMethodActivityTest extends AppTestCase {

    /** Waits until the activity starts a screen of this class and returns its intent (other starts are skipped). */
    static Intent started(Activity from, Class<?> type) throws Exception {
        // A one-element array lets the lambda set the result, since a captured local must be
        // effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll pops one start off the queue. Starts of other classes are consumed and
            // lost, so a caller cannot look for them afterwards.
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the device types that DeviceFragment (on the main screen) hands the add screen. */
    static AddDeviceMethodActivity waitForTypes(AddDeviceMethodActivity add) throws Exception {
        // deviceTypeData is read by reflection; renaming that field makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field types = AddDeviceMethodActivity.class.getDeclaredField("deviceTypeData");
        types.setAccessible(true);
        waitFor(() -> {
            try {
                return !((List<?>) types.get(add)).isEmpty();
            } catch (IllegalAccessException e) {
                // Rethrown unchecked because the lambda passed to waitFor cannot throw a checked
                // exception.
                throw new AssertionError(e);
            }
        });
        return add;
    }

    /** Taps scan and hands back what the camera read. */
    static void scan(AddDeviceMethodActivity add, String code) throws Exception {
        add.findViewById(R.id.btnScanCode).performClick();
        Intent capture = started(add, CaptureActivity.class);
        // Answers the scanner's start as if CaptureActivity had finished with RESULT_OK and the
        // code under "codedContent".
        shadowOf(add).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
    }

    @Test
    public void userWithoutAnAddressAddsOneBeforeTheAddScreen() throws Exception {
        loggedInUser();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.fabAdd).performClick();
        // With no address on record, the add button starts AddAddressActivity instead of the add
        // screen.
        AddAddressActivity address = open(AddAddressActivity.class, started(main, AddAddressActivity.class));
        ((EditText) address.findViewById(R.id.etDetailAddress)).setText("幸福路1号");
        address.findViewById(R.id.btnSave).performClick();
        waitForToast(string(R.string.add_address_success));
        // Once the address is saved, the same button reaches AddDeviceMethodActivity, and started
        // waits for that start.
        main.findViewById(R.id.fabAdd).performClick();
        started(main, AddDeviceMethodActivity.class);
    }

    @Test
    public void scannedDetectorIsFoundAndAdded() throws Exception {
        loggedInUser();
        String serial = "0300C0FFEE01";
        Bundle fromSite = new Bundle();   // opened from the site's detail screen
        fromSite.putString("siteName", "二号楼");
        // addSite returns the new site's id, which is handed on as siteId.
        fromSite.putString("siteId", addSite("二号楼", null));
        open(MainActivity.class);
        // The bundle travels under the extra "SiteDetailActivity"; the config screen later shows
        // its site name 二号楼.
        AddDeviceMethodActivity add = waitForTypes(open(AddDeviceMethodActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddDeviceMethodActivity.class).putExtra("SiteDetailActivity", fromSite)));
        // The scanned text is the serial followed by ",NB". Only the serial is later shown as the
        // product identifier.
        scan(add, serial + ",NB");
        OperationInstructActivity instruct = open(OperationInstructActivity.class, started(add, OperationInstructActivity.class));
        assertTrue(text(instruct, R.id.tv_action_bar_title).endsWith("探测器"));
        // The first tap, with the box unticked, only toasts. The screen finishes only after the
        // checkbox is set.
        instruct.findViewById(R.id.btnDetermine).performClick();
        waitForToast(string(R.string.please_check_follow_instruct));
        ((CheckBox) instruct.findViewById(R.id.checkbox)).setChecked(true);
        instruct.findViewById(R.id.btnDetermine).performClick();
        assertTrue(instruct.isFinishing());

        server.reportIn(serial);   // the user powers the detector on
        FindDeviceActivity find = open(FindDeviceActivity.class, started(instruct, FindDeviceActivity.class));
        // started then keeps polling for the rest of the wait until the search screen starts the
        // config screen.
        Thread.sleep(4000);        // the first report goes out about 6 s after the search starts
        ConfigDeviceInformationActivity config = open(ConfigDeviceInformationActivity.class, started(find, ConfigDeviceInformationActivity.class));
        assertTrue(find.isFinishing());
        assertEquals(serial, text(config, R.id.tvProductIdentify));
        assertEquals("二号楼", text(config, R.id.tvSite));
        ((EditText) config.findViewById(R.id.etDeviceName)).setText("厨房烟感");
        ((EditText) config.findViewById(R.id.etDetailLocation)).setText("厨房");
        config.findViewById(R.id.btnDetermine).performClick();
        waitForToast(string(R.string.config_device_success));
        assertTrue(config.isFinishing());
        // Reads the device back through the app's HTTP client, so the check covers what the server
        // stored, not just what was typed.
        String stored = HttpCore.getHttpCalls().searchDevice(serial).execute().body().string();
        // The raw reply is the failure message. Here name holds the device name, site the detail
        // location and addr_name the group.
        assertTrue(stored, stored.contains("\"name\":\"厨房烟感\"") && stored.contains("\"site\":\"厨房\"")
                && stored.contains("\"addr_name\":\"二号楼\""));
    }

    @Test
    public void wrongCodesShowTheirToasts() throws Exception {
        loggedInUser();
        String taken = "0300C0FFEE01";
        // Added beforehand, so the server refuses this serial as already taken.
        addDevice(taken, "客厅烟感");
        open(MainActivity.class);
        AddDeviceMethodActivity add = waitForTypes(open(AddDeviceMethodActivity.class));
        // This code is refused by the app itself, with its own toast.
        scan(add, "9999AAAA0001");
        waitForToast(string(R.string.product_identify_error));
        // This code passes the app's check, and the server's refusal text is toasted.
        scan(add, "0300FFFFFFFF");
        waitForToast("设备编码无效");
        scan(add, "");     // after a code the server refused, an unknown one still gets the app's toast
        waitForToast(string(R.string.product_identify_error));
        // The taken serial draws the server's already-added message.
        scan(add, taken);
        waitForToast("设备已被添加");
        // the scanner closed without a code: nothing happens
        add.findViewById(R.id.btnScanCode).performClick();
        // started consumes the scanner start, so the check below sees only what the cancelled
        // result would start.
        shadowOf(add).receiveResult(started(add, CaptureActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }
}
