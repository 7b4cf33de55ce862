/*
 * Connects the six view fields of ModifyAddressActivity to views found by id, and clears them
 * again in unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument constructor searches a given root. Utils.findRequiredViewAsType throws, naming the
 * field, when a view is missing or has another type.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.fentevik.securityassistant.R;

public class ModifyAddressActivity_ViewBinding implements Unbinder {
  private ModifyAddressActivity target;

  public ModifyAddressActivity_ViewBinding(ModifyAddressActivity target) {
    // The decor view holds the whole window, so the activity's content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyAddressActivity_ViewBinding(ModifyAddressActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.etArea, "field 'etArea'", EditText.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.llArea, "field 'llArea'", LinearLayout.class);
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.etDetailAddress, "field 'etDetailAddress'", EditText.class);
    target.llDetailAddress = Utils.findRequiredViewAsType(source, R.id.llDetailAddress, "field 'llDetailAddress'", LinearLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    ModifyAddressActivity target = this.target;
    // unbind works once; it drops the target, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.etArea = null;
    target.llArea = null;
    target.etDetailAddress = null;
    target.llDetailAddress = null;
    target.btnSave = null;
  }
}
