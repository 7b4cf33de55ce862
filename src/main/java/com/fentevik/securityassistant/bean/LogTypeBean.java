/*
 * Gson model of a reply whose data is a bare array of log categories, each an int id with a name.
 */
package com.fentevik.securityassistant.bean;

import java.util.List;

/**
 * 获取日志分类返回对象，data 直接是数组
 */
public class LogTypeBean {

    private List<Data> data;
    private String errmsg;
    private String errno;

    public List<Data> getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getErrno() {
        return errno;
    }

    public static class Data {

        /**
         * A primitive field, so a missing id parses as 0.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
