/*
 * Holds a download's base URL, relative URL, save path and callback-thread choice in fields fixed
 * at construction. Instances come from the nested Builder. Its constructor takes the three
 * required values, and the thread choice is optional.
 */
package com.fentevik.securityassistant.utils;

/**
 * 下载参数
 */
public class InputParameter {

    private final String baseUrl;
    private final String relativeUrl;
    private final String filePath;
    private final boolean callbackOnUiThread;

    /**
     * Private, so instances come only from Builder.build.
     */
    private InputParameter(Builder builder) {
        baseUrl = builder.baseUrl;
        relativeUrl = builder.relativeUrl;
        filePath = builder.filePath;
        callbackOnUiThread = builder.callbackOnUiThread;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getRelativeUrl() {
        return relativeUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isCallbackOnUiThread() {
        return callbackOnUiThread;
    }

    public static class Builder {
        private final String baseUrl;
        private final String relativeUrl;
        private final String filePath;
        /**
         * False unless set, and then DownloadUtil calls back on the download thread.
         */
        private boolean callbackOnUiThread;

        /**
         * @param baseUrl     服务器地址
         * @param relativeUrl 下载地址
         * @param filePath    保存路径
         */
        public Builder(String baseUrl, String relativeUrl, String filePath) {
            this.baseUrl = baseUrl;
            this.relativeUrl = relativeUrl;
            this.filePath = filePath;
        }

        /**
         * 完成和失败回调是否在主线程执行
         */
        public Builder setCallbackOnUiThread(boolean callbackOnUiThread) {
            this.callbackOnUiThread = callbackOnUiThread;
            // Returns the builder so calls can be chained.
            return this;
        }

        public InputParameter build() {
            // Each build makes a new instance from the builder's current values.
            return new InputParameter(this);
        }
    }
}
