/*
 * Holds the reply to creating a site: errno and errmsg as text, plus a DataBean with the new
 * site's id, name, device count and em_ contact fields. The outer class has getters but no
 * setters, so code outside it can only read those three fields. They stay null unless something
 * sets the fields directly.
 */
package com.fentevik.securityassistant.bean;

/**
 * 新建看护点返回对象
 */

public class AddSite {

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
         * An int, so an absent count reads as 0 rather than null.
         */
        private int device_count;
        /**
         * The three em_ fields are independent Strings, and nothing here checks that the id,
         * mobile and name belong together.
         */
        private String em_id;
        private String em_mobile;
        private String em_name;
        private String name;
        private String site_id;


        public int getDevice_count() {
            return device_count;
        }

        public void setDevice_count(int device_count) {
            this.device_count = device_count;
        }

        public String getEm_id() {
            return em_id;
        }

        public void setEm_id(String em_id) {
            this.em_id = em_id;
        }

        public String getEm_mobile() {
            return em_mobile;
        }

        public void setEm_mobile(String em_mobile) {
            this.em_mobile = em_mobile;
        }

        public String getEm_name() {
            return em_name;
        }

        public void setEm_name(String em_name) {
            this.em_name = em_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSite_id() {
            return site_id;
        }

        public void setSite_id(String site_id) {
            this.site_id = site_id;
        }
    }
}
