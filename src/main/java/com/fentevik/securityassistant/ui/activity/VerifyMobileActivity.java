/*
 * Verifies a phone number in three steps before moving on to ResetPasswordActivity: it loads an
 * image code, requests an SMS code that carries the typed image code, then checks the SMS code.
 * Each request goes through PresenterImp with a type number. Results come back in the two
 * onReceiveDataFromNetSuccess overloads, bytes for the image and JSON for the rest, and the type
 * selects the branch. The field imageCodeId ties each typed image code to the image it was
 * requested with. A Handler counts the send button down from 60 seconds to block repeat requests,
 * and each failure response fetches a fresh image code.
 */
package com.fentevik.securityassistant.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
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

import java.util.HashMap;
import java.util.Map;

public class VerifyMobileActivity extends BaseActivity implements Handler.Callback {


    public static final String TAG = VerifyMobileActivity.class.getSimpleName();
    /**
     * Request type echoed back in the network callbacks. The responses are told apart by this
     * value, alongside PST_IMG_CODE (image code) and PST_VERIFY_MOBILE (verification).
     */
    private static final int GET_MSG_CODE_TYPE = 102;

    private View mContentView;
    private PresenterImp presenterImp;

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etImageCode)
    EditText etImageCode;
    @BindView(R.id.ivImageCode)
    ImageView ivImageCode;
    @BindView(R.id.etMsgCode)
    EditText etMsgCode;

    @BindView(R.id.btnSendMsgCode)
    Button btnSendMsgCode;
    @BindView(R.id.btnNext)
    Button btnNext;

    private String mobile;
    private String imageCode;
    private Handler handler;
    /**
     * Message what for the once-a-second countdown tick.
     */
    private final int TIME_WHAT = 1000;
    /**
     * Seconds left on the send button. It starts at 60 and goes back to 60 when the countdown ends
     * or an SMS request fails.
     */
    private int time = 60;
    private String msgCode;
    /**
     * Sent with the image request and again as image_code_id with the SMS request. It is replaced
     * on each getImageCode call, so the pair sent always names the most recently requested image.
     */
    private String imageCodeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        mContentView = ViewStub.inflate(mContext, R.layout.activity_verify_mobile, null);
        // Binds the @BindView fields against the inflated root rather than the window, which works
        // before the view is attached.
        ButterKnife.bind(mContext, mContentView);
        return mContentView;
    }


    @Override
    protected void initView() {
        setTvTitle(getString(R.string.verification_mobile));

        handler = new Handler(this);
        // The handler and presenter are created before getImageCode, which uses the presenter
        // right away.
        presenterImp = new PresenterImp(this);

        getImageCode();

        initEvent();
    }

    private void initEvent() {
        btnSendMsgCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivImageCode.setOnClickListener(this);
    }


    /**
     * 获取图形验证码
     */
    private void getImageCode() {
        // A new id for every image request; the same value later goes out as image_code_id.
        imageCodeId = MyUtils.getCharAndNum(6);
        presenterImp.getImageCode(Constant.PST_IMG_CODE, imageCodeId);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnSendMsgCode:      // 获取短信验证码
                mobile = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShort(this, getString(R.string.input_phone));
                    return;
                } else if (!mobile.matches("1(3|4|5|7|8|9)[0-9]{9}")) {
                    ToastUtil.showShort(this, getString(R.string.check_phone));
                    return;
                }

                imageCode = etImageCode.getText().toString().trim();
                if (TextUtils.isEmpty(imageCode)) {
                    ToastUtil.showShort(this, getString(R.string.input_image_code));
                    return;
                }

                // The first tick is posted before the request, and the button is made unclickable,
                // so further taps do nothing during the countdown. A failed response undoes both.
                handler.sendEmptyMessageDelayed(TIME_WHAT, 1000);
                btnSendMsgCode.setClickable(false);

                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("image_code", imageCode);
                map.put("image_code_id", imageCodeId);
                map.put("type", "2");

                presenterImp.getMessageCode(GET_MSG_CODE_TYPE, map);
                break;
            case R.id.btnNext:             // 下一步
                mobile = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShort(this, getString(R.string.input_phone));
                    return;
                } else if (!mobile.matches("1(3|4|5|7|8|9)[0-9]{9}")) {
                    ToastUtil.showShort(this, getString(R.string.check_phone));
                    return;
                }

                imageCode = etImageCode.getText().toString().trim();
                if (TextUtils.isEmpty(imageCode)) {
                    ToastUtil.showShort(this, getString(R.string.input_image_code));
                    return;
                }

                msgCode = etMsgCode.getText().toString().trim();
                if (TextUtils.isEmpty(msgCode)) {
                    ToastUtil.showShort(this, getString(R.string.please_enter_msg_code));
                    return;
                }

                HashMap<String, String> verifyMap = new HashMap<>();
                verifyMap.put("mobile", mobile);
                verifyMap.put("sms_code", msgCode);
                presenterImp.verificationMobile(Constant.PST_VERIFY_MOBILE, verifyMap);
                showProgress(true);
                break;
            case R.id.ivImageCode:
                // Refreshing the image first requires a valid phone number, using the same checks
                // as the other buttons.
                mobile = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShort(this, getString(R.string.input_phone));
                    return;
                } else if (!mobile.matches("1(3|4|5|7|8|9)[0-9]{9}")) {
                    ToastUtil.showShort(this, getString(R.string.check_phone));
                    return;
                }
                getImageCode();
                break;

        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, byte[] bytes) {
        super.onReceiveDataFromNetSuccess(type, bytes);
        switch (type) {
            case Constant.PST_IMG_CODE:
                // Glide loads the image from the raw bytes. The typed code is cleared because it
                // belonged to the previous image.
                Glide.with(mContext).load(bytes).into(ivImageCode);
                etImageCode.setText("");
                break;
        }
    }


    @Override
    public void onReceiveDataFromNetSuccess(int type, String json) {
        super.onReceiveDataFromNetSuccess(type, json);
        switch (type) {
            case GET_MSG_CODE_TYPE:           // 获取验证码
                Logger.d(TAG + "      onReceiveDataFromNetSuccess: 获取短信验证码返回数据:" + json);

                GetMsgBean getMessageCode = MyUtils.getBeanFromJson(GetMsgBean.class, json);
                // Any errno other than "0" is a failure. The error message is shown, a new image
                // code is requested, and the countdown is stopped and reset so the user can send
                // again at once.
                if (!getMessageCode.getErrno().equals("0")) {        // 失败
                    ToastUtil.showShort(this, getMessageCode.getErrmsg());

                    getImageCode();

                    handler.removeMessages(TIME_WHAT);
                    btnSendMsgCode.setText(R.string.send_message_code);
                    btnSendMsgCode.setClickable(true);
                    time = 60;
                } else {             // 成功
                    ToastUtil.showShort(this, getString(R.string.get_message_code_success));
                }
                break;
            case Constant.PST_VERIFY_MOBILE:
                Logger.d(TAG + "      onReceiveDataFromNetSuccess: 验证手机号返回数据:" + json);

                GetMsgBean getMsgBean = MyUtils.getBeanFromJson(GetMsgBean.class, json);
                // On success the phone number goes to ResetPasswordActivity in a bundle under
                // "mobile", with TAG passed along.
                if (getMsgBean.getErrno().equals("0")) {              // 成功
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobile);
                    toOtherActivity(ResetPasswordActivity.class, TAG, bundle);
                } else {      // 失败
                    // On failure a new image code is requested and the SMS code field is cleared.
                    getImageCode();
                    etMsgCode.setText("");
                    ToastUtil.showShort(this, getMsgBean.getErrmsg());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        handler.removeMessages(TIME_WHAT);
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == TIME_WHAT) {
            // Worked through: the first tick takes time from 60 to 59 and shows "59s", and each
            // later tick shows one less. The 60th tick brings it to 0, which restores the button
            // text and clickability and resets time, and no further tick is posted.
            time--;
            if (time == 0) {
                btnSendMsgCode.setText(R.string.send_message_code);
                btnSendMsgCode.setClickable(true);
                time = 60;
            } else {
                btnSendMsgCode.setText(time + "s");
                handler.sendEmptyMessageDelayed(TIME_WHAT, 1000);
            }
        }

        return false;
    }


    /**
     * 重写 dispatchTouchEvent 方法
     * <p>
     * 点击空白位置隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, against each of the three inputs. The event is always
        // passed on to super, so taps still reach their views.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SaxonUtil.isShouldHideSoftKeyboard(this, etPhone, event);
            SaxonUtil.isShouldHideSoftKeyboard(this, etMsgCode, event);
            SaxonUtil.isShouldHideSoftKeyboard(this, etImageCode, event);
        }
        return super.dispatchTouchEvent(event);
    }
}
