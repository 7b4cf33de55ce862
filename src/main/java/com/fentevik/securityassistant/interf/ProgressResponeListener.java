package com.fentevik.securityassistant.interf;

/**
 * describe: 手动进度监听
 */

public interface ProgressResponeListener {
    /**
     * 进度
     *
     * @param currentBytes 当前读取字节
     * @param totalBytes   总字节
     * @param done         是否下载完成
     */
    void onResponeProgress(long currentBytes, long totalBytes, boolean done);
}
