/*
 * Edits the user's nickname, starting from the value in the bundle stored under
 * MyInformationActivity.TAG, with the title bar's right-hand text acting as the save button. save
 * trims the input, rejects an empty name, shows progress and sends the name under tag 101. On
 * error number "0", the reply handler puts the trimmed nickname into the launching intent, sets
 * RESULT_OK and finishes, so the caller can read it in onActivityResult. "4105" goes to
 * MyUtils.ifLoginTimeout, and any other code shows the server's message.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.SetNicknameBean;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改Nickname
 */

public class ModifyNickNameActivity extends BaseActivity{

    private static final String TAG = "ModifyNickNameActivity";
    /**
     * Tag passed with the request and matched in onReceiveDataFromNetSuccess.
     */
    private static final int  SET_NICKNAME_TYPE = 101;

    EditText etNickName;

    private View mContentView;
    private PresenterImp presenterImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        mContentView = ViewStub.inflate(mContext, R.layout.activity_modify_nick_name, null);
        ButterKnife.bind(mContext, mContentView);
        return mContentView;
    }

    @Override
    protected void initView() {
        presenterImp = new PresenterImp(this);
        setTvTitle(getString(R.string.modify_nickname));
        setTvRightText(getString(R.string.save));
        Bundle bundle = getIntent().getBundleExtra(MyInformationActivity.TAG);
        // A missing key gives null and an empty field, but a value stored as a type other than
        // String makes this cast throw.
        String nickname = (String) bundle.get("nickname");
        etNickName.setText(nickname);
        initEvent();
    }

    private void initEvent() {
        // The right-hand title text set just above works as the save button.
        flRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        String nickName = etNickName.getText().toString().trim();
        // After trim the string is never null, so isEmpty is enough, and input made only of spaces
        // is rejected.
        if (nickName.isEmpty()){
            // 昵称为空提示用户输入昵称
            ToastUtil.showShort(this,getString(R.string.please_input_nickname));
            return;
        }else {
            showProgress(true);
            Map<String, String> params = new HashMap<>();
            params.put("name",nickName);
            presenterImp.setNickname(SET_NICKNAME_TYPE,params);
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int tag, String s) {
        super.onReceiveDataFromNetSuccess(tag, s);
        switch (tag){
            case SET_NICKNAME_TYPE:
                Logger.d(TAG+"  修改昵称返回数据:");
                Logger.json(s);
                SetNicknameBean bean = MyUtils.getBeanFromJson(SetNicknameBean.class, s);
                switch (bean.getErrno()) {
                    case "0":
                        // 将昵称返回给上一个页面
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        // The field is read at reply time, not the value that was sent, so any
                        // edit made while waiting is what gets returned.
                        bundle.putString("nickname",etNickName.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        // Adding extras after setResult still reaches the caller, because
                        // setResult keeps this same Intent object and the result is delivered on
                        // finish.
                        intent.putExtras(bundle);
                        ToastUtil.showShort(this, getString(R.string.modify_nick_success));
                        finish();
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(this);
                        break;
                    default:
                        ToastUtil.showShort(this, bean.getErrmsg());
                        break;
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SaxonUtil.isShouldHideSoftKeyboard(this, etNickName, event);
        }
        return super.dispatchTouchEvent(event);
    }
}
