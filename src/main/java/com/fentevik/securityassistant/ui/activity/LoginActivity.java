/*
 * The login screen. It checks the phone number and password locally, sends them to the server
 * through the presenter together with the device's push registration ID, and handles the reply in
 * onReceiveDataFromNetSuccess. On success it stores the phone and push ID in shared preferences,
 * removes any stored password, and opens the main screen. The account field can be pre-filled from
 * a bundle passed by the reset-password flow or from the registration screen's result.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.GetMsgBean;
import com.fentevik.securityassistant.bean.LoginRequestBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.SharedUtils;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.util.Map;

public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    TextView tvRegister;
    EditText etAccout;
    EditText etPsw;
    Button btnLogin;
    TextView tvForgotPsw;
    private PresenterImp presenterImp;
    private String mPhone;
    private String mPsw;
    private String jpushID;
    /**
     * Kept so the inflated root is available after getContentView returns.
     */
    private View mContentView;
    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        mContentView = ViewStub.inflate(mContext, R.layout.activity_login, null);
        ButterKnife.bind(mContext, mContentView);
        return mContentView;
    }

    @Override
    protected void initView() {
        hideActionBar();
        Intent intent = getIntent();
        // Looks for the bundle under ResetPasswordActivity.TAG. When it is absent, the account
        // field keeps its layout default.
        Bundle bundle = intent.getBundleExtra(ResetPasswordActivity.TAG);
        if (bundle != null) {
            etAccout.setText((String) bundle.get("phone"));
        }
        presenterImp = new PresenterImp(this);
        // Builds one text from two spans with different colours, so the prompt and the register
        // link share a single clickable TextView.
        tvRegister.setText(Html.fromHtml("<font color=\'#222222\'>"+"还没有账号，"+"</font>"+"<font color=\'#3167dd\'>"+"立即注册"+"</font>"));
        initEvent();
    }

    private void initEvent() {
        tvRegister.setOnClickListener(this);
        tvForgotPsw.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

    }

    private void startLogin() {
        // The ID is read on each attempt and kept in a field, so the success handler saves the
        // same value that was sent.
        jpushID = JPushInterface.getRegistrationID(this);
        //手机号
        mPhone = etAccout.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showShort(this, getString(R.string.input_phone));
            return;
        } else if (!mPhone.matches("1(3|4|5|7|8|9)[0-9]{9}")) {
            ToastUtil.showShort(this, getString(R.string.check_phone));
            return;
        }

        //密码
        mPsw = etPsw.getText().toString().trim();
        if (TextUtils.isEmpty(mPsw)) {
            ToastUtil.showShort(this, getString(R.string.please_enter_the_password));
            return;
        }
        // The progress indicator is shown only after both checks pass, so a failed check never
        // leaves it visible.
        showProgress(true);
        LoginRequestBean loginBean = new LoginRequestBean(mPhone, mPsw, 1, jpushID);
        // The reply comes back through onReceiveDataFromNetSuccess carrying Constant.PST_LOGIN as
        // its request code.
        presenterImp.userLogin(Constant.PST_LOGIN, loginBean);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // Both fields are asked to close the keyboard because either one may hold focus.
                SaxonUtil.closeSoftKeyboard(etAccout, this);
                SaxonUtil.closeSoftKeyboard(etPsw, this);
                startLogin();
                break;
            case R.id.tvForgotPsw:
                toOtherActivity(VerifyMobileActivity.class);
                break;
            case R.id.tvRegister:
                // Started for a result, so onActivityResult can copy the newly registered phone
                // into the account field.
                toOtherActivityForResult(RegisterActivity.class, Constant.REGISTER_REQUEST);
                break;
            default:
                break;
        }

    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String result) {
        super.onReceiveDataFromNetSuccess(requestCode, result);
        Logger.d(TAG + "      " + "登录请求成功" + result);
        // Other request codes pass through with only the base handling and the log line.
        if (requestCode == Constant.PST_LOGIN) {
            GetMsgBean bean = MyUtils.getBeanFromJson(GetMsgBean.class, result);
            // Only errno "0" counts as success. Any other value shows the server's errmsg and
            // keeps the user on this screen.
            if (bean.getErrno().equals("0")) {
                ToastUtil.showShort(this, getString(R.string.login_success));
                preferences = SharedUtils.getShared(this);
                SharedPreferences.Editor editor = preferences.edit();
                // mPhone still holds the number from the attempt that produced this reply.
                editor.putString("userPhone", mPhone);
                // 密码不保存在本地，并清掉旧版本存下的明文密码
                editor.remove("userPassword");
                editor.putString("jpushID", jpushID);
                editor.apply();
                // CLEAR_TOP together with finish() keeps the login screen off the back stack once
                // the main screen opens.
                toOtherActivity(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
            } else {
                ToastUtil.showShort(this, bean.getErrmsg());
                Logger.e(TAG + "\t" + bean.getErrmsg());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, such as the registration screen closed with back, leaves the
        // fields unchanged.
        if (data == null) {
            return;
        }
        // Result code 0 has the same value as RESULT_CANCELED. The extras are expected to hold a
        // Map under "data" with a "phone" entry.
        if (requestCode == Constant.REGISTER_REQUEST && resultCode == 0) {
            Bundle extras = data.getExtras();
            Map<String, Object> map = (Map<String, Object>) extras.get("data");
            etAccout.setText((CharSequence) map.get("phone"));

        }
    }

    /**
     * 点击EditText以外区域隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each field is checked separately, so a touch that lands on either field keeps the
        // keyboard open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SaxonUtil.isShouldHideSoftKeyboard(this, etAccout, ev);
            SaxonUtil.isShouldHideSoftKeyboard(this, etPsw, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
