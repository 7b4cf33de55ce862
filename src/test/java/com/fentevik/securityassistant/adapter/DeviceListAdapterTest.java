/*
 * Checks that DeviceListAdapter resets the alarm badge each time one row view is bound to a
 * different device. For each of the two layout types, the test builds three online devices, binds
 * them in turn into a single view holder, and reads the badge after each bind.
 */
package com.fentevik.securityassistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.bean.DeviceListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class DeviceListAdapterTest extends AppTestCase {

    /**
     * An online device whose fire and malfunction flags are the given strings, with every other
     * field left at its default.
     */
    private static DeviceListBean.DataBean.ItemsBean device(String fire, String malfunction) {
        DeviceListBean.DataBean.ItemsBean d = new DeviceListBean.DataBean.ItemsBean();
        d.setIs_online("1");
        d.setIs_fire(fire);
        d.setIs_malfunction(malfunction);
        return d;
    }

    /** A recycled row (grid and list) shows the badge of the device it shows now, not of the one before. */
    @Test
    public void aReboundRowKeepsNoBadgeOfTheDeviceItShowedBefore() {
        for (int type = 0; type <= 1; type++) {
            List<DeviceListBean.DataBean.ItemsBean> devices = new ArrayList<>();
            // This device has both flags set, and the test expects the fire label, so fire wins
            // over malfunction on the badge.
            devices.add(device("1", "1"));
            devices.add(device("0", "1"));
            devices.add(device("0", "0"));
            DeviceListAdapter adapter = new DeviceListAdapter(RuntimeEnvironment.getApplication(), devices);
            adapter.setType(type);
            adapter.setIsCheckAllListener(isCheckAll -> { });
            // One holder is created and then rebound, standing in for a row the list recycles. The
            // empty FrameLayout is only the parent for inflation.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), type);
            TextView badge = row.itemView.findViewById(R.id.tvAlarm);
            adapter.onBindViewHolder(row, 0);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(string(R.string.fire_alarm), badge.getText().toString());
            // This device has only the malfunction flag, so the badge text must change away from
            // the fire label.
            adapter.onBindViewHolder(row, 1);
            assertEquals(string(R.string.malfunction), badge.getText().toString());
            adapter.onBindViewHolder(row, 2);
            assertEquals(View.GONE, badge.getVisibility());
        }
    }
}
