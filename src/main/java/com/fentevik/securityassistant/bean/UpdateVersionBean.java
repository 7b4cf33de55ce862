package com.fentevik.securityassistant.bean;

/**
 * 检查版本更新返回对象
 */
public class UpdateVersionBean {

    private DataBean data;
    private String errmsg;
    private String errno;

    public DataBean getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getErrno() {
        return errno;
    }

    public static class DataBean {

        /**
         * The newest version name.
         */
        private String version;
        /**
         * Download address of the newest APK; empty or absent when the version asked about is
         * already the newest.
         */
        private String url;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }
}
