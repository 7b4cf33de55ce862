/*
 * Tests the device list fragment on MainActivity against the test server. It covers listing, the
 * status and type filters, paging, the empty state with pull to refresh, and selection mode for
 * deleting. openList stores the activity and the fragment's root view in fields, so it must run
 * before any view lookup. Row counts are the adapter count minus one footer, and waiting on that
 * count is how each test keeps in step with the asynchronous replies. devices() reads the server's
 * list directly, so a test can check what a delete left behind.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.bean.DeviceListBean;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.ui.activity.DeviceInfoActivity;
import com.fentevik.securityassistant.ui.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceFragmentTest extends AppTestCase {

    private MainActivity main;
    private View screen;

    /** The user's devices as the server holds them. */
    public static JsonArray devices() throws Exception {
        // Calls the device list synchronously with fixed arguments and parses the raw body with
        // Gson.
        JsonObject reply = JsonParser.parseString(HttpCore.getHttpCalls().getDevicesList(1, 100, 0, 0, null).execute().body().string()).getAsJsonObject();
        // A reply without a data key yields an empty array, so callers can take size() without a
        // null check.
        return reply.has("data") ? reply.getAsJsonObject("data").getAsJsonArray("items") : new JsonArray();
    }

    private void openList() {
        main = open(MainActivity.class);
        // The fragment is found by its tag. Its view is kept in screen, which every lookup below
        // goes through.
        screen = main.getSupportFragmentManager().findFragmentByTag("DeviceFragment").getView();
    }

    private <T extends View> T view(int id) {
        // Looks only inside the device fragment, so ids that other tabs also use still resolve to
        // this list.
        return screen.findViewById(id);
    }

    private RecyclerView list() {
        return view(R.id.recyclerView);
    }

    private View row(int position) {
        return row(list(), position);
    }

    /** Waits until n device rows are shown (the adapter's last row is its footer). */
    private void waitForRows(int n) throws InterruptedException {
        // Example: three devices give an item count of 4, so waitForRows(3) passes.
        waitFor(() -> list().getAdapter().getItemCount() - 1 == n);
    }

    /**
     * Binding row 0 and then the last adapter item, the footer, moves through the list. The paging
     * tests rely on this to ask for the next page.
     */
    private void scrollToEnd() {
        row(0);
        row(list().getAdapter().getItemCount() - 1);
    }

    private void pickStatus(String name) {
        RadioGroup group = view(R.id.radioGroup);
        // Clicks every radio button whose label matches. A name with no match clicks nothing and
        // leaves the filter as it is.
        for (int i = 0; i < group.getChildCount(); i++)
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(name)) group.getChildAt(i).performClick();
    }

    private void pickType(String name) {
        // The type filter lives in a dialog opened by the screen icon, and picking an item must
        // close that dialog, as the assert checks.
        view(R.id.ivScreen).performClick();
        ListView types = latestDialog().findViewById(R.id.lvDeviceType);
        for (int i = 0; i < types.getAdapter().getCount(); i++)
            if (types.getAdapter().getItem(i).equals(name)) types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void listsTheDevicesFiltersThemAndOpensOne() throws Exception {
        loggedInUser();
        addDevice("0300C0FFEE01", "客厅烟感");
        addDevice("0301BEEF0001", "厨房温感");
        addDevice("0302FACE0001", "燃气");
        server.raiseFireAlarm("0300C0FFEE01");
        openList();
        waitForRows(3);
        RadioGroup statuses = view(R.id.radioGroup);
        // There are five status buttons with 全部 first. The 火警 filter narrows the list to the one
        // device with a raised fire alarm.
        assertEquals(5, statuses.getChildCount());
        assertEquals("全部", ((RadioButton) statuses.getChildAt(0)).getText().toString());
        pickStatus("火警");
        waitForRows(1);
        assertEquals("客厅烟感", text(row(0), R.id.tvDeviceName));
        pickStatus("全部");
        waitForRows(3);
        // Only one of the three devices is expected to match this type. Choosing 全部 again brings
        // back all three.
        pickType("NB感温探测器");
        waitForRows(1);
        pickType("全部");
        waitForRows(3);

        view(R.id.ivView).performClick();
        // The view toggle switches to a linear layout, and the row text below is read in that
        // layout.
        assertFalse(list().getLayoutManager() instanceof GridLayoutManager);
        assertEquals(string(R.string.product_identify_point) + "0300C0FFEE01", text(row(0), R.id.tvProductIdentify));
        row(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its bean in the DeviceFragment bundle under deviceFragmentDeviceBean. Its
        // bssid is the fire-alarm device, which is now first.
        assertEquals("0300C0FFEE01", ((DeviceListBean.DataBean.ItemsBean)
                next.getBundleExtra("DeviceFragment").getSerializable("deviceFragmentDeviceBean")).getBssid());
    }

    @Test
    public void aViewMadeAgainSubscribesAgain() throws Exception {
        loggedInUser();
        openList();
        android.support.v4.app.FragmentManager fragments = main.getSupportFragmentManager();
        android.support.v4.app.Fragment list = fragments.findFragmentByTag("DeviceFragment");
        // Detaching and attaching again rebuilds the fragment's view. The fragment must still be
        // registered on EventBus afterwards, not only after its first creation.
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(list));
    }

    @Test
    public void pagesUpToPsizeAndEveryFilterStartsAgainAtPageOne() throws Exception {
        loggedInUser();
        // Adds 51 devices, named with the 0300DA prefix and a six-digit number, which is one more
        // than a first page of 50.
        for (int i = 1; i <= 51; i++) addDevice(String.format("0300DA%06d", i), "烟感" + i);
        openList();
        waitForRows(50);
        scrollToEnd();
        // The footer loads page two, which holds the 51st device. Scrolling again finds nothing
        // more and shows the no-more toast.
        waitForRows(51);
        scrollToEnd();
        waitForToast(string(R.string.no_load_more));
        // All 51 devices match this type. The change starts again at page one, so the count falls
        // back to 50 until the footer adds the last one.
        pickType("NB烟感探测器");
        waitForRows(50);
        scrollToEnd();
        waitForRows(51);
        // A status change also restarts at page one, dropping 51 rows back to 50.
        pickStatus("在线");
        waitForRows(50);
    }

    @Test
    public void noDevicesShowsTheAddButtonAndPullToRefreshLoadsNewOnes() throws Exception {
        loggedInUser();
        openList();
        // With no devices, the empty layout shows the add button and hides both floating buttons.
        waitFor(() -> view(R.id.llNoDevice).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.no_device), text(screen, R.id.tvNoData));
        assertEquals(View.VISIBLE, view(R.id.btnAddDevice).getVisibility());
        assertEquals(View.GONE, view(R.id.fabAdd).getVisibility());
        assertEquals(View.GONE, view(R.id.fabDelete).getVisibility());

        addDevice("0300C0FFEE01", "一号");
        // SwipeRefreshLayout keeps its listener in a private field, so the test reads it by
        // reflection and runs the refresh without a drag.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(view(R.id.swipeRefreshLayout))).onRefresh();
        waitForRows(1);
        assertEquals(View.GONE, view(R.id.llNoDevice).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fabDelete).getVisibility());
    }

    @Test
    public void deletesTheTickedDevicesAndBackOrAnotherTabLeavesSelectionMode() throws Exception {
        loggedInUser();
        addDevice("0300C0FFEE01", "一号");
        addDevice("0301BEEF0001", "二号");
        addDevice("0302FACE0001", "三号");
        openList();
        waitForRows(3);
        // A long press enters selection mode and ticks the pressed row.
        assertTrue(row(1).performLongClick());
        assertEquals(View.VISIBLE, view(R.id.llDelete).getVisibility());
        assertTrue(((CheckBox) row(1).findViewById(R.id.cbDelete)).isChecked());
        ShadowToast.reset();
        // Back only leaves selection mode here: it returns true, hides the delete bar and shows no
        // toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, view(R.id.llDelete).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The delete button opens selection with nothing ticked, so tapping delete only warns.
        view(R.id.fabDelete).performClick();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.cbDelete).getVisibility());
        view(R.id.tvDelete).performClick();
        waitForToast(string(R.string.please_check_first));
        CheckBox all = view(R.id.cbCheckAll);
        // Check-all ticks every row. Unticking row 0 afterwards clears check-all.
        all.performClick();
        assertTrue(((CheckBox) row(2).findViewById(R.id.cbDelete)).isChecked());
        row(0).performClick();
        assertFalse(all.isChecked());
        // Rows 1 and 2 are still ticked, so confirming removes 二号 and 三号 and leaves only 一号.
        view(R.id.tvDelete).performClick();
        Dialog confirm = latestDialog();
        assertEquals(string(R.string.is_delete_the_devices_checked), ((TextView) confirm.findViewById(R.id.tvDialogMessage)).getText().toString());
        confirm.findViewById(R.id.btnDialogYes).performClick();
        waitForToast(string(R.string.delete_success));
        waitForRows(1);
        assertEquals("一号", text(row(0), R.id.tvDeviceName));
        assertEquals(View.GONE, view(R.id.llDelete).getVisibility());
        // devices() confirms that the server now holds a single device, not only the list on
        // screen.
        assertEquals(1, devices().size());

        view(R.id.fabDelete).performClick();
        row(0).performClick();   // the one row left is ticked: all are
        assertTrue(all.isChecked());
        // Switching to the mine tab also leaves selection mode.
        main.findViewById(R.id.rbMine).performClick();
        assertEquals(View.GONE, view(R.id.llDelete).getVisibility());
    }
}
