/*
 * Changes the account password using three fields: old, new and confirmation. The confirm handler
 * checks them in order and stops with a toast at the first failure: the old password must not be
 * empty, the new one must not be empty and must have at least 6 characters, and the confirmation
 * must not be empty and must equal the new one. Values that pass go to the presenter as
 * old_password and new_password under tag 100. A reply of "0" shows success and opens
 * LoginActivity, "4105" goes to MyUtils.ifLoginTimeout, and any other code shows the server's
 * message.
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
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity {

    public static final String TAG = ModifyPasswordActivity.class.getSimpleName();
    EditText etOldPsw;
    EditText etNewPsw;
    EditText etConfirmPsw;
    Button btnDetermine;

    private View mContentView;
    /**
     * Tag passed with the request and compared in onReceiveDataFromNetSuccess to pick out its
     * reply.
     */
    private final int MODIFY_PASSWORD_TYPE = 100;
    private PresenterImp presenterImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        mContentView = ViewStub.inflate(mContext, R.layout.activity_modify_password, null);
        ButterKnife.bind(mContext,mContentView);
        return mContentView;
    }

    @Override
    protected void initView() {

        setTvTitle(getString(R.string.modify_password));

        presenterImp = new PresenterImp(this);
        // Clicks on the confirm button arrive at this activity's onClick override.
        btnDetermine.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btnDetermine:
                // Each field is trimmed before it is checked and sent, so surrounding spaces are
                // dropped from the password.
                String oldPsw = etOldPsw.getText().toString().trim();
                if (TextUtils.isEmpty(oldPsw)){
                    ToastUtil.showShort(this,getString(R.string.please_enter_old_password));
                    return;
                }
                String newPsw = etNewPsw.getText().toString().trim();
                if (TextUtils.isEmpty(newPsw)){
                    ToastUtil.showShort(this,getString(R.string.please_enter_new_password));
                    return;
                }
                // The length is counted after trimming, so "12345" and "  abc  " (3 characters
                // once trimmed) are rejected, while "123456" passes.
                if (newPsw.length() < 6) {
                    ToastUtil.showShort(this,getString(R.string.password_length_short));
                    return;
                }
                String confirmPsw = etConfirmPsw.getText().toString().trim();
                if (TextUtils.isEmpty(confirmPsw)){
                    ToastUtil.showShort(this,getString(R.string.please_confirm_new_password));
                    return;
                }
                // The comparison is exact and case-sensitive, so "abcDEF" against "abcdef" fails.
                if (!newPsw.equals(confirmPsw)){
                    ToastUtil.showShort(this,getString(R.string.two_input_password_not_match));
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("old_password",oldPsw);
                map.put("new_password",newPsw);
                presenterImp.modifyPassword(MODIFY_PASSWORD_TYPE,map);
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int tag, String s) {
        super.onReceiveDataFromNetSuccess(tag, s);
        if (tag ==MODIFY_PASSWORD_TYPE){
            Logger.d(TAG+"      修改密码返回数据: "  );
            Logger.json(s);
            GetMsgBean bean = MyUtils.getBeanFromJson(GetMsgBean.class, s);
            switch (bean.getErrno()) {
                case "0":
                    ToastUtil.showShort(this,getString(R.string.modify_password_success));
                    // FLAG_ACTIVITY_NEW_TASK is passed with LoginActivity so the user signs in
                    // again after the change.
                    toOtherActivity(LoginActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case "4105":
                    // 重新登录
                    MyUtils.ifLoginTimeout(mContext);
                    break;
                default:
                    ToastUtil.showShort(this, bean.getErrmsg());
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each field is checked on touch-down only, and the event is then passed on to super in
        // every case.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SaxonUtil.isShouldHideSoftKeyboard(this, etConfirmPsw, event);
            SaxonUtil.isShouldHideSoftKeyboard(this, etOldPsw, event);
            SaxonUtil.isShouldHideSoftKeyboard(this, etNewPsw, event);
        }
        return super.dispatchTouchEvent(event);
    }
}
