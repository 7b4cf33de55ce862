/*
 * Tests the device-log tab of MainActivity against the test server, using alarms and faults raised
 * for one device. openLogsTab opens the tab and waits until its first refresh has ended. rows()
 * then counts log rows by taking the footer off the adapter count. The cases cover listing by
 * type, opening a fire alarm, pull to refresh, paging in fifties with a type change back to page
 * one, and clearing every log after a confirm dialog.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.ui.activity.FireHandleActivity;
import com.fentevik.securityassistant.ui.activity.MainActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DeviceLogsFragmentTest extends AppTestCase {

    private static final String DEVICE = "0301BEEF0001";

    private MainActivity main;
    private View tab;

    private void openLogsTab() throws Exception {
        main = open(MainActivity.class);
        // The logs fragment is found by DeviceLogsFragment.TAG after its tab button is used. Its
        // view is kept for all lookups below.
        tab = tab(main, R.id.rbDeviceLogs, DeviceLogsFragment.TAG).getView();
        // Waits for the refresh spinner to stop, so the first load has ended before any rows are
        // counted.
        waitFor(() -> !((SwipeRefreshLayout) tab.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    private RecyclerView list() {
        return tab.findViewById(R.id.recyclerView);
    }

    /** Log rows shown, without the footer. */
    private int rows() {
        return list().getAdapter().getItemCount() - 1;
    }

    private View row(int position) {
        return row(list(), position);
    }

    private void checkType(String name) throws Exception {
        RadioGroup types = tab.findViewById(R.id.radioGroup);
        // Clicks the button whose label matches. An unknown name leaves the type filter as it is.
        for (int i = 0; i < types.getChildCount(); i++)
            if (((RadioButton) types.getChildAt(i)).getText().toString().equals(name))
                types.getChildAt(i).performClick();
    }

    /** Scrolls from the top to the footer, which asks for the next page. */
    private void scrollToEnd() {
        row(0);
        // rows() is also the footer's position: with 50 log rows, positions 0 to 49 are logs and
        // 50 is the footer.
        row(rows());
    }

    @Test
    public void showsLogsByTypeRefreshesAndOpensAFireAlarm() throws Exception {
        loggedInUser();
        addDevice(DEVICE, "厨房烟感");
        server.raiseFireAlarm(DEVICE);
        server.raiseFault(DEVICE);
        openLogsTab();

        RadioGroup types = tab.findViewById(R.id.radioGroup);
        // There are four type buttons with 全部 first, so every type shows by default.
        assertEquals(4, types.getChildCount());
        assertEquals("全部", ((RadioButton) types.getChildAt(0)).getText().toString());
        // One fire alarm and one fault give two rows, newest first, so the fault raised second is
        // row 0.
        waitFor(() -> rows() == 2);
        assertEquals("传感器故障", text(row(0), R.id.tvDetailType));
        assertEquals("火警", text(row(1), R.id.tvDetailType));
        // A new fire alarm shows as not yet handled.
        assertEquals(string(R.string.no_dispose), text(row(1), R.id.tvAlarmCheckState));
        assertEquals("厨房烟感", text(row(1), R.id.tvDeviceName));

        row(0).performClick();
        // Tapping a fault row starts nothing; only the fire-alarm row opens the handling screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        row(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FireHandleActivity.class.getName(), next.getComponent().getClassName());
        Bundle alarm = next.getBundleExtra(DeviceLogsFragment.TAG);
        // The bundle carries the state as the string 0 for this unhandled alarm, along with the
        // device's bssid.
        assertEquals("0", alarm.getString("state"));
        assertEquals(DEVICE, alarm.getString("bssid"));

        server.raiseFireAlarm(DEVICE);
        // The refresh listener is private to SwipeRefreshLayout, so it is read by reflection and
        // called directly.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(tab.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // The alarm raised after opening shows up only after the refresh, taking the list from 2
        // rows to 3.
        waitFor(() -> rows() == 3);

        checkType("故障");
        waitFor(() -> rows() == 1);
        assertEquals("传感器故障", text(row(0), R.id.tvDetailType));
    }

    @Test
    public void loadsTheNextPageAndATypeChangeStartsAgainAtPageOne() throws Exception {
        loggedInUser();
        addDevice(DEVICE, "烟感");
        server.raiseFault(DEVICE);
        // One fault plus 51 fire alarms make 52 logs: page one holds 50 and the footer loads the
        // last 2.
        for (int i = 0; i < 51; i++) server.raiseFireAlarm(DEVICE);
        openLogsTab();
        waitFor(() -> rows() == 50);

        scrollToEnd();
        waitFor(() -> rows() == 52);
        scrollToEnd();
        waitForToast(string(R.string.no_load_more));

        // A type change starts again at page one, so only the single fault shows.
        checkType("故障");
        waitFor(() -> rows() == 1);
        assertEquals("传感器故障", text(row(0), R.id.tvDetailType));
    }

    @Test
    public void clearsAllLogsOnlyAfterConfirmingAndShowsTheEmptyState() throws Exception {
        loggedInUser();
        addDevice(DEVICE, "烟感");
        // The 51 alarms fill two pages, and both are loaded before the clear.
        for (int i = 0; i < 51; i++) server.raiseFireAlarm(DEVICE);
        openLogsTab();
        waitFor(() -> rows() == 50);
        scrollToEnd();
        waitFor(() -> rows() == 51);

        tab.findViewById(R.id.fabClear).performClick();
        assertEquals(string(R.string.is_clear_all_logs),
                ((TextView) latestDialog().findViewById(R.id.tvDialogMessage)).getText().toString());
        // Cancelling closes the dialog and clears nothing, so the test opens it again and
        // confirms.
        latestDialog().findViewById(R.id.btnDialogNo).performClick();
        assertFalse(latestDialog().isShowing());
        tab.findViewById(R.id.fabClear).performClick();
        latestDialog().findViewById(R.id.btnDialogYes).performClick();
        waitForToast(string(R.string.clear_logs_success));
        waitFor(() -> tab.findViewById(R.id.llNoLogs).getVisibility() == View.VISIBLE);
        assertEquals(0, rows());
        assertEquals(View.GONE, tab.findViewById(R.id.fabClear).getVisibility());
        // Asks the server directly for log_type 0 and checks for a size of 0, which shows that the
        // clear reached the server.
        String stored = HttpCore.getHttpCalls().getDeviceLogs(Collections.singletonMap("log_type", "0")).execute().body().string();
        assertEquals(true, stored.contains("\"size\":0"));
    }
}
