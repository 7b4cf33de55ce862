/*
 * Tests two adapter behaviours with beans parsed by Gson: log rows bound from entries that lack
 * fields, and the site list's pick highlight when one row view is rebound. Each test creates a
 * single view holder and binds positions into it in turn, imitating recycling without a
 * RecyclerView.
 */
package com.fentevik.securityassistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.bean.DeviceLogBean;
import com.fentevik.securityassistant.bean.GetSiteBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class LogAndSiteAdaptersTest extends AppTestCase {

    /**
     * Parses the JSON straight into a bean, so any field missing from the string stays at the
     * bean's default, as it would in a server reply without it.
     */
    private static <T> T bean(Class<T> type, String json) {
        return new Gson().fromJson(json, type);
    }

    private static FrameLayout parent() {
        return new FrameLayout(RuntimeEnvironment.getApplication());
    }

    /** A reviewed alarm the server sends without its disposal type, and a row rebound to an entry without a name. */
    @Test
    public void logRowsBindEntriesWithMissingFields() {
        List<DeviceLogBean.DataBean.ItemBean> logs = new ArrayList<>();
        logs.add(bean(DeviceLogBean.DataBean.ItemBean.class, "{\"name\":\"客厅烟感\",\"event_type\":1,\"event_name\":\"火警\",\"state\":\"0\"}"));
        logs.add(bean(DeviceLogBean.DataBean.ItemBean.class, "{\"event_type\":1,\"event_name\":\"火警\",\"state\":\"1\"}"));

        DeviceLogsActivityAdapter deviceLogs = new DeviceLogsActivityAdapter(RuntimeEnvironment.getApplication(), logs);
        RecyclerView.ViewHolder row = deviceLogs.onCreateViewHolder(parent(), deviceLogs.getItemViewType(1));
        // There is no assertion here; this step fails only if the adapter throws on the missing
        // fields.
        deviceLogs.onBindViewHolder(row, 1);

        DeviceLogsFragmentAdapter allLogs = new DeviceLogsFragmentAdapter(RuntimeEnvironment.getApplication(), logs);
        row = allLogs.onCreateViewHolder(parent(), allLogs.getItemViewType(0));
        TextView name = row.itemView.findViewById(R.id.tvDeviceName);
        allLogs.onBindViewHolder(row, 0);
        assertEquals("客厅烟感", name.getText().toString());
        allLogs.onBindViewHolder(row, 1);
        // Rebinding the same view must clear the previous entry's name rather than keep it, so an
        // absent name shows as empty text.
        assertEquals("", name.getText().toString());
    }

    /** The picked site stays picked when its row view is recycled for another site. */
    @Test
    public void siteHighlightFollowsThePickedSiteNotTheRowView() {
        List<GetSiteBean.DataBean.ItemBean> sites = new ArrayList<>();
        for (String site : new String[]{"仓库", "车库"}) sites.add(bean(GetSiteBean.DataBean.ItemBean.class, "{\"name\":\"" + site + "\"}"));
        AllSiteAdapter adapter = new AllSiteAdapter(RuntimeEnvironment.getApplication(), sites);
        adapter.setListener(position -> { });
        AllSiteAdapter.ViewHolder row = adapter.onCreateViewHolder(parent(), 0);
        TextView name = row.itemView.findViewById(R.id.tvSiteName);
        int picked = RuntimeEnvironment.getApplication().getResources().getColor(R.color.color_2084FF);
        adapter.onBindViewHolder(row, 0);
        // Clicking picks position 0, which must paint its name in color_2084FF.
        row.itemView.performClick();
        assertEquals(picked, name.getCurrentTextColor());
        adapter.onBindViewHolder(row, 1);   // scrolled: the view now shows the other site
        // Position 1 is not picked, so the same TextView must go back to color_666666. A highlight
        // tied to the view instead of the picked position would fail here.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.color_666666), name.getCurrentTextColor());
        row.itemView.performClick();
        // getCheck reports the picked adapter position, which is 1 after the second click.
        assertEquals(1, adapter.getCheck());
        assertEquals(picked, name.getCurrentTextColor());
    }
}
