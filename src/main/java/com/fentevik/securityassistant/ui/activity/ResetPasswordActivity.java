/*
 * Lets the user set a new password for the mobile number passed in from VerifyMobileActivity. The
 * complete button checks the two inputs and sends the mobile number and new password through
 * PresenterImp. The reply in onReceiveDataFromNetSuccess either opens LoginActivity with the
 * number and password or shows the server message. Touches outside the two fields hide the soft
 * keyboard.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.GetMsgBean;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.util.HashMap;

/**
 * 修改密码
 */

public class ResetPasswordActivity extends BaseActivity {

    public static final String TAG = ResetPasswordActivity.class.getSimpleName();
    /**
     * Request type passed to resetPassword.
     */
    private static final int RESET_PSW_TYPE = 100;
    @BindView(R.id.etPsw)
    EditText etPsw;
    @BindView(R.id.etPswAgain)
    EditText etPswAgain;
    @BindView(R.id.btnComplete)
    Button btnComplete;
    private View mContentView;
    private PresenterImp presenterImp;
    /**
     * Stays null when the intent carries no bundle under VerifyMobileActivity's tag.
     */
    private String mobile;
    private String mConfirmPassword;
    /**
     * Kept in a field so the success handler can pass it on to the login screen.
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        mContentView = ViewStub.inflate(mContext, R.layout.activity_reset_password, null);
        ButterKnife.bind(mContext, mContentView);
        return mContentView;
    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.reset_password));
        Intent intent = getIntent();
        Bundle bundleExtra = intent.getBundleExtra(VerifyMobileActivity.TAG);
        if (bundleExtra != null) mobile = bundleExtra.getString("mobile");
        presenterImp = new PresenterImp(this);
        initEvent();
    }

    private void initEvent() {
        btnComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Checks run in order and stop at the first failure: empty password, fewer than 6
        // characters, empty confirmation, mismatch. For example, "abc12" is rejected as too short.
        if (v.getId() != R.id.btnComplete) return;
        // Trimmed, so leading and trailing spaces do not count toward the length.
        password = etPsw.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(this, getString(R.string.please_enter_the_password));
            return;
        }
        if (password.length() < 6) {
            ToastUtil.showShort(this, getString(R.string.password_length_short));
            return;
        }
        mConfirmPassword = etPswAgain.getText().toString().trim();
        if (TextUtils.isEmpty(mConfirmPassword)) {
            ToastUtil.showShort(this, getString(R.string.confirm_password));
            return;
        }
        if (!password.equals(mConfirmPassword)) {
            ToastUtil.showShort(this, getString(R.string.check_password));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("new_password", password);
        presenterImp.resetPassword(RESET_PSW_TYPE, map);
        // Shows the progress indicator while the request runs.
        showProgress(true);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int reqType, String content) {
        super.onReceiveDataFromNetSuccess(reqType, content);
        Logger.d(TAG + "      onReceiveDataFromNetSuccess: 重置密码返回数据:" + content);
        // The reply is read without checking reqType, and errno "0" counts as success.
        GetMsgBean getMsgBean = MyUtils.getBeanFromJson(GetMsgBean.class, content);
        String errno = getMsgBean.getErrno();
        if (errno.equals("0")) {
            ToastUtil.showShort(this, getString(R.string.reset_password_success));
            Bundle bundle = new Bundle();
            bundle.putString("phone", mobile);
            bundle.putString("psw", password);
            // Hands the phone number and password to LoginActivity in a bundle under this class's
            // tag.
            toOtherActivity(LoginActivity.class, TAG, bundle);
        } else
            ToastUtil.showShort(this, getMsgBean.getErrmsg());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a press is checked; each field decides from the event whether the
        // keyboard should hide, and the event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏软键盘
            SaxonUtil.isShouldHideSoftKeyboard(this, etPsw, ev);
            SaxonUtil.isShouldHideSoftKeyboard(this, etPswAgain, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
