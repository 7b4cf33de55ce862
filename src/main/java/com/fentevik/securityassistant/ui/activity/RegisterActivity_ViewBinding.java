/*
 * ButterKnife binder for RegisterActivity: it assigns ten package-visible view fields by id from
 * the given source view, and unbind clears all of them and the target once.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no source view, ids are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing any
    // of these ten views fails at bind time, not at first use.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.etImageCode, "field 'etImageCode'", EditText.class);
    target.ivImageCode = Utils.findRequiredViewAsType(source, R.id.ivImageCode, "field 'ivImageCode'", ImageView.class);
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.etMsgCode, "field 'etMsgCode'", EditText.class);
    target.btnSendMsgCode = Utils.findRequiredViewAsType(source, R.id.btnSendMsgCode, "field 'btnSendMsgCode'", Button.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.etPsw, "field 'etPsw'", EditText.class);
    target.etPswAgain = Utils.findRequiredViewAsType(source, R.id.etPswAgain, "field 'etPswAgain'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
    target.cbAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.cbAgreeProtocol, "field 'cbAgreeProtocol'", CheckBox.class);
    target.tvRegisterProtocol = Utils.findRequiredViewAsType(source, R.id.tvRegisterProtocol, "field 'tvRegisterProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etImageCode = null;
    target.ivImageCode = null;
    target.etMsgCode = null;
    target.btnSendMsgCode = null;
    target.etPsw = null;
    target.etPswAgain = null;
    target.btnRegister = null;
    target.cbAgreeProtocol = null;
    target.tvRegisterProtocol = null;
  }
}
