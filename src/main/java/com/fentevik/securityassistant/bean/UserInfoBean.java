/*
 * Gson model of the user info reply. Under data are the avatar address, the name, the device count
 * and the push flag.
 */
package com.fentevik.securityassistant.bean;

/**
 * 获取用户信息（及修改推送状态）返回对象
 */
public class UserInfoBean {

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
        private String name;
        /**
         * A primitive field, so a missing count parses as 0, not null.
         */
        private int device_count;
        /**
         * 0 means push is off; any other value means on.
         */
        private int is_push;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getName() {
            return name;
        }

        public int getDevice_count() {
            return device_count;
        }

        public int getIs_push() {
            return is_push;
        }
    }
}
