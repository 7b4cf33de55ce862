/*
 * Shows the contact's name and phone from the bundle the caller stored under
 * EmergencyContactsActivity.TAG, and keeps the contact's id for the request. On save, confim trims
 * and checks both fields, requires an 11-digit mobile pattern, then sends mobile, name and id to
 * the presenter under PST_MODIFY_EMERGENCY. A touch-down anywhere lets SaxonUtil decide whether to
 * hide the keyboard for either field.
 */
package com.fentevik.securityassistant.ui.activity;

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
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits one emergency contact passed in by the calling screen and sends the change under tag PST_MODIFY_EMERGENCY.
 */
public class ModifyContactActivity extends BaseActivity {

    Button btnSave;
    EditText etContactName;
    EditText etContactPhone;
    private static final String TAG = "ModifyContactActivity";
    private PresenterImp presenterImp;
    private String contactId;

    @Override
    protected View getContentView() {
        View view = ViewStub.inflate(mContext, R.layout.activity_modify_contact, null);
        ButterKnife.bind(mContext,view);
        return view;
    }

    @Override
    protected void initView() {
        setTvTitle("修改联系人");
        presenterImp = new PresenterImp(this);

        // The caller must supply this bundle; without it, getBundleExtra returns null and the next
        // line throws.
        Bundle bundle = getIntent().getBundleExtra(EmergencyContactsActivity.TAG);
        etContactName.setText(bundle.getString("name"));
        etContactPhone.setText(bundle.getString("phone"));
        // The id is not shown on screen; it is sent back unchanged so the request names the
        // contact being edited.
        contactId = bundle.getString("id");

        initEvent();
    }

    private void initEvent() {
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnSave:
                confim();
                break;
        }
    }

    private void confim() {
        String name = etContactName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            ToastUtil.showShort(this,getString(R.string.please_enter_contact_name));
            return;
        }
        String phone = etContactPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtil.showShort(this,getString(R.string.please_enter_contact_phone));
            return;
        }
        // matches requires the whole string to fit, so "13812345678" passes (1, an allowed second
        // digit, then nine digits), while "12812345678" fails on its second digit and a 12-digit
        // number fails on length.
        if (!phone.matches("1(3|4|5|7|8|9)[0-9]{9}")){
            ToastUtil.showShort(this,getString(R.string.phone_number_invalid));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile",phone);
        map.put("name",name);
        map.put("id",contactId);
        presenterImp.modifyContact(Constant.PST_MODIFY_EMERGENCY,map);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int tag, String s) {
        super.onReceiveDataFromNetSuccess(tag, s);

        switch (tag) {
            // Any reply under this tag closes the screen; its body is only logged and its error
            // number is not read.
            case Constant.PST_MODIFY_EMERGENCY:
                Logger.d(TAG + "      修改紧急联系人列表返回数据: " );
                Logger.json(s);
                finish();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on touch-down, so each gesture is tested once; the event still goes on to
        // super in every case.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SaxonUtil.isShouldHideSoftKeyboard(this, etContactName, event);
            SaxonUtil.isShouldHideSoftKeyboard(this, etContactPhone, event);
        }
        return super.dispatchTouchEvent(event);
    }
}
