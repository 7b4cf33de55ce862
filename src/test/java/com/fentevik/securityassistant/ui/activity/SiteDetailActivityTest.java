/*
 * Tests the site detail screen opened from the place tab. It lists the devices assigned to one
 * site and pages them fifty per request. A row opens device details, and the add button opens the
 * add-device flow with the site's id and name. Checked devices are deleted in a selection mode.
 * Setup talks to the server directly through HttpCore's calls: devices go into the site with a
 * modify request carrying addr_id, and the device list is read back as JSON keyed by bssid.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.bean.DeviceListBean;
import com.fentevik.securityassistant.http.HttpCore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SiteDetailActivityTest extends AppTestCase {

    /**
     * IN_SITE is put into the site; ELSEWHERE stays outside it and is the only device left after
     * the delete test.
     */
    private static final String IN_SITE = "0300C0FFEE02", ELSEWHERE = "0302FACE0001";
    private String siteId;

    /** A user with a site holding one of two devices (put there by PUT devices with addr_id, as the app does). */
    private void userWithASiteDevice() throws Exception {
        userWithASite();
        addDevice(IN_SITE, "烟感一号");
        addDevice(ELSEWHERE, "燃气一号");
        putInSite(devices().get(IN_SITE));
    }

    private void userWithASite() throws Exception {
        loggedInUser();
        siteId = addSite("仓库", null);
    }

    private void putInSite(String deviceId) throws Exception {
        Map<String, String> modify = new HashMap<>();
        modify.put("id", deviceId);
        modify.put("site", "二楼");
        modify.put("addr_id", siteId);
        // Only the change on the server matters, so the response body is closed unread.
        HttpCore.getHttpCalls().modifyDeviceSettings(modify).execute().body().close();
    }

    private static JsonObject data(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
    }

    /** bssid -> id of the user's devices on the server. */
    private static Map<String, String> devices() throws Exception {
        Map<String, String> ids = new HashMap<>();
        // One request with these arguments has to return every device of the user, including the
        // 51 of the paging test; the map keys on bssid, so each bssid keeps one id.
        for (JsonElement d : data(HttpCore.getHttpCalls().getDevicesList(1, 100, 0, 0, null).execute().body().string()).getAsJsonArray("items"))
            ids.put(d.getAsJsonObject().get("bssid").getAsString(), d.getAsJsonObject().get("id").getAsString());
        return ids;
    }

    /** Home tab, "place", tap the site: the path a user takes, with the device list's types at hand. */
    private SiteDetailActivity openDetail(int rows) throws Exception {
        MainActivity main = open(MainActivity.class);
        RecyclerView sites = tab(main, R.id.rbPlace, "SiteFragment").getView().findViewById(R.id.recyclerView);
        // The user has exactly one site, so the site list is awaited at one item.
        waitFor(() -> sites.getAdapter().getItemCount() == 1);
        row(sites, 0).performClick();
        SiteDetailActivity detail = (SiteDetailActivity) openNext(main);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == rows + 1);
        return detail;
    }

    @Test
    public void showsTheSitesDevicesOpensOneAndAddsToTheSite() throws Exception {
        userWithASiteDevice();
        SiteDetailActivity detail = openDetail(1);
        assertEquals("仓库", text(detail, R.id.tvSiteName));
        View row = row(detail.findViewById(R.id.recyclerView), 0);
        assertEquals("烟感一号", text(row, R.id.tvDeviceName));
        assertEquals("二楼", text(row, R.id.tvLocation));

        row.performClick();
        Intent info = shadowOf(detail).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(IN_SITE, ((DeviceListBean.DataBean.ItemsBean) info.getBundleExtra("SiteDetailActivity").getSerializable("siteDetailDeviceBean")).getBssid());

        detail.findViewById(R.id.ivAddDevice).performClick();
        Intent add = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddDeviceMethodActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(siteId, add.getBundleExtra("SiteDetailActivity").getString("siteId"));
        assertEquals("仓库", add.getBundleExtra("SiteDetailActivity").getString("siteName"));
    }

    @Test
    public void pagesTheSitesDevicesFiftyAtATime() throws Exception {
        userWithASite();
        // 51 devices, one more than a page; bssids get six zero-padded digits, so i = 7 gives
        // 0300DA000007.
        for (int i = 1; i <= 51; i++) addDevice(String.format("0300DA%06d", i), "烟感" + i);
        for (String id : devices().values()) putInSite(id);
        RecyclerView list = openDetail(50).findViewById(R.id.recyclerView);
        row(list, 0);
        // Asking for row 50, the item after the fiftieth device, is what brings the next page: the
        // load-more toast appears and the count grows to 52, which is 51 devices plus the extra
        // item.
        row(list, 50);
        waitForToast(string(R.string.load_more));
        waitFor(() -> list.getAdapter().getItemCount() == 52);
        row(list, 0);
        // Reaching the end again finds no further page and gives the no-more toast.
        row(list, 51);
        waitForToast(string(R.string.no_load_more));
    }

    @Test
    public void deletesTheDevicesCheckedInSelectionMode() throws Exception {
        userWithASiteDevice();
        SiteDetailActivity detail = openDetail(1);
        // The delete button opens the delete bar, and deleting with nothing checked is refused;
        // the button is then pressed again before the long click.
        detail.findViewById(R.id.fabDelete).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llDelete).getVisibility());
        detail.findViewById(R.id.tvDelete).performClick();
        waitForToast(string(R.string.please_check_first));
        detail.findViewById(R.id.fabDelete).performClick();

        // A long click on the row enters selection mode with that row checked, as the visible bar
        // and the successful delete below show.
        row(detail.findViewById(R.id.recyclerView), 0).performLongClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llDelete).getVisibility());
        detail.findViewById(R.id.tvDelete).performClick();
        latestDialog().findViewById(R.id.btnDialogYes).performClick();
        waitForToast(string(R.string.delete_success));
        // With the site's only device gone, the list is hidden along with the delete controls, and
        // the server keeps just ELSEWHERE.
        waitFor(() -> detail.findViewById(R.id.recyclerView).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.fabDelete).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.llDelete).getVisibility());
        assertEquals(List.of(ELSEWHERE), new ArrayList<>(devices().keySet()));
    }
}
