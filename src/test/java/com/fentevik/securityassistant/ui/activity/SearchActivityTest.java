/*
 * Tests the device search screen for a user who has already been through the home tab. A search
 * runs on the editor's search action, with typed text or with a scanned code delivered as an
 * activity result. Matching rows open device details, while a rejected or unmatched serial gives a
 * toast. The result list's adapter holds one more item than there are rows, so counts are taken
 * minus one. A second test shows the screen repeating its search on a refreshDeviceList event
 * until it is destroyed and unregistered from EventBus.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.bean.DeviceListBean;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTestCase {

    private SearchActivity search;

    /** A user with three devices, the first in fire alarm, on the home tab (whose device list knows the types). */
    private void userOnTheHomeTab() throws Exception {
        loggedInUser();
        addDevice("0300C0FFEE01", "一号");
        addDevice("0300C0FFEE02", "二号");
        addDevice("0301BEEF0001", "三号");
        server.raiseFireAlarm("0300C0FFEE01");
        MainActivity main = open(MainActivity.class);
        RecyclerView devices = main.getSupportFragmentManager().findFragmentByTag("DeviceFragment").getView().findViewById(R.id.recyclerView);
        // Four adapter items are awaited for the three devices before the search screen opens.
        waitFor(() -> devices.getAdapter().getItemCount() == 4);
    }

    private void type(String text) {
        EditText field = search.findViewById(R.id.etSearch);
        field.setText(text);
        // The search is fired through onEditorAction with IME_ACTION_SEARCH, as the keyboard's
        // search key would fire it, not by the text change.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private RecyclerView list() {
        return search.findViewById(R.id.recyclerView);
    }

    private void waitForRows(int n) throws InterruptedException {
        // n result rows show as n + 1 adapter items; for example, 2 rows means a count of 3.
        waitFor(() -> list().getAdapter().getItemCount() - 1 == n);
    }

    /** A text of the first result row, or null while there is none. */
    private String text(int id) {
        // Fewer than two items means no result row yet, so null is returned and callers compare
        // with equals on a constant to keep polling.
        return list().getAdapter().getItemCount() < 2 ? null : text(row(list(), 0), id);
    }

    @Test
    public void aTypedOrScannedSerialFindsTheDevicesAndATapOpensOne() throws Exception {
        userOnTheHomeTab();
        search = open(SearchActivity.class);
        // The padded lowercase text still finds both C0FFEE devices, so the search trims and
        // ignores case; the first row is the one in fire alarm.
        type(" c0ffee ");
        waitForRows(2);
        assertEquals(string(R.string.fire_alarm), text(R.id.tvAlarm));
        type("c0ffee02");
        waitForRows(1);
        assertEquals("二号", text(R.id.tvDeviceName));
        // The second device has no alarm, so its alarm label is hidden.
        assertEquals(View.GONE, row(list(), 0).findViewById(R.id.tvAlarm).getVisibility());
        row(list(), 0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        DeviceListBean.DataBean.ItemsBean device = (DeviceListBean.DataBean.ItemsBean)
                next.getBundleExtra("SearchActivity").getSerializable("currentDeviceBean");
        assertEquals("0300C0FFEE02", device.getBssid());
        assertTrue(device.getIcoPath().endsWith(".png"));

        search.findViewById(R.id.ivScan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned content carries the serial before a comma, and the part after it does not
        // stop the match.
        shadowOf(search).receiveResult(scan.intent, SearchActivity.RESULT_OK, new Intent().putExtra("codedContent", "0301BEEF0001,NB"));
        waitFor(() -> "三号".equals(text(R.id.tvDeviceName)));
        // A serial the screen does not accept as a product identifier is refused with a toast
        // instead of searched.
        shadowOf(search).receiveResult(scan.intent, SearchActivity.RESULT_OK, new Intent().putExtra("codedContent", "9900ABCDEF01"));
        waitForToast(string(R.string.product_identify_error));
        // Well-formed text with no match gives the no-device toast and hides the list.
        type("FFFF99");
        waitForToast(string(R.string.no_search_device));
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void refreshDeviceListRepeatsTheSearchUntilTheScreenIsClosed() throws Exception {
        userOnTheHomeTab();
        // Built through a controller rather than open() so the test can drive pause, stop and
        // destroy itself.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        search = screen.get();
        type("c0ffee02");
        waitForRows(1);
        // The fault is raised only on the server; the row changes once the event makes the screen
        // search again.
        server.raiseFault("0300C0FFEE02");
        EventBus.getDefault().post("refreshDeviceList");
        waitFor(() -> string(R.string.malfunction).equals(text(R.id.tvAlarm)));

        search.findViewById(R.id.flBack).performClick();
        assertTrue(search.isFinishing());
        // After destroy the screen must be unregistered, and the final post has to complete
        // without reaching it.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(search));
        EventBus.getDefault().post("refreshDeviceList");
    }
}
