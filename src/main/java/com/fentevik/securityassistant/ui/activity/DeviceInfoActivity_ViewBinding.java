/*
 * Connects each @BindView field of DeviceInfoActivity to its view by resource id and sets them all
 * back to null in unbind. Either constructor fills every field at once. With only the activity
 * given, the window's decor view is the root that is searched. unbind can run only once per
 * instance, because it clears the stored target.
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;
import com.suke.widget.SwitchButton;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private DeviceInfoActivity target;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Uses the activity's decor view as the root, so every id must be somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
    // type; the field description string is what names the field in that error.
    target.tvDeviceNameHint = Utils.findRequiredViewAsType(source, R.id.tvDeviceNameHint, "field 'tvDeviceNameHint'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvProductIdentifyHint = Utils.findRequiredViewAsType(source, R.id.tvProductIdentifyHint, "field 'tvProductIdentifyHint'", TextView.class);
    target.tvProductIdentify = Utils.findRequiredViewAsType(source, R.id.tvProductIdentify, "field 'tvProductIdentify'", TextView.class);
    target.tvPlaceHint = Utils.findRequiredViewAsType(source, R.id.tvPlaceHint, "field 'tvPlaceHint'", TextView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'tvSite'", TextView.class);
    target.ivSite = Utils.findRequiredViewAsType(source, R.id.ivSite, "field 'ivSite'", ImageView.class);
    target.rlPlace = Utils.findRequiredViewAsType(source, R.id.rlPlace, "field 'rlPlace'", RelativeLayout.class);
    target.tvDetailedLocationHint = Utils.findRequiredViewAsType(source, R.id.tvDetailedLocationHint, "field 'tvDetailedLocationHint'", TextView.class);
    target.etDetailLocation = Utils.findRequiredViewAsType(source, R.id.etDetailLocation, "field 'etDetailLocation'", EditText.class);
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text_5, "field 'text5'", TextView.class);
    target.rlDeviceLogs = Utils.findRequiredViewAsType(source, R.id.rlDeviceLogs, "field 'rlDeviceLogs'", RelativeLayout.class);
    target.text6 = Utils.findRequiredViewAsType(source, R.id.text_6, "field 'text6'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    target.tvOperationInstruction = Utils.findRequiredViewAsType(source, R.id.tvOperationInstruction, "field 'tvOperationInstruction'", TextView.class);
    target.btnSilencing = Utils.findRequiredViewAsType(source, R.id.btnSilencing, "field 'btnSilencing'", Button.class);
    target.btnRest = Utils.findRequiredViewAsType(source, R.id.btnRest, "field 'btnRest'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so the guard above holds for any later call.
    this.target = null;

    // Every bound field is nulled so the activity no longer holds references to its views after
    // unbinding.
    target.tvDeviceNameHint = null;
    target.tvDeviceName = null;
    target.tvProductIdentifyHint = null;
    target.tvProductIdentify = null;
    target.tvPlaceHint = null;
    target.tvSite = null;
    target.ivSite = null;
    target.rlPlace = null;
    target.tvDetailedLocationHint = null;
    target.etDetailLocation = null;
    target.text5 = null;
    target.rlDeviceLogs = null;
    target.text6 = null;
    target.switchButton = null;
    target.tvOperationInstruction = null;
    target.btnSilencing = null;
    target.btnRest = null;
  }
}
