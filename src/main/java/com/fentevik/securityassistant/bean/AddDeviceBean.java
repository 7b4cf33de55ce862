/*
 * Holds the reply to adding a device to a site: a status pair (errno, errmsg) and a nested
 * DataBean that describes the added device. Every field is private with a plain getter and setter,
 * so the class enforces no rules of its own, and any check on errno or on the flags is left to the
 * caller. errno is kept as a String, so status codes are compared as text, and every reference
 * field stays null until it is set.
 */
package com.fentevik.securityassistant.bean;

/**
 * 向看护点添加设备接口返回的json对象
 */
public class AddDeviceBean {

    /**
     * Null until set, and nothing in this class ties it to errno, so a reader cannot assume it is
     * filled for any particular status.
     */
    private DataBean data;
    private String errmsg;
    /**
     * The status code is stored as text, so a check against a code is a string comparison that
     * needs equals; == would compare references, not content.
     */
    private String errno;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    /**
     * One device record as returned after the add; every field is independent, with no validation
     * and no derived values.
     */
    public static class DataBean {

        /**
         * Declared as Object, so it can hold a string, a number or a nested structure, and callers
         * must test its type before casting.
         */
        private Object site;
        private String device_type_name;
        private String wireless_detector_id;
        private String wd_bssid;
        /**
         * Every is_ flag here is a String except is_delete, so the flags are compared as text and
         * an unset one reads as null rather than false.
         */
        private String is_supervise;
        private String wireless_controller_id;
        private String wc_bssid;
        private String nb_bssid;
        /**
         * Both timestamps are kept as raw strings; nothing in this class parses or orders them.
         */
        private String create_time;
        private String is_malfunction;
        private String is_feedback;
        private String is_linkage;
        private String nb_detector_id;
        private String is_fire;
        private String is_shielding;
        private String is_online;
        private String name;
        private String update_time;
        /**
         * A primitive int, so an unset value reads as 0 and cannot be told apart from an explicit
         * 0, unlike the String flags above, which read null when unset.
         */
        private int is_delete;

        public Object getSite() {
            return site;
        }

        public void setSite(Object site) {
            this.site = site;
        }

        public String getDevice_type_name() {
            return device_type_name;
        }

        public void setDevice_type_name(String device_type_name) {
            this.device_type_name = device_type_name;
        }

        public String getWireless_detector_id() {
            return wireless_detector_id;
        }

        public void setWireless_detector_id(String wireless_detector_id) {
            this.wireless_detector_id = wireless_detector_id;
        }

        public String getWd_bssid() {
            return wd_bssid;
        }

        public void setWd_bssid(String wd_bssid) {
            this.wd_bssid = wd_bssid;
        }

        public String getIs_supervise() {
            return is_supervise;
        }

        public void setIs_supervise(String is_supervise) {
            this.is_supervise = is_supervise;
        }

        public String getWireless_controller_id() {
            return wireless_controller_id;
        }

        public void setWireless_controller_id(String wireless_controller_id) {
            this.wireless_controller_id = wireless_controller_id;
        }

        public String getWc_bssid() {
            return wc_bssid;
        }

        public void setWc_bssid(String wc_bssid) {
            this.wc_bssid = wc_bssid;
        }

        public String getNb_bssid() {
            return nb_bssid;
        }

        public void setNb_bssid(String nb_bssid) {
            this.nb_bssid = nb_bssid;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIs_malfunction() {
            return is_malfunction;
        }

        public void setIs_malfunction(String is_malfunction) {
            this.is_malfunction = is_malfunction;
        }

        public String getIs_feedback() {
            return is_feedback;
        }

        public void setIs_feedback(String is_feedback) {
            this.is_feedback = is_feedback;
        }

        public String getIs_linkage() {
            return is_linkage;
        }

        public void setIs_linkage(String is_linkage) {
            this.is_linkage = is_linkage;
        }

        public String getNb_detector_id() {
            return nb_detector_id;
        }

        public void setNb_detector_id(String nb_detector_id) {
            this.nb_detector_id = nb_detector_id;
        }

        public String getIs_fire() {
            return is_fire;
        }

        public void setIs_fire(String is_fire) {
            this.is_fire = is_fire;
        }

        public String getIs_shielding() {
            return is_shielding;
        }

        public void setIs_shielding(String is_shielding) {
            this.is_shielding = is_shielding;
        }

        public String getIs_online() {
            return is_online;
        }

        public void setIs_online(String is_online) {
            this.is_online = is_online;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }
    }
}
