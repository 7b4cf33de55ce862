/*
 * Gson model of the portrait upload reply: errno, errmsg and, under data, the address of the
 * stored avatar.
 */
package com.fentevik.securityassistant.bean;

/**
 * 上传头像返回对象
 */
public class UploadPortraitBean {

    /**
     * Null when the reply has no data object.
     */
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

        private String avatar_url;

        public String getAvatar_url() {
            return avatar_url;
        }
    }
}
