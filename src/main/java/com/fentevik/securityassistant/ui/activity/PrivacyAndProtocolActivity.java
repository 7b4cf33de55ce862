/*
 * Shows a server page in a WebView under the privacy-and-protocol title, and keeps taps on links
 * inside that WebView. initView sets up the WebView, points it at the base URL plus "notice", and
 * installs a client that handles link navigation in place. JavaScript is switched off in onStop
 * and back on in onResume. The back key walks back through the page history first. The request
 * code GET_PRIVACY is only matched in the network callback, where the result is logged.
 */
package com.fentevik.securityassistant.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.presenter.PresenterImp;

public class PrivacyAndProtocolActivity extends BaseActivity {
    public static final String TAG = PrivacyAndProtocolActivity.class.getSimpleName();
    WebView mWebView;
    private View mContentView;
    private PresenterImp presenterImp;
    /**
     * Request code that the String network callback matches. Only this code is handled there.
     */
    private final int GET_PRIVACY = 100;
    private WebSettings webViewSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        // Inflated with no parent, so views are bound from this detached tree. initView
        // dereferences mWebView, so this binding must have run before it.
        mContentView = ViewStub.inflate(mContext, R.layout.activity_privacy_and_protocol, null);
        ButterKnife.bind(mContext, mContentView);
        return mContentView;

    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.privacy_and_protocol));

        presenterImp = new PresenterImp(this);
        webViewSettings = mWebView.getSettings();
        // Every load goes to the network and ignores the cache, so the page always reflects the
        // server copy.
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSettings.setJavaScriptEnabled(true);
        //不能放大缩小
        webViewSettings.setSupportZoom(false);        //设置适应Html5的一些方法
        // Lets pages that use localStorage or sessionStorage work inside the WebView.
        webViewSettings.setDomStorageEnabled(true);
        mWebView.loadUrl(HttpCore.getBaseUrl() + "notice");
        //设置Web视图
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loads the link in this same WebView and returns true, so no external browser is
                // asked to handle it.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns back on the JavaScript that onStop turned off, so scripts run only while the
        // screen is in use.
        webViewSettings.setJavaScriptEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        webViewSettings.setJavaScriptEnabled(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has history. Only when none is left
        // does the key reach the superclass handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String result) {
        super.onReceiveDataFromNetSuccess(requestCode, result);
        switch (requestCode) {
            case GET_PRIVACY:
                Logger.d(TAG + "       " + "请求隐私协议返回数据: " + result);
                break;
        }
    }
}
