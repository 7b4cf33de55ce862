/*
 * Fills SiteManageActivity's list, swipe layout and no-data view fields by id under a root view,
 * which defaults to the window's decor view. unbind sets them back to null and can run once; a
 * second call throws.
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class SiteManageActivity_ViewBinding implements Unbinder {
  private SiteManageActivity target;

  public SiteManageActivity_ViewBinding(SiteManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SiteManageActivity_ViewBinding(SiteManageActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from source or the view there has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SiteManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.llNoData = null;
  }
}
