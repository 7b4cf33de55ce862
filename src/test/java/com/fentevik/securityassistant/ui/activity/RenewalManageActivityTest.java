/*
 * Checks the renewal screen reached from the mine tab. It lists the user's devices under tabs by
 * expiry and exports the shown tab as an Excel workbook shared through the file provider. The test
 * adds three devices, refreshes by calling the swipe layout's listener, and compares each tab's
 * product identifiers. The export is checked by opening the xlsx as a zip and reading the first
 * worksheet's XML. A second test opens the screen directly, without the main screen's device list.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RenewalManageActivityTest extends AppTestCase {

    private RenewalManageActivity renewal;
    private RecyclerView list;

    /**
     * Tabs are the radio group's children by position; here tab 1 yields only the device with 15
     * days left and tab 2 only the expired one.
     */
    private void tab(int index) {
        ((RadioGroup) renewal.findViewById(R.id.radioGroup)).getChildAt(index).performClick();
    }

    /**
     * Joins each row's product-identify text with a trailing ';', so one device gives point + id +
     * ';' and an empty list gives an empty string.
     */
    private String rows() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) s.append(text(row(list, i), R.id.tvProductIdentify)).append(';');
        return s.toString();
    }

    @Test
    public void listsDevicesByExpiryAndSharesTheShownPeriodAsExcel() throws Exception {
        // Constant.ROOT_DIRECTORY is fixed on first use; each test gets a new external storage folder.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constant.ROOT_DIRECTORY).getParent());
        loggedInUser();
        // Main screen, mine tab, renewal row (the device list on the home tab holds the device types).
        MainActivity main = open(MainActivity.class);
        tab(main, R.id.rbMine, MineFragment.TAG).getView().findViewById(R.id.llRenewalManage).performClick();
        renewal = (RenewalManageActivity) openNext(main);
        list = renewal.findViewById(R.id.recyclerView);
        // Before any device is added, the empty view must be showing.
        waitFor(() -> renewal.findViewById(R.id.llNoDevice).getVisibility() == View.VISIBLE);

        addDevice("0300C0FFEE03", "卧室烟感");     // 15 days left
        addDevice("0301BEEF0002", "厨房温感");     // expired 3 days ago
        addDevice("0301BEEF0001", "客厅温感");     // a year left
        SwipeRefreshLayout swipe = renewal.findViewById(R.id.swipeRefreshLayout);
        // No swipe gesture is simulated; the listener is taken from the private mListener field by
        // reflection and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();   // pull down
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, renewal.findViewById(R.id.llNoDevice).getVisibility());
        String point = string(R.string.product_identify_point);
        tab(1);
        waitFor(() -> rows().equals(point + "0300C0FFEE03;"));
        tab(2);
        waitFor(() -> rows().equals(point + "0301BEEF0002;"));

        renewal.findViewById(R.id.flHelp).performClick();
        assertTrue(((TextView) latestDialog().findViewById(R.id.tvContent)).getText().toString().contains("Excel"));

        File excel = new File(Constant.EXCEL_FILE_DIRECTORY, "中消安全助手-续费列表.xlsx");
        // Removing any earlier file first means exists() below proves this export wrote it.
        excel.delete();
        renewal.findViewById(R.id.flShare).performClick();
        latestDialog().findViewById(R.id.btnDialogYes).performClick();
        TextView share = latestDialog().findViewById(R.id.tvShare);
        assertFalse(share.isEnabled());   // nothing to share before the file is there
        ProgressBar progress = latestDialog().findViewById(R.id.progressBar);
        // All three must hold together: the file on disk, the share button enabled and the
        // progress bar at 100.
        waitFor(() -> excel.exists() && share.isEnabled() && progress.getProgress() == 100);
        try (ZipFile zip = new ZipFile(excel)) {
            String sheet = new String(zip.getInputStream(zip.getEntry("xl/worksheets/sheet1.xml")).readAllBytes(), StandardCharsets.UTF_8);
            // Only the expired tab was shown when exporting, so the sheet holds that device and
            // its name but not the 15-day device; the whole sheet XML is the failure message.
            assertTrue(sheet, sheet.contains("0301BEEF0002") && sheet.contains("厨房温感") && !sheet.contains("0300C0FFEE03"));
        }

        share.performClick();
        // The started intent wraps the real one, which is read from its EXTRA_INTENT extra.
        Intent send = shadowOf(renewal).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Constant.FILE_PROVIDER_AUTHORITY, file.getAuthority());
        // The stream Uri must come from the app's file provider authority and end with the
        // exported file's name.
        assertTrue(file.getPath(), file.getPath().endsWith("/" + excel.getName()));

        tab(0);   // after the export the tabs list again
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void listsBeforeAnyDeviceTypesAreKnown() throws Exception {
        loggedInUser();
        addDevice("0301BEEF0001", "客厅温感");
        renewal = open(RenewalManageActivity.class);   // no home tab to answer with the device types
        list = renewal.findViewById(R.id.recyclerView);
        // One row proves the list fills even though no device types were supplied.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
