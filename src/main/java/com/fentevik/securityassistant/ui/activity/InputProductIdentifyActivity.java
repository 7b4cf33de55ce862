/*
 * A screen where the user types a product identifier by hand and hands it back to the activity
 * that started it. A text watcher keeps the confirm button clickable and selected only while the
 * trimmed input is non-empty. Tapping the button puts the trimmed text into the launching intent
 * under "codedContent" and finishes with RESULT_OK. A touch outside the edit box closes the soft
 * keyboard.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.ToastUtil;

public class InputProductIdentifyActivity extends BaseActivity{
    ImageView ivProductIdentify;
    EditText etProductIdentify;
    View view1;
    Button btnDetermine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View getContentView() {
        // The layout is inflated with no parent, and the view fields stay null until the
        // ButterKnife bind call below fills them.
        View contentView=ViewStub.inflate(mContext, R.layout.activity_input_product_identify,null);
        ButterKnife.bind(mContext,contentView);
        return contentView;
    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.input_product_identify));
        // Only onTextChanged does any work. Every edit, including pasting and deleting,
        // re-evaluates the button state.
        etProductIdentify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textChangeState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setOnClickListener makes the button clickable. Until the first edit calls
        // textChangeState, the button accepts taps even when the field is empty.
        btnDetermine.setOnClickListener(this);
    }
    /**
     * Trims before testing, so input of only spaces counts as empty: "   " leaves the button
     * unclickable and unselected, while " A1 " enables it. The selected flag drives the button's
     * look, and clickable drives whether it responds.
     */
    private void textChangeState(){
        if (!TextUtils.isEmpty(etProductIdentify.getText().toString().trim())) {
            btnDetermine.setClickable(true);
            btnDetermine.setSelected(true);
        }else {
            btnDetermine.setClickable(false);
            btnDetermine.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i==R.id.btnDetermine){
            // Covers taps that arrive before any edit has disabled the button, such as a tap on
            // the still-empty field.
            if (TextUtils.isEmpty(etProductIdentify.getText())) {
                ToastUtil.showShort(this,getString(R.string.please_input_product_identify));
                return;
            }
            // Reuses the launching intent as the result, so the caller gets its own extras back
            // along with "codedContent".
            Intent intent = getIntent();
            intent.putExtra("codedContent",etProductIdentify.getText().toString().trim());
            setResult(RESULT_OK,intent);
            finish();

        }

    }

    /**
     * 点击EditText以外区域隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN, so the keyboard check runs once per gesture. The event is
        // always passed on to super, so normal touch dispatch is unaffected.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SaxonUtil.isShouldHideSoftKeyboard(this, etProductIdentify, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
