/*
 * ButterKnife binding that copies the image view and the two buttons from the layout into the
 * activity's fields; ButterKnife.bind finds it by its class name. Each lookup throws when the id
 * is absent or the view has another type. The one-argument constructor searches the window's decor
 * view.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class AddDeviceMethodActivity_ViewBinding implements Unbinder {
  private AddDeviceMethodActivity target;

  public AddDeviceMethodActivity_ViewBinding(AddDeviceMethodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceMethodActivity_ViewBinding(AddDeviceMethodActivity target, View source) {
    this.target = target;

    target.ivAddMethod = Utils.findRequiredViewAsType(source, R.id.ivAddMethod, "field 'ivAddMethod'", ImageView.class);
    target.btnScanCode = Utils.findRequiredViewAsType(source, R.id.btnScanCode, "field 'btnScanCode'", Button.class);
    target.btnProductIdentify = Utils.findRequiredViewAsType(source, R.id.btnProductIdentify, "field 'btnProductIdentify'", Button.class);
  }

  @Override
  public void unbind() {
    AddDeviceMethodActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddMethod = null;
    target.btnScanCode = null;
    target.btnProductIdentify = null;
  }
}
