/*
 * Binds the frame and radio views of the main layout into MainActivity's fields by resource id and
 * nulls them on unbind. A second unbind throws.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Resolves ids against the window's decor view, so the whole window is searched.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A layout missing any of these ids fails when the binding is built,
   * before initView can use the radio group.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.flMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
    target.rbHomePage = Utils.findRequiredViewAsType(source, R.id.rbHomePage, "field 'rbHomePage'", RadioButton.class);
    target.rbDeviceLogs = Utils.findRequiredViewAsType(source, R.id.rbDeviceLogs, "field 'rbDeviceLogs'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rbMine, "field 'rbMine'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing the target first is the guard that makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.rbHomePage = null;
    target.rbDeviceLogs = null;
    target.rbMine = null;
    target.radioGroup = null;
  }
}
