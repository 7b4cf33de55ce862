/*
 * Gson target for replies that hold errno, errmsg and, under data, a disposal type and an update
 * time. The getters only read the parsed values.
 */
package com.fentevik.securityassistant.bean;

/**
 * 复核火警返回对象，消音、复位也用它解析返回码
 */
public class CheckFireAlarmBean {

    /**
     * Gson leaves this null when the reply has no data object.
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

        // "0" 误报, "1" 测试, "2" 真实火警
        private String dispose_type_id;
        /**
         * Compact digits, yyyyMMddHHmmss.
         */
        private String update_time;

        public String getDispose_type_id() {
            return dispose_type_id;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}
