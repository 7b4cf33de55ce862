/*
 * Runs the sign-up screen: phone number, image captcha, SMS code, password entered twice, and an
 * agreement checkbox. On open it requests a captcha image under a random six-character id. That
 * same id is later sent with the SMS request, so the captcha and the SMS request stay paired.
 * Sending an SMS starts a 60-tick countdown on a Handler that keeps the button disabled.
 * Registering validates every field and posts the phone, SMS code and password. Replies arrive
 * through the two onReceiveDataFromNetSuccess overloads: bytes for the captcha image, JSON strings
 * for the SMS and register requests. On success the phone and password go back to the caller and
 * the activity finishes.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.GetMsgBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements Handler.Callback {

    private static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Message "what" used for countdown ticks. It is compared only against msg.what and does not
     * hold the countdown length.
     */
    private final int TIME_WHAT = 60;
    /**
     * Seconds left on the SMS button. Each tick lowers it by one, and it is reset to 60 when the
     * countdown ends or is cancelled.
     */
    private int time = 60;
    private PresenterImp presenterImp;
    private View mContentView;
    private String mPhone;
    private String mMsgCode;
    private String mPsw;
    private String mConfirmPsw;
    private String mImageCode;
    /**
     * Pairs the captcha shown with the code the user types. It is replaced on every captcha
     * refresh.
     */
    private String imageCodeId;
    private Handler mHandler;

    EditText etPhone;
    EditText etImageCode;
    ImageView ivImageCode;
    EditText etMsgCode;
    Button btnSendMsgCode;
    EditText etPsw;
    EditText etPswAgain;
    Button btnRegister;
    CheckBox cbAgreeProtocol;
    TextView tvRegisterProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        mContentView = ViewStub.inflate(mContext, R.layout.activity_register, null);
        ButterKnife.bind(mContext, mContentView);
        return mContentView;
    }

    @Override
    protected void initView() {
        hideActionBar();
        mHandler = new Handler(this);
        presenterImp = new PresenterImp(this);
        getImageCode();
        initEvent();
    }

    private void initEvent() {
        // All four clicks go to onClick, which switches on the view id.
        btnSendMsgCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        ivImageCode.setOnClickListener(this);
        tvRegisterProtocol.setOnClickListener(this);
    }

    //获取图片验证码
    private void getImageCode() {
        showProgress(true);
        // A fresh id per request means text typed for an older image no longer pairs with it, so
        // the input is cleared below.
        imageCodeId = MyUtils.getCharAndNum(6);
        presenterImp.getImageCode(Constant.PST_IMG_CODE, imageCodeId);
        etImageCode.setText("");
    }

    //获取短信验证码
    private void getMsgCode() {

        // A nonzero result means a toast has already told the user what is wrong.
        if (getMessageCodeCheck() != 0) {
            return;
        }

        // The button stays disabled until the countdown reaches zero or an error reply calls
        // resetGetMsgCodeBtn. The countdown starts before any reply arrives. Example: the first
        // tick after 1 s shows "59s", and after 60 ticks it re-enables.
        btnSendMsgCode.setClickable(false);
        mHandler.sendEmptyMessageDelayed(TIME_WHAT, 1000);

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mPhone);
        map.put("image_code", mImageCode);
        map.put("image_code_id", imageCodeId);
        map.put("type", "1");
        presenterImp.getMessageCode(Constant.PST_GET_MESSAGE_CODE, map);

    }

    //开始注册
    private void startRegister() {
        // Re-reads mPhone and requires a non-empty image code, although the register request
        // itself does not send the image code.
        if (getMessageCodeCheck() != 0) {
            return;
        }

        mMsgCode = etMsgCode.getText().toString().trim();
        if (TextUtils.isEmpty(mMsgCode)) {
            ToastUtil.showShort(this, getString(R.string.input_message_code));
            return;
        }
        mPsw = etPsw.getText().toString().trim();
        if (TextUtils.isEmpty(mPsw)) {
            ToastUtil.showShort(this, getString(R.string.please_enter_the_password));
            return;
        }
        //密码长度至少6位
        if (mPsw.length() < 6) {
            ToastUtil.showShort(this, getString(R.string.password_length_short));
            return;
        }
        mConfirmPsw = etPswAgain.getText().toString().trim();
        if (TextUtils.isEmpty(mConfirmPsw)) {
            ToastUtil.showShort(this, getString(R.string.input_confirm_password));
            return;
        }
        // Both values are trimmed before comparing, so spaces at either end don't make them
        // differ.
        if (!mConfirmPsw.equals(mPsw)) {
            ToastUtil.showShort(this, getString(R.string.check_password));
            return;
        }
        if (!cbAgreeProtocol.isChecked()) {
            ToastUtil.showShort(this, getString(R.string.please_agree_protocol));
            return;
        }
        showProgress(true);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mPhone);
        map.put("sms_code", mMsgCode);
        map.put("password", mPsw);
        presenterImp.userRegister(Constant.PST_REGISTER, map);
    }

    /**
     * Returns 1 for an empty phone, 2 for a bad format, 3 for an empty image code, and 0 when
     * valid. Fills mPhone and mImageCode as a side effect.
     */
    private int getMessageCodeCheck() {
        mPhone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showShort(this, getString(R.string.input_phone));
            return 1;
        }
        // The whole string must be 11 digits: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine
        // digits. For example 13812345678 passes, and 12812345678 fails on its second digit.
        if (!mPhone.matches("1(3|4|5|7|8|9)[0-9]{9}")) {
            ToastUtil.showShort(this, getString(R.string.check_phone));
            return 2;
        }
        mImageCode = etImageCode.getText().toString().trim();
        if (TextUtils.isEmpty(mImageCode)) {
            ToastUtil.showShort(this, getString(R.string.input_image_code));
            return 3;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRegister:
                startRegister();
                break;
            case R.id.btnSendMsgCode:
                getMsgCode();
                break;
            case R.id.ivImageCode:
                // A captcha refresh needs a valid phone but not an image code, so only the first
                // two checks are repeated here instead of calling getMessageCodeCheck.
                mPhone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtil.showShort(this, getString(R.string.input_phone));
                    return;
                }
                if (!mPhone.matches("1(3|4|5|7|8|9)[0-9]{9}")) {
                    ToastUtil.showShort(this, getString(R.string.check_phone));
                    return;
                }
                getImageCode();
                break;
            case R.id.tvRegisterProtocol:
                toOtherActivity(PrivacyAndProtocolActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the handler does not touch the button after destroy.
        mHandler.removeMessages(TIME_WHAT);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == TIME_WHAT) {
            time--;
            if (time == 0) {
                btnSendMsgCode.setClickable(true);
                btnSendMsgCode.setText(getString(R.string.send_message_code));
                time = 60;
            } else {
                btnSendMsgCode.setText(time + "s");
                mHandler.sendEmptyMessageDelayed(TIME_WHAT, 1000);
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * Cancels a running countdown and restores the button at once, so the user can ask again after
     * a failed SMS request.
     */
    private void resetGetMsgCodeBtn() {
        mHandler.removeMessages(TIME_WHAT);
        btnSendMsgCode.setClickable(true);
        btnSendMsgCode.setText(getString(R.string.send_message_code));
        time = 60;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, byte[] result) {
        super.onReceiveDataFromNetSuccess(requestCode, result);
        switch (requestCode) {
            case Constant.PST_IMG_CODE:
                // Glide decodes the raw image bytes into the captcha view.
                Glide.with(this).load(result).into(ivImageCode);
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String result) {
        super.onReceiveDataFromNetSuccess(requestCode, result);
        switch (requestCode) {
            case Constant.PST_GET_MESSAGE_CODE:
                Logger.d(TAG + "      " + "短信验证码请求数据:" + result);
                GetMsgBean getMsgBean = MyUtils.getBeanFromJson(GetMsgBean.class, result);
                // Errno "0" marks success. Any other value shows the server's errmsg, then fetches
                // a new captcha and stops the countdown so the user can retry.
                if (getMsgBean.getErrno().equals("0")) {
                    Logger.d(TAG, "onSuccess: 获取短信验证码成功");
                    ToastUtil.showShort(this, getString(R.string.get_message_code_success));
                } else {
                    ToastUtil.showShort(this, getMsgBean.getErrmsg());
                    getImageCode();
                    resetGetMsgCodeBtn();
                    etImageCode.setText(null);
                }
                break;
            case Constant.PST_REGISTER:
                Logger.d(TAG + "      " + "用户注册请求数据:" + result);
                GetMsgBean registerBean = MyUtils.getBeanFromJson(GetMsgBean.class, result);
                if (registerBean.getErrno().equals("0")) {
                    ToastUtil.showShort(this, getString(R.string.register_success));
                    // The phone and password are read from the fields again and returned to the
                    // caller under the key "data" as a serializable map.
                    Map<String, Object> inputData = new HashMap<>();
                    inputData.put("phone", etPhone.getText().toString().trim());
                    inputData.put("password", etPsw.getText().toString().trim());
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) inputData);
                    setResult(0, intent);
                    intent.putExtras(bundle);
                    finish();
                } else {
                    // On a failed register only the SMS code is cleared and the captcha renewed. A
                    // running countdown is left going.
                    etMsgCode.setText("");
                    getImageCode();
                    ToastUtil.showShort(this, registerBean.getErrmsg());
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, every one of the five text fields is passed with the event to the
        // keyboard helper. The event is then dispatched as usual either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SaxonUtil.isShouldHideSoftKeyboard(this, etPhone, ev);
            SaxonUtil.isShouldHideSoftKeyboard(this, etImageCode, ev);
            SaxonUtil.isShouldHideSoftKeyboard(this, etMsgCode, ev);
            SaxonUtil.isShouldHideSoftKeyboard(this, etPsw, ev);
            SaxonUtil.isShouldHideSoftKeyboard(this, etPswAgain, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
