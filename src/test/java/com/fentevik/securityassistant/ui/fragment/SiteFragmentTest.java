package com.fentevik.securityassistant.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.ui.activity.AddSiteActivity;
import com.fentevik.securityassistant.ui.activity.LoginActivity;
import com.fentevik.securityassistant.ui.activity.MainActivity;
import com.fentevik.securityassistant.ui.activity.SiteDetailActivity;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SiteFragmentTest extends AppTestCase {

    private MainActivity main;

    /** The home tab's "place" radio, as the user taps it; returns the SiteFragment's view. */
    private View placeTab() throws Exception {
        main = open(MainActivity.class);
        main.findViewById(R.id.rbPlace).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SiteFragment") != null);
        return main.getSupportFragmentManager().findFragmentByTag("SiteFragment").getView();
    }

    private static String post(boolean site, String... kv) throws Exception {
        Map<String, String> body = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) body.put(kv[i], kv[i + 1]);
        String reply = (site ? HttpCore.getHttpCalls().addSite(body) : HttpCore.getHttpCalls().addContact(body)).execute().body().string();
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get(site ? "site_id" : "id").getAsString();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheSitesAndATapOpensTheSiteDetail() throws Exception {
        loggedInUser();
        post(true, "name", "仓库", "em_id", post(false, "name", "张三", "mobile", "13800000001"));
        View tab = placeTab();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, tab.findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fabAdd).getVisibility());
        View row = row(list, 0);
        assertEquals("仓库", ((TextView) row.findViewById(R.id.tvSiteName)).getText().toString());
        assertEquals("张三", ((TextView) row.findViewById(R.id.tvEmerName)).getText().toString());
        assertEquals("13800000001", ((TextView) row.findViewById(R.id.tvEmerMobile)).getText().toString());

        row.performClick();
        SiteDetailActivity detail = (SiteDetailActivity) openNext(main);
        assertEquals("仓库", ((TextView) detail.findViewById(R.id.tvSiteName)).getText().toString());
        assertEquals("13800000001", ((TextView) detail.findViewById(R.id.tvContact)).getText().toString());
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
        HttpCore.getHttpCalls().userLogout("").execute().body().close();
        EventBus.getDefault().post("refreshSite");
        waitForToast(string(R.string.login_timeout));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
