/*
 * Connects SiteFragment's five view fields to their ids in the inflated layout and sets them to
 * null on unbind. Each lookup requires its view to exist and be of the named type, so a missing id
 * or a wrong class fails the bind in the constructor.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class SiteFragment_ViewBinding implements Unbinder {
  private SiteFragment target;

  public SiteFragment_ViewBinding(SiteFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the error ButterKnife raises if this lookup fails.
    target.btnAddPlace = Utils.findRequiredViewAsType(source, R.id.btnAddPlace, "field 'btnAddPlace'", Button.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    SiteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind throws instead of
    // running again.
    this.target = null;

    target.btnAddPlace = null;
    target.llNoData = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.fabAdd = null;
  }
}
