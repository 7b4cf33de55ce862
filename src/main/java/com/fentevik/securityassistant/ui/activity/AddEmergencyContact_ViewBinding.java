/*
 * Copies the two contact fields and the Save button from the layout into AddEmergencyContact; a
 * missing id or a wrong view type makes the lookup throw. Without a source view, the window's
 * decor view is searched.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class AddEmergencyContact_ViewBinding implements Unbinder {
  private AddEmergencyContact target;

  public AddEmergencyContact_ViewBinding(AddEmergencyContact target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEmergencyContact_ViewBinding(AddEmergencyContact target, View source) {
    this.target = target;

    target.etContactName = Utils.findRequiredViewAsType(source, R.id.etContactName, "field 'etContactName'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.etContactPhone, "field 'etContactPhone'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    AddEmergencyContact target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContactName = null;
    target.etContactPhone = null;
    target.btnSave = null;
  }
}
