/*
 * Binds the contacts RecyclerView of an EmergencyContactsActivity to its mRecyclerView field and
 * clears it on a single unbind.
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class EmergencyContactsActivity_ViewBinding implements Unbinder {
  private EmergencyContactsActivity target;

  @UiThread
  public EmergencyContactsActivity_ViewBinding(EmergencyContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmergencyContactsActivity_ViewBinding(EmergencyContactsActivity target, View source) {
    this.target = target;

    // The layout id rv_emergency_contacts differs from the field name. A missing view or a view of
    // another type throws here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_emergency_contacts, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmergencyContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
