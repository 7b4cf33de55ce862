/*
 * Tests the site tab of the main screen through its views. With one site saved, the row shows the
 * site and its contact, and tapping the row opens the detail screen. With no sites, the empty view
 * takes the place of the list and the add button, and its button leads to a new site that then
 * fills the list. If the session has ended on the server, a "refreshSite" event brings a timeout
 * toast and the login screen. Each test logs a user in before placeTab opens the tab, and placeTab
 * also sets `main`.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.ui.activity.AddSiteActivity;
import com.fentevik.securityassistant.ui.activity.LoginActivity;
import com.fentevik.securityassistant.ui.activity.MainActivity;
import com.fentevik.securityassistant.ui.activity.SiteDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SiteFragmentTest extends AppTestCase {

    /**
     * Set only by placeTab, so a test must call placeTab before it uses openNext(main) or
     * shadowOf(main).
     */
    private MainActivity main;

    /** The home tab's "place" radio, as the user taps it; returns the SiteFragment's view. */
    private View placeTab() throws Exception {
        main = open(MainActivity.class);
        return tab(main, R.id.rbPlace, "SiteFragment").getView();
    }

    @Test
    public void listsTheSitesAndATapOpensTheSiteDetail() throws Exception {
        loggedInUser();
        addSite("仓库", addContact("张三", "13800000001"));
        View tab = placeTab();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The adapter count is polled rather than read at once, because the site may not have
        // loaded when the tab first shows.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, tab.findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fabAdd).getVisibility());
        View row = row(list, 0);
        assertEquals("仓库", text(row, R.id.tvSiteName));
        assertEquals("张三", text(row, R.id.tvEmerName));
        assertEquals("13800000001", text(row, R.id.tvEmerMobile));

        row.performClick();
        // The row click starts the detail screen from the main activity, so that is where the next
        // screen is taken from.
        SiteDetailActivity detail = (SiteDetailActivity) openNext(main);
        assertEquals("仓库", text(detail, R.id.tvSiteName));
        assertEquals("13800000001", text(detail, R.id.tvContact));
    }

    @Test
    public void noSitesShowsTheEmptyViewWhoseButtonAddsTheFirst() throws Exception {
        loggedInUser();
        View tab = placeTab();
        waitFor(() -> tab.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.fabAdd).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.recyclerView).getVisibility());

        tab.findViewById(R.id.btnAddPlace).performClick();
        AddSiteActivity add = (AddSiteActivity) openNext(main);
        ((EditText) add.findViewById(R.id.etPlace)).setText("厨房");
        add.findViewById(R.id.btnDetermine).performClick();
        // The list is found again on the tab view from before the add screen opened, so the check
        // shows that this same fragment refreshed after the save.
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, tab.findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fabAdd).getVisibility());
    }

    @Test
    public void anEndedSessionOnRefreshGoesBackToLogin() throws Exception {
        loggedInUser();
        View tab = placeTab();
        waitFor(() -> tab.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        // Ends the session on the server side only, so the app still acts as logged in until its
        // next request; the body is closed to release the connection.
        HttpCore.getHttpCalls().userLogout("").execute().body().close();
        // The bare "refreshSite" string on the default bus is the event that makes the tab load
        // its sites again.
        EventBus.getDefault().post("refreshSite");
        waitForToast(string(R.string.login_timeout));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
