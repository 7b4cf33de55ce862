/*
 * Gson model of the emergency contact list reply. The adapters show each contact's name and
 * mobile, and AddSiteEmerAdapter returns the id of the chosen one.
 */
package com.fentevik.securityassistant.bean;

import java.util.List;

/**
 * 紧急联系人列表返回对象
 */
public class EmergencyContactsBean {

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

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            /**
             * A string id; AddSiteEmerAdapter.getId returns this value for the chosen row.
             */
            private String id;
            private String name;
            private String mobile;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
