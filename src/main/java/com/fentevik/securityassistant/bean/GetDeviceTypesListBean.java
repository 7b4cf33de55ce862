/*
 * Gson model of the device type list reply. Under data is a list of types, each with an int id, a
 * name, a psn and an icon address.
 */
package com.fentevik.securityassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取设备类型列表返回对象
 */
public class GetDeviceTypesListBean {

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

        /**
         * Serializable because the chosen type travels in a Bundle ("currentDeviceType", "info").
         */
        public static class ItemsBean implements Serializable {

            /**
             * A primitive field, so a missing id parses as 0.
             */
            private int id;
            private String name;
            private String psn;
            // 设备类型图片地址
            private String ico_path;

            /**
             * Gson calls a no-argument constructor when one exists, instead of allocating the
             * object without running a constructor.
             */
            public ItemsBean() {
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPsn() {
                return psn;
            }

            public String getIco_path() {
                return ico_path;
            }
        }
    }
}
