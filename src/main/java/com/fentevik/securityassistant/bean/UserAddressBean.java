/*
 * Gson model of the user address reply. Under data are an address id, a province, a detail address
 * and a full address string.
 */
package com.fentevik.securityassistant.bean;

/**
 * 查询用户地址返回对象
 */
public class UserAddressBean {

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
         * addr_id is null when the user has no address yet.
         */
        private String addr_id;
        private String province;
        private String address;
        /**
         * A separate field from province and address; nothing in this class builds it from them.
         */
        private String full_address;

        public String getAddr_id() {
            return addr_id;
        }

        public String getProvince() {
            return province;
        }

        public String getAddress() {
            return address;
        }

        public String getFull_address() {
            return full_address;
        }
    }
}
