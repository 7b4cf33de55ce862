/*
 * Runs each command on the main thread by posting it to a Handler on the main looper. The command
 * runs later even when execute is called from that thread.
 */
package com.fentevik.securityassistant.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 主线程执行器
 */
public class MainThreadExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
