/*
 * Connects ModifyContactActivity's name field, phone field and save button by id, searching either
 * the window's decor view or a given root, and clears them in unbind. A missing view, or one of
 * the wrong class, makes findRequiredViewAsType throw with the field name. A second unbind throws
 * IllegalStateException because the target was already dropped.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class ModifyContactActivity_ViewBinding implements Unbinder {
  private ModifyContactActivity target;

  public ModifyContactActivity_ViewBinding(ModifyContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyContactActivity_ViewBinding(ModifyContactActivity target, View source) {
    this.target = target;

    target.etContactName = Utils.findRequiredViewAsType(source, R.id.etContactName, "field 'etContactName'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.etContactPhone, "field 'etContactPhone'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    ModifyContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContactName = null;
    target.etContactPhone = null;
    target.btnSave = null;
  }
}
