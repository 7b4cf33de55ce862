/*
 * Gson model of a device log reply. It holds errno and errmsg at the top level, and under data a
 * page of log entries plus the number of the last page. Field names match the json keys, so
 * renaming a field stops it from being filled. Each entry identifies a device by bssid, name and
 * site, and records an event with its type, times, handling state and value.
 */
package com.fentevik.securityassistant.bean;

import java.util.List;

/**
 * 获取设备日志返回对象
 */
public class DeviceLogBean {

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
         * psize is the number of the last page.
         */
        private int psize;
        /**
         * Null when the key is missing; an empty page parses as an empty list.
         */
        private List<ItemBean> items;

        public int getPsize() {
            return psize;
        }

        public List<ItemBean> getItems() {
            return items;
        }

        public static class ItemBean {

            private String log_id;
            private String bssid;
            // 设备名称
            private String name;
            // 设备位置
            private String site;
            /**
             * This is an int, while state and dispose_type_id are strings, so each must be
             * compared in its own way.
             */
            private int event_type;
            private String event_name;
            /**
             * event_time and update_time are compact digits, yyyyMMddHHmmss.
             */
            private String event_time;
            private String update_time;
            // "0" 未处理, "1" 已处理
            private String state;
            private String dispose_type_id;
            private String value;

            public String getLog_id() {
                return log_id;
            }

            public String getBssid() {
                return bssid;
            }

            public String getName() {
                return name;
            }

            public String getSite() {
                return site;
            }

            public int getEvent_type() {
                return event_type;
            }

            public String getEvent_name() {
                return event_name;
            }

            public String getEvent_time() {
                return event_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getState() {
                return state;
            }

            public String getDispose_type_id() {
                return dispose_type_id;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
