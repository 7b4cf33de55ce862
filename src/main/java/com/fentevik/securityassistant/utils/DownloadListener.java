package com.fentevik.securityassistant.utils;

import java.io.File;

/**
 * @decription 下载进度监听接口
 */
public interface DownloadListener {
    void onFinish(File file);  //下载完成

    /**
     * Receives a whole-number percentage of bytes read over content length.
     */
    void onProgress(int progress);  //下载进度

    void onFailed(String errMsg);   //下载失败
}
