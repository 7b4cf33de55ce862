/*
 * Reads the app's one private preferences file. getShared opens it by the name in Constant, and
 * the two getters read the stored user phone and the first-install flag through it, each with its
 * own default when the key is absent.
 */
package com.fentevik.securityassistant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentevik.securityassistant.constant.Constant;

public class SharedUtils {

    /**
     * 获取应用的SharedPreferences
     */
    public static SharedPreferences getShared(Context context) {
        return context.getSharedPreferences(Constant.SHARED_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取已登录的用户号码，未登录时为null
     */
    public static String getUserPhone(Context context) {
        return getShared(context).getString(Constant.SHARED_USER_PHONE, null);
    }

    /**
     * 是否首次安装（未同意隐私协议前一直为true）
     */
    public static boolean getInstallFlag(Context context) {
        return getShared(context).getBoolean(Constant.SHARED_INSTALL_FLAG, true);
    }
}
