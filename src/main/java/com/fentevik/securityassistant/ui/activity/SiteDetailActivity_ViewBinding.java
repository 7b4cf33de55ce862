/*
 * Fills SiteDetailActivity's view fields with views found by id under a root view, and sets them
 * back to null on unbind. The one-argument constructor uses the activity window's decor view as
 * that root. Each lookup fails when its id is missing or the view has another type, so the layout
 * must contain every listed id.
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class SiteDetailActivity_ViewBinding implements Unbinder {
  private SiteDetailActivity target;

  public SiteDetailActivity_ViewBinding(SiteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SiteDetailActivity_ViewBinding(SiteDetailActivity target, View source) {
    this.target = target;

    target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tvSiteName, "field 'tvSiteName'", TextView.class);
    target.tvEmer = Utils.findRequiredViewAsType(source, R.id.tvEmer, "field 'tvEmer'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    // Looked up as a plain View, so any view type is accepted for this id.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tvDevice, "field 'tvDevice'", TextView.class);
    target.ivAddDevice = Utils.findRequiredViewAsType(source, R.id.ivAddDevice, "field 'ivAddDevice'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fabDelete = Utils.findRequiredViewAsType(source, R.id.fabDelete, "field 'fabDelete'", FloatingActionButton.class);
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cbCheckAll, "field 'cbCheckAll'", CheckBox.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SiteDetailActivity target = this.target;
    // unbind can run once: a second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSiteName = null;
    target.tvEmer = null;
    target.tvContact = null;
    target.view = null;
    target.tvDevice = null;
    target.ivAddDevice = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.fabDelete = null;
    target.cbCheckAll = null;
    target.tvDelete = null;
    target.llDelete = null;
  }
}
