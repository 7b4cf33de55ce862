/*
 * Binds six views of a DeviceLogsActivity into its package-visible fields and later clears them.
 * The one-argument constructor uses the activity window's decor view as the lookup root. Binding
 * happens once in the constructor, and unbind undoes it once.
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class DeviceLogsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private DeviceLogsActivity target;

  @UiThread
  public DeviceLogsActivity_ViewBinding(DeviceLogsActivity target) {
    // The window's decor view covers the whole activity layout, so every id below is looked up in
    // the full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceLogsActivity_ViewBinding(DeviceLogsActivity target, View source) {
    this.target = target;

    // Each ButterKnife lookup throws if the id is missing from source or the view is of another
    // class. The quoted text names the field in that error.
    target.fabClear = Utils.findRequiredViewAsType(source, R.id.fabClear, "field 'fabClear'", FloatingActionButton.class);
    target.ivNoDataImage = Utils.findRequiredViewAsType(source, R.id.ivNoDataImage, "field 'ivNoDataImage'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceLogsActivity target = this.target;
    // Makes unbind single use. A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled after this.target, so a throw above leaves the activity's views
    // untouched.
    target.fabClear = null;
    target.ivNoDataImage = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
