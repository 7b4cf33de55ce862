/*
 * Finds six views by id in a root view and stores them in the matching fields of
 * VerifyMobileActivity; unbind sets those fields back to null. The one-argument constructor uses
 * the window's decor view as the root.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class VerifyMobileActivity_ViewBinding implements Unbinder {
  private VerifyMobileActivity target;

  public VerifyMobileActivity_ViewBinding(VerifyMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyMobileActivity_ViewBinding(VerifyMobileActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails when an id is missing or its view has another type, and
    // names the quoted field in the message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.etImageCode, "field 'etImageCode'", EditText.class);
    target.ivImageCode = Utils.findRequiredViewAsType(source, R.id.ivImageCode, "field 'ivImageCode'", ImageView.class);
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.etMsgCode, "field 'etMsgCode'", EditText.class);
    target.btnSendMsgCode = Utils.findRequiredViewAsType(source, R.id.btnSendMsgCode, "field 'btnSendMsgCode'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    VerifyMobileActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etImageCode = null;
    target.ivImageCode = null;
    target.etMsgCode = null;
    target.btnSendMsgCode = null;
    target.btnNext = null;
  }
}
