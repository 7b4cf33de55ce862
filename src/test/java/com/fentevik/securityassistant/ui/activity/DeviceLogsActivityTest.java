/*
 * Tests a device's log list opened from its info screen. The newest log comes first, and only a
 * fire-alarm row opens its handling screen with the serial, name and state. Logs are paged 50 at a
 * time behind a footer row, the list reloads from page 1 when the screen returns, and all logs are
 * cleared after a confirm dialog. The logs screen is held by an ActivityController, so a test can
 * stop and restart it and closeLogs can tear it down afterwards.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.bean.DeviceListBean;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.utils.MyUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DeviceLogsActivityTest extends AppTestCase {

    private static final String SERIAL = "0300C0FFEE01";
    /**
     * Null if a test fails before the logs screen is built; closeLogs checks for that.
     */
    private ActivityController<DeviceLogsActivity> screen;

    @After
    public void closeLogs() {
        if (screen != null && !screen.get().isDestroyed()) screen.pause().stop().destroy();
    }

    /** A new user's device, named so; its logs are opened from its info screen as the user does. */
    private DeviceLogsActivity logsOfNewDevice(String name, int faults, boolean fire) throws Exception {
        loggedInUser();
        addDevice(SERIAL, name);
        // Each raiseFault adds one log, so 55 faults give 55 rows.
        for (int i = 0; i < faults; i++) server.raiseFault(SERIAL);
        // Raised last, so the fire alarm becomes the newest log, in row 0.
        if (fire) server.raiseFireAlarm(SERIAL);
        // The first device is fetched from the server and parsed with the app's own parser. The
        // bundle therefore holds the same bean the device list would hand on.
        String json = HttpCore.getHttpCalls().getDevicesList(1, 50, 0, 0, null).execute().body().string();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceFragmentDeviceBean",
                MyUtils.getBeanFromJson(DeviceListBean.class, json).getData().getItems().get(0));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DeviceInfoActivity.class);
        DeviceInfoActivity info = open(DeviceInfoActivity.class, intent.putExtra("DeviceFragment", bundle));
        info.findViewById(R.id.rlDeviceLogs).performClick();
        // Built from the intent the info screen started, through a controller rather than open, so
        // the test keeps hold of its lifecycle.
        screen = Robolectric.buildActivity(DeviceLogsActivity.class, AddDeviceMethodActivityTest.started(info, DeviceLogsActivity.class)).setup();
        return screen.get();
    }

    @Test
    public void listsTheDevicesLogsAndAFireAlarmOpensItsHandling() throws Exception {
        DeviceLogsActivity logs = logsOfNewDevice("客厅烟感", 1, true);
        assertEquals("客厅烟感", text(logs, R.id.tv_action_bar_title));
        RecyclerView list = logs.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);   // two logs and the footer
        assertEquals("火警", text(row(list, 0), R.id.tvDetailType));
        assertEquals("传感器故障", text(row(list, 1), R.id.tvDetailType));

        row(list, 1).performClick();
        // A fault row starts no screen.
        assertNull(shadowOf(logs).getNextStartedActivity());
        row(list, 0).performClick();
        Bundle handed = shadowOf(logs).getNextStartedActivity().getBundleExtra(DeviceLogsActivity.TAG);
        assertEquals(SERIAL, handed.getString("bssid"));
        assertEquals("客厅烟感", handed.getString("deviceName"));
        // The handling screen receives state "0" for this alarm.
        assertEquals("0", handed.getString("state"));
    }

    @Test
    public void pagesFiftyAtATimeAndClearsAll() throws Exception {
        DeviceLogsActivity logs = logsOfNewDevice("厨房烟感", 55, false);
        RecyclerView list = logs.findViewById(R.id.recyclerView);
        // With 55 logs, the first page shows 50 rows plus the footer, 51 in all. Scrolling to the
        // end loads the remaining 5, giving 56.
        waitFor(() -> list.getAdapter().getItemCount() == 51);   // 50 and the footer
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 56);
        // Scrolling back a little and then to the end again reaches the end once more. With no
        // further page, the app toasts no_load_more.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        waitForToast(string(R.string.no_load_more));
        // back from another screen (e.g. a fire alarm's handling): the list reloads from page 1
        screen.pause().stop().restart().start().resume();
        // A count back at 51 shows the reload replaced the 55 rows rather than appending to them.
        waitFor(() -> list.getAdapter().getItemCount() == 51);

        logs.findViewById(R.id.fabClear).performClick();
        assertEquals(string(R.string.is_clear_all_logs), ((TextView) latestDialog().findViewById(R.id.tvDialogMessage)).getText().toString());
        latestDialog().findViewById(R.id.btnDialogYes).performClick();
        waitForToast(string(R.string.clear_logs_success));
        waitFor(() -> logs.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        // The empty state shows the no_device text, and the list itself is hidden.
        assertEquals(string(R.string.no_device), text(logs, R.id.tvNoData));
        assertEquals(View.GONE, list.getVisibility());
    }
}
