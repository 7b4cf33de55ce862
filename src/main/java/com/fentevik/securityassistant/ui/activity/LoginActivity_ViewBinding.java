/*
 * Binds the five views of the login layout into LoginActivity's fields by resource id and nulls
 * them on unbind. A second unbind throws.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Resolves ids against the window's decor view, so the whole window is searched.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or wrong view class throws with the quoted field name, so the login layout must
   * keep every one of these ids.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.etAccout = Utils.findRequiredViewAsType(source, R.id.etAccout, "field 'etAccout'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.etPsw, "field 'etPsw'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.tvForgotPsw = Utils.findRequiredViewAsType(source, R.id.tvForgotPsw, "field 'tvForgotPsw'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing the target first is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegister = null;
    target.etAccout = null;
    target.etPsw = null;
    target.btnLogin = null;
    target.tvForgotPsw = null;
  }
}
