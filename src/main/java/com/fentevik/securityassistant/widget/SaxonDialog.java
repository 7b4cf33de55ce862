/*
 * A themed dialog with a yes and a no button above either a single message or a radio group of one
 * or two emergency contacts. The constructor inflates dialog_saxon and wires both buttons to
 * onClick, which forwards to whichever listener interface has been set. The caller reads the
 * chosen contact back with getEmerId. Message mode and contact mode hide each other's views, so
 * the last setter called decides what is shown.
 */
package com.fentevik.securityassistant.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentevik.securityassistant.R;

/**
 * 提示对话框：一条消息或一到两个紧急联系人供选择，加确定、取消按钮
 */
public class SaxonDialog extends Dialog implements View.OnClickListener {

    private final TextView tvMessage;
    private final RadioGroup rgEmer;
    private final RadioButton rbEmer1;
    private final RadioButton rbEmer2;
    private final Button btnYes;
    private final Button btnNo;

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public SaxonDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Views are created here, so every setter works before and after show().
        setContentView(R.layout.dialog_saxon);
        tvMessage = findViewById(R.id.tvDialogMessage);
        rgEmer = findViewById(R.id.rgDialogEmer);
        rbEmer1 = findViewById(R.id.rbDialogEmer1);
        rbEmer2 = findViewById(R.id.rbDialogEmer2);
        btnYes = findViewById(R.id.btnDialogYes);
        btnNo = findViewById(R.id.btnDialogNo);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
        rgEmer.setVisibility(View.GONE);
    }

    /**
     * Each call replaces both the button label and the callback. A null listener keeps the label,
     * but the button then does nothing.
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        btnYes.setText(text);
        yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        btnNo.setText(text);
        noOnclickListener = listener;
    }

    /**
     * 显示一个紧急联系人
     */
    public void setEmerContact1(String name, String mobile) {
        showEmer(rbEmer1, name, mobile);
        // Hides the second radio so that a dialog reused after setEmerContactAll shows just one
        // contact.
        rbEmer2.setVisibility(View.GONE);
    }

    /**
     * 显示两个紧急联系人
     */
    public void setEmerContactAll(String name1, String mobile1, String name2, String mobile2) {
        showEmer(rbEmer1, name1, mobile1);
        showEmer(rbEmer2, name2, mobile2);
    }

    private void showEmer(RadioButton rb, String name, String mobile) {
        tvMessage.setVisibility(View.GONE);
        rgEmer.setVisibility(View.VISIBLE);
        // Clears any earlier pick so that getEmerId returns -1 until the user chooses again.
        rgEmer.clearCheck();
        rb.setText(name + "  " + mobile);
        rb.setVisibility(View.VISIBLE);
    }

    /**
     * @return 选中的联系人序号（0或1），未选中为-1
     */
    public int getEmerId() {
        int checkedId = rgEmer.getCheckedRadioButtonId();
        if (checkedId == R.id.rbDialogEmer1) {
            return 0;
        } else if (checkedId == R.id.rbDialogEmer2) {
            return 1;
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the yes button goes to the no listener. An unset listener makes
        // the click do nothing, and this method itself never dismisses the dialog.
        if (v == btnYes) {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesOnclick();
            }
        } else if (noOnclickListener != null) {
            noOnclickListener.onNoClick();
        }
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
