/*
 * A dialog whose whole content is the dialog_progress layout, set in the constructor with the
 * caller's theme.
 */
package com.fentevik.securityassistant.view;

import android.app.Dialog;
import android.content.Context;

import com.fentevik.securityassistant.R;

/**
 * 加载进度对话框
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_progress);
    }
}
