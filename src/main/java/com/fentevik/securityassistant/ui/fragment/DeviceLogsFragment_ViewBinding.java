/*
 * Binds the log fragment's toolbar, type radio group, list, refresh layout, clear button and
 * empty-state views from its layout, and nulls those nine fields on unbind. unbind works once per
 * instance; a second call throws because the stored target is already cleared.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class DeviceLogsFragment_ViewBinding implements Unbinder {
  private DeviceLogsFragment target;

  /**
   * Each view is required: a missing id or a wrong view type makes ButterKnife throw, naming the
   * field in the message. tv_action_bar_title is the only id here whose spelling differs from its
   * field name.
   */
  public DeviceLogsFragment_ViewBinding(DeviceLogsFragment target, View source) {
    this.target = target;

    target.tvActionBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionBarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fabClear = Utils.findRequiredViewAsType(source, R.id.fabClear, "field 'fabClear'", FloatingActionButton.class);
    target.ivNoLogs = Utils.findRequiredViewAsType(source, R.id.ivNoLogs, "field 'ivNoLogs'", ImageView.class);
    target.tvNoLogs = Utils.findRequiredViewAsType(source, R.id.tvNoLogs, "field 'tvNoLogs'", TextView.class);
    target.llNoLogs = Utils.findRequiredViewAsType(source, R.id.llNoLogs, "field 'llNoLogs'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceLogsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any later unbind into the IllegalStateException above.
    this.target = null;

    target.tvActionBarTitle = null;
    target.toolbar = null;
    target.radioGroup = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.fabClear = null;
    target.ivNoLogs = null;
    target.tvNoLogs = null;
    target.llNoLogs = null;
  }
}
