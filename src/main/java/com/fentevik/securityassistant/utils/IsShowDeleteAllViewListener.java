/*
 * Callback telling the listener whether the delete-all bar is now shown.
 */
package com.fentevik.securityassistant.utils;

/**
 * 通知是否显示了全部删除栏
 */
public interface IsShowDeleteAllViewListener {
    void isShowDeleteAllView(boolean isShowDeleteAllView);
}
