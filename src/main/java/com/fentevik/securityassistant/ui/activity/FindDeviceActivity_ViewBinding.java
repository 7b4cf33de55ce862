/*
 * ButterKnife binding for FindDeviceActivity. The constructor looks up four views by id in a root
 * view and stores them in the activity's package-visible fields, and unbind clears those fields
 * again.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.widget.CircleRipple;

public class FindDeviceActivity_ViewBinding implements Unbinder {
  private FindDeviceActivity target;

  public FindDeviceActivity_ViewBinding(FindDeviceActivity target) {
    // Without a root view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public FindDeviceActivity_ViewBinding(FindDeviceActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.circleRipple = Utils.findRequiredViewAsType(source, R.id.circleRipple, "field 'circleRipple'", CircleRipple.class);
    target.tvFind = Utils.findRequiredViewAsType(source, R.id.tvFind, "field 'tvFind'", TextView.class);
    target.btnAgin = Utils.findRequiredViewAsType(source, R.id.btnAgin, "field 'btnAgin'", Button.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
  }

  @Override
  public void unbind() {
    FindDeviceActivity target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleRipple = null;
    target.tvFind = null;
    target.btnAgin = null;
    target.tvCountDown = null;
  }
}
