/*
 * Runs first in the process. It keeps a static handle to itself, initialises the utility library,
 * and starts the SDKs unless the install flag is still set.
 */
package com.fentevik.securityassistant.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.fentevik.securityassistant.utils.SharedUtils;

/**
 * 应用入口：保存实例，同意隐私提示后的每次启动都初始化SDK
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance returns this object to code that runs later in
        // the process.
        instance = this;
        Utils.init(this);
        // The first start initialises the SDKs on the consent path (SplashActivity).
        if (!SharedUtils.getInstallFlag(this)) {
            SDKInit.init();
        }
    }
}
