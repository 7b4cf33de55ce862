/*
 * Shows a full-screen splash, then routes the user by two stored values: the saved phone and the
 * install flag. When the flag is set, a reminder dialog waits for a choice, and it holds a
 * tappable span that opens PrivacyAndProtocolActivity. Cancel or Back closes the screen; accept
 * stores false under installFlag, calls SDKInit.init() and routes. Otherwise a Handler posts
 * message 1 after two seconds, and handleMessage routes. Routing sends a null phone to
 * LoginActivity and any other value to MainActivity, both with FLAG_ACTIVITY_CLEAR_TOP, then
 * finishes the splash.
 */
package com.fentevik.securityassistant.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.base.SDKInit;
import com.fentevik.securityassistant.utils.SharedUtils;

/**
 * @Description 闪屏页
 */
public class SplashActivity extends BaseActivity implements Handler.Callback {


    private View mContentView;
    private Handler mHandler;
    private String mUserPhone;
    /**
     * Read once in initData, where it picks between the dialog path and the timed path.
     */
    private boolean isInstall = false;
    private AlertDialog reminderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        mContentView = ViewStub.inflate(mContext, R.layout.activity_splash, null);
        return mContentView;
    }

    @Override
    protected void initView() {
        hideActionBar();
        // Hides the status bar while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initData runs before initEvent and may already show the reminder dialog here, inside
        // initView.
        initData();
        initEvent();
    }

    private void initEvent() {

    }

    private void initData() {
        // Routing tests this only for null, so any non-null stored value leads to MainActivity.
        mUserPhone = SharedUtils.getUserPhone(mContext);
        isInstall = SharedUtils.getInstallFlag(mContext);


        // With the install flag set, no timer is posted, so nothing navigates until one of the
        // dialog buttons is tapped; Back closes the screen.
        if (isInstall) {
            initDialog();
            reminderDialog.show();
        }else {
            // 2秒后跳转页面
            mHandler = new Handler(this);
            // Message what 1 is the only value handleMessage routes on; 2000 ms gives the
            // two-second wait.
            mHandler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    private void initDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.NullDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reminder, null);
        builder.setView(view);
        reminderDialog = builder.create();
        // Outside taps are ignored, so the dialog closes only through its buttons or Back.
        reminderDialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog; like the cancel button, that closes the activity.
        reminderDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });


        // 设置 Dialog 样式
        Window window = reminderDialog.getWindow();
        // Clearing the decor padding and setting MATCH_PARENT width lets the dialog layout span
        // the full screen width; gravity centers it.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);

        TextView tvReminder = view.findViewById(R.id.tvRemined);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnDetermine = view.findViewById(R.id.btnDetermine);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog before finishing the activity that owns its window.
                reminderDialog.dismiss();
                finish();
            }
        });

        btnDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reminderDialog.dismiss();


                // Stores false under installFlag with apply(), which writes in the background,
                // before SDKInit.init() and routing. This path never posts the timer.
                SharedPreferences shared = SharedUtils.getShared(SplashActivity.this);
                SharedPreferences.Editor editor = shared.edit();
                editor.putBoolean("installFlag", false);
                editor.apply();

                SDKInit.init();
                // Same routing as handleMessage: a null phone goes to login, anything else to
                // main.
                if (null == mUserPhone) {
                    toOtherActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                } else {
                    toOtherActivity(MainActivity.class,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                }
            }
        });


        SpannableString spannableString = new SpannableString(getString(R.string.reminder_content));
        // All three spans cover the same range of the reminder string, from index 16 up to but not
        // including 27. A string shorter than 27 characters makes setSpan throw
        // IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2084FF)), 16, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 16, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashActivity.this, PrivacyAndProtocolActivity.class));
            }
        }, 16, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvReminder.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvReminder.setMovementMethod(LinkMovementMethod.getInstance());
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving within the two seconds drops the pending jump.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only what 1 routes, but finish() runs for any message, so the splash closes either way.
        if (message.what == 1) {
            if (null == mUserPhone) {
                toOtherActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                toOtherActivity(MainActivity.class,Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        finish();
        return false;
    }
}
