/*
 * ButterKnife binder that looks up the view with id wv_web_view and assigns it to the activity's
 * package-visible mWebView field. unbind clears that field and the stored target.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevik.securityassistant.R;

public class PrivacyAndProtocolActivity_ViewBinding implements Unbinder {
  private PrivacyAndProtocolActivity target;

  public PrivacyAndProtocolActivity_ViewBinding(PrivacyAndProtocolActivity target) {
    // With no view given, lookup runs over the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyAndProtocolActivity_ViewBinding(PrivacyAndProtocolActivity target, View source) {
    this.target = target;

    // Throws instead of returning null if the id is missing or the view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    PrivacyAndProtocolActivity target = this.target;
    // A second unbind fails, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
