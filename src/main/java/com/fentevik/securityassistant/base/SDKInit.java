/*
 * Sets up third-party libraries in one call: init runs push, xUtils, logger, MultiDex and
 * LeakCanary setup in that order. Each step except the logger uses MyApplication.getInstance(), so
 * the application instance must exist before init is called.
 */
package com.fentevik.securityassistant.base;

import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.squareup.leakcanary.LeakCanary;

import org.xutils.x;

public class SDKInit {
    //日志过滤TAG
    private static final String TAG = "SaxonLog";

    /**
     * 初始化SDK
     */
    public static void init() {
        jpushInit();
        xInit();
        loggerInit();
        multiDexInit();
        leakCanaryInit();
    }

    /**
     * 初始化极光推送
     */
    public static void jpushInit() {
        // Debug mode is switched on in every build, not only debug ones.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(MyApplication.getInstance());
    }

    /**
     * 初始化x框架
     */
    public static void xInit() {
        x.Ext.init(MyApplication.getInstance());
        x.Ext.setDebug(true);// 输出debug日志
    }

    /**
     * 初始化日志监控框架
     */
    public static void loggerInit() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag(TAG)
                .build();
        // Every line logged through Logger after this call carries the filter tag.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    /**
     * 初始化MultiDex
     */
    public static void multiDexInit() {
        MultiDex.install(MyApplication.getInstance());
    }

    /**
     * 初始化内存泄漏检测工具
     */
    public static void leakCanaryInit() {
        // LeakCanary is installed only when AppUtils reports a debuggable build.
        if (AppUtils.isAppDebug()) {
            LeakCanary.install(MyApplication.getInstance());
        }
    }
}
