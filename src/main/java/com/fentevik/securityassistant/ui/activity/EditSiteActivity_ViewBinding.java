/*
 * Binds the seven form views of an EditSiteActivity into its fields, looking them up in a given
 * view or in the window's decor view. unbind nulls the same seven fields and may run only once.
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class EditSiteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses a null value to detect a second
   * call.
   */
  private EditSiteActivity target;

  @UiThread
  public EditSiteActivity_ViewBinding(EditSiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSiteActivity_ViewBinding(EditSiteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another view class. The quoted field name
    // appears in that error message.
    target.tvSiteNameHint = Utils.findRequiredViewAsType(source, R.id.tvSiteNameHint, "field 'tvSiteNameHint'", TextView.class);
    target.etSiteName = Utils.findRequiredViewAsType(source, R.id.etSiteName, "field 'etSiteName'", EditText.class);
    target.tvEmerHint = Utils.findRequiredViewAsType(source, R.id.tvEmerHint, "field 'tvEmerHint'", TextView.class);
    target.tvEmer = Utils.findRequiredViewAsType(source, R.id.tvEmer, "field 'tvEmer'", TextView.class);
    target.tvContactHint = Utils.findRequiredViewAsType(source, R.id.tvContactHint, "field 'tvContactHint'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.btnDetermine = Utils.findRequiredViewAsType(source, R.id.btnDetermine, "field 'btnDetermine'", Button.class);
  }

  @Override
  public void unbind() {
    EditSiteActivity target = this.target;
    // A repeated unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSiteNameHint = null;
    target.etSiteName = null;
    target.tvEmerHint = null;
    target.tvEmer = null;
    target.tvContactHint = null;
    target.tvContact = null;
    target.btnDetermine = null;
  }
}
