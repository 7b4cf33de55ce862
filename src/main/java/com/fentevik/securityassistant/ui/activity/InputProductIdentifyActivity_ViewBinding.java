/*
 * Binds the four views of the product identifier input screen into its activity's fields by
 * resource id and nulls them on unbind. A second unbind throws.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class InputProductIdentifyActivity_ViewBinding implements Unbinder {
  private InputProductIdentifyActivity target;

  /**
   * Resolves ids against the window's decor view, so the whole window is searched.
   */
  public InputProductIdentifyActivity_ViewBinding(InputProductIdentifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputProductIdentifyActivity_ViewBinding(InputProductIdentifyActivity target,
      View source) {
    this.target = target;

    target.ivProductIdentify = Utils.findRequiredViewAsType(source, R.id.ivProductIdentify, "field 'ivProductIdentify'", ImageView.class);
    target.etProductIdentify = Utils.findRequiredViewAsType(source, R.id.etProductIdentify, "field 'etProductIdentify'", EditText.class);
    // view1 is looked up as a plain View with no type check, so any view class under that id
    // satisfies it.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.btnDetermine = Utils.findRequiredViewAsType(source, R.id.btnDetermine, "field 'btnDetermine'", Button.class);
  }

  @Override
  public void unbind() {
    InputProductIdentifyActivity target = this.target;
    // Clearing the target is the guard that makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductIdentify = null;
    target.etProductIdentify = null;
    target.view1 = null;
    target.btnDetermine = null;
  }
}
