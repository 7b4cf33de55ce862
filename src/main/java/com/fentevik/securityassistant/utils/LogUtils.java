/*
 * Sends error and info messages to Logger as one string, with the tag and message joined by a tab.
 */
package com.fentevik.securityassistant.utils;

import com.orhanobut.logger.Logger;

/**
 * 日志工具，交给Logger输出
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Logger.e(tag + "\t" + msg);
    }

    public static void i(String tag, String msg) {
        Logger.i(tag + "\t" + msg);
    }
}
