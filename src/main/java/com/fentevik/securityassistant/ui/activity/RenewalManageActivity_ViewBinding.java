/*
 * Connects the activity's annotated view fields to views by id and clears them again. Each field
 * is looked up in a source view and must exist with the expected type, and the one-argument
 * constructor uses the window's decor view as that source. unbind nulls the target and every
 * field, so it may run only once.
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class RenewalManageActivity_ViewBinding implements Unbinder {
  private RenewalManageActivity target;

  public RenewalManageActivity_ViewBinding(RenewalManageActivity target) {
    // Uses the whole window as the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public RenewalManageActivity_ViewBinding(RenewalManageActivity target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or of another type; the string names the field in
    // that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.flBack, "field 'flBack'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.flHelp = Utils.findRequiredViewAsType(source, R.id.flHelp, "field 'flHelp'", FrameLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.flShare = Utils.findRequiredViewAsType(source, R.id.flShare, "field 'flShare'", FrameLayout.class);
    target.flToolbar = Utils.findRequiredViewAsType(source, R.id.flToolbar, "field 'flToolbar'", FrameLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llNoDevice = Utils.findRequiredViewAsType(source, R.id.llNoDevice, "field 'llNoDevice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RenewalManageActivity target = this.target;
    // A second call throws because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields stops a later unbind from touching the activity.
    this.target = null;

    target.ivBack = null;
    target.flBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.flHelp = null;
    target.ivShare = null;
    target.flShare = null;
    target.flToolbar = null;
    target.radioGroup = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.llNoDevice = null;
  }
}
