/*
 * Holds a paged reply of device records that each carry an ex_date: errno and errmsg as text, and
 * a Data object with cur_page, psize, size and a list of Items. Its shape matches DeviceListBean
 * with ex_date added, but the two classes share no type, so code that handles both must copy
 * fields one by one. Items does not implement Serializable, so, unlike DeviceListBean's items, a
 * record here cannot go through Java serialization as it stands.
 */
package com.fentevik.securityassistant.bean;

import java.util.List;

/**
 * 到期续费返回对象
 */
public class RenewalDeviceBean {

    /**
     * Null until set, and nothing here ties its presence to errno, so readers must check it before
     * calling getItems.
     */
    private Data data;
    private String errmsg;
    /**
     * The status code is text, so checks against a code must use equals; == compares references,
     * not content.
     */
    private String errno;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getErrno() {
        return errno;
    }

    /**
     * The three paging ints read 0 when unset, and nothing checks them against the length of
     * items, so a page count computed from psize must handle a zero divisor.
     */
    public static class Data {

        private int cur_page;
        /**
         * getItems hands back this same list, not a copy, so changes made through it change the
         * bean; it is null if never set, which is not the same as empty.
         */
        private List<Items> items;
        private int psize;
        private int size;

        public void setCur_page(int cur_page) {
            this.cur_page = cur_page;
        }

        public int getCur_page() {
            return cur_page;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public List<Items> getItems() {
            return items;
        }

        public void setPsize(int psize) {
            this.psize = psize;
        }

        public int getPsize() {
            return psize;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }

        public static class Items {

            private String addr_id;
            private String addr_name;
            private String bssid;
            /**
             * The expiry is kept as a raw string with no parsing, so comparing two such strings
             * orders them by time only when both use the same fixed-width layout.
             */
            private String ex_date;
            private String id;
            private String is_feedback;
            private String is_fire;
            private String is_linkage;
            private String is_malfunction;
            private String is_online;
            private String is_shielding;
            private String is_supervise;
            private String name;
            private String site;
            /**
             * A primitive int, so a record with no type set reads as 0 rather than null.
             */
            private int type_id;
            private String update_time;
            private String psn;
            //对应的设备图片
            private String icoPath;

            /**
             * icoPath is the only camelCase field, and nothing in this class derives it from
             * type_id; it holds whatever was last passed to setIcoPath.
             */
            public String getIcoPath() {
                return icoPath;
            }

            public void setIcoPath(String icoPath) {
                this.icoPath = icoPath;
            }

            public void setAddr_id(String addr_id) {
                this.addr_id = addr_id;
            }

            public String getAddr_id() {
                return addr_id;
            }

            public void setAddr_name(String addr_name) {
                this.addr_name = addr_name;
            }

            public String getAddr_name() {
                return addr_name;
            }

            public void setBssid(String bssid) {
                this.bssid = bssid;
            }

            public String getBssid() {
                return bssid;
            }

            public void setEx_date(String ex_date) {
                this.ex_date = ex_date;
            }

            public String getEx_date() {
                return ex_date;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setIs_feedback(String is_feedback) {
                this.is_feedback = is_feedback;
            }

            public String getIs_feedback() {
                return is_feedback;
            }

            public void setIs_fire(String is_fire) {
                this.is_fire = is_fire;
            }

            public String getIs_fire() {
                return is_fire;
            }

            public void setIs_linkage(String is_linkage) {
                this.is_linkage = is_linkage;
            }

            public String getIs_linkage() {
                return is_linkage;
            }

            public void setIs_malfunction(String is_malfunction) {
                this.is_malfunction = is_malfunction;
            }

            public String getIs_malfunction() {
                return is_malfunction;
            }

            public void setIs_online(String is_online) {
                this.is_online = is_online;
            }

            public String getIs_online() {
                return is_online;
            }

            public void setIs_shielding(String is_shielding) {
                this.is_shielding = is_shielding;
            }

            public String getIs_shielding() {
                return is_shielding;
            }

            public void setIs_supervise(String is_supervise) {
                this.is_supervise = is_supervise;
            }

            public String getIs_supervise() {
                return is_supervise;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setSite(String site) {
                this.site = site;
            }

            public String getSite() {
                return site;
            }

            public void setType_id(int type_id) {
                this.type_id = type_id;
            }

            public int getType_id() {
                return type_id;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getPsn() {
                return psn;
            }

            public void setPsn(String psn) {
                this.psn = psn;
            }
        }
    }
}
