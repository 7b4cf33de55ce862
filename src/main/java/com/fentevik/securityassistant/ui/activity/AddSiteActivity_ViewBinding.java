/*
 * Fills the five AddSiteActivity view fields (the two text views, the list, the confirm button and
 * the name field) from the layout; each lookup throws when the id is missing or the view has
 * another type. The one-argument constructor uses the window's decor view as the root. unbind
 * clears the same five fields once and throws on a second call.
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class AddSiteActivity_ViewBinding implements Unbinder {
  private AddSiteActivity target;

  public AddSiteActivity_ViewBinding(AddSiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddSiteActivity_ViewBinding(AddSiteActivity target, View source) {
    this.target = target;

    target.tvPlaceHint = Utils.findRequiredViewAsType(source, R.id.tvPlaceHint, "field 'tvPlaceHint'", TextView.class);
    target.tvSlectEmr = Utils.findRequiredViewAsType(source, R.id.tvSlectEmr, "field 'tvSlectEmr'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnDetermine = Utils.findRequiredViewAsType(source, R.id.btnDetermine, "field 'btnDetermine'", Button.class);
    target.etPlace = Utils.findRequiredViewAsType(source, R.id.etPlace, "field 'etPlace'", EditText.class);
  }

  @Override
  public void unbind() {
    AddSiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind sees null and throws.
    this.target = null;

    target.tvPlaceHint = null;
    target.tvSlectEmr = null;
    target.recyclerView = null;
    target.btnDetermine = null;
    target.etPlace = null;
  }
}
