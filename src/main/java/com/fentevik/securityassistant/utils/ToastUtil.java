/*
 * Shows a message as a short Android toast, built and shown in one call.
 */
package com.fentevik.securityassistant.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
