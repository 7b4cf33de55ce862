/*
 * Wires the views of a device fragment's layout into that fragment's fields and releases them
 * again. The constructor looks up each view by its resource id in the given root and stores it on
 * the target, and unbind nulls the same sixteen fields and drops the target reference. Binding
 * must come first, and unbind works only once per instance, because a second call finds the target
 * already null and throws.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private DeviceFragment target;

  /**
   * Each lookup is required: if an id is absent from source or the view has another type,
   * ButterKnife throws with the quoted field name in the message, so the layout must contain every
   * one of these ids.
   */
  public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
    target.ivScreen = Utils.findRequiredViewAsType(source, R.id.ivScreen, "field 'ivScreen'", ImageView.class);
    // view1 is taken as a plain View, so no type is checked for it.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.ivView = Utils.findRequiredViewAsType(source, R.id.ivView, "field 'ivView'", ImageView.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    target.fabDelete = Utils.findRequiredViewAsType(source, R.id.fabDelete, "field 'fabDelete'", FloatingActionButton.class);
    target.btnAddDevice = Utils.findRequiredViewAsType(source, R.id.btnAddDevice, "field 'btnAddDevice'", Button.class);
    target.llNoDevice = Utils.findRequiredViewAsType(source, R.id.llNoDevice, "field 'llNoDevice'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cbCheckAll, "field 'cbCheckAll'", CheckBox.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.fabTest = Utils.findRequiredViewAsType(source, R.id.fabTest, "field 'fabTest'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later unbind fails at the check above
    // instead of touching the fragment again.
    this.target = null;

    target.radioGroup = null;
    target.scrollView = null;
    target.ivScreen = null;
    target.view1 = null;
    target.ivView = null;
    target.fabAdd = null;
    target.fabDelete = null;
    target.btnAddDevice = null;
    target.llNoDevice = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.cbCheckAll = null;
    target.tvDelete = null;
    target.llDelete = null;
    target.tvNoData = null;
    target.fabTest = null;
  }
}
