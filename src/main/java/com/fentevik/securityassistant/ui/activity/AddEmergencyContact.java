/*
 * Form for adding an emergency contact: Save checks the name and phone, then sends them to the
 * presenter as "name" and "mobile". Any success callback for Constant.PST_ADD_EMERGENCY posts
 * "refreshEmer" on EventBus and closes the screen. A touch-down anywhere lets SaxonUtil hide the
 * keyboard for either field.
 */
package com.fentevik.securityassistant.ui.activity;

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
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddEmergencyContact extends BaseActivity {

    private static final String TAG = "AddEmergencyContact";

    EditText etContactName, etContactPhone;
    Button btnSave;


    private PresenterImp presenterImp;


    @Override
    protected View getContentView() {
        View inflate = ViewStub.inflate(mContext, R.layout.activity_add_emergency_contact, null);
        ButterKnife.bind(mContext, inflate);
        return inflate;
    }

    @Override
    protected void initView() {
        setTvTitle("添加联系人");
        // Created before the click listener is set, so Save always finds a presenter.
        presenterImp = new PresenterImp(this);

        initEvent();
    }

    /**
     * 初始化事件方法
     */
    private void initEvent() {
        btnSave.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btnSave: //保存
                confim();
                break;
        }
    }


    /**
     * 确认
     */
    private void confim() {
        // Trimmed first, so a name of only spaces counts as empty.
        String contactName = etContactName.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            ToastUtil.showShort(this, getString(R.string.please_enter_contact_name));
            return;
        }
        String phone = etContactPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(this, getString(R.string.please_enter_contact_phone));
            return;
        }
        // matches needs the whole string to fit: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine
        // digits, eleven digits in total. "13812345678" passes, "12812345678" fails on the second
        // digit, and a ten-digit number fails on length.
        if (!phone.matches("1(3|4|5|7|8|9)[0-9]{9}")) {
            ToastUtil.showShort(this, getString(R.string.phone_number_invalid));
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("name", contactName);
        presenterImp.addContact(Constant.PST_ADD_EMERGENCY, map);
    }


    @Override
    public void onReceiveDataFromNetSuccess(int id, String resultString) {
        super.onReceiveDataFromNetSuccess(id, resultString);
        switch (id) {

            case Constant.PST_ADD_EMERGENCY: //添加紧急联系人列表返回数据
                Logger.d(TAG + "     添加紧急联系人列表返回数据: ");
                Logger.json(resultString);
                // The reply is only logged before "refreshEmer" is posted and the screen closes;
                // no field of it is read here.
                EventBus.getDefault().post("refreshEmer");
                finish();
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so moves and lifts within one gesture do not repeat the
        // keyboard check.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SaxonUtil.isShouldHideSoftKeyboard(this, etContactName, ev);
            SaxonUtil.isShouldHideSoftKeyboard(this, etContactPhone, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
