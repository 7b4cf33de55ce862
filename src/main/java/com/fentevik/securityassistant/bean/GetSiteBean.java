/*
 * Gson model of the site list reply. Each site carries its own id and name, plus the id, name and
 * mobile of its emergency contact, which SiteAdapter shows on each row.
 */
package com.fentevik.securityassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取看护点（场所）列表返回对象，新增、修改看护点也用它解析返回码
 */
public class GetSiteBean {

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

        private List<ItemBean> items;

        public List<ItemBean> getItems() {
            return items;
        }

        /**
         * Serializable because a single site travels in a Bundle under "siteBean".
         */
        public static class ItemBean implements Serializable {

            /**
             * Both ids are strings, like the contact id that AddSiteEmerAdapter.getId returns.
             */
            private String site_id;
            private String name;
            private String em_id;
            private String em_name;
            private String em_mobile;

            public String getSite_id() {
                return site_id;
            }

            public String getName() {
                return name;
            }

            public String getEm_id() {
                return em_id;
            }

            public String getEm_name() {
                return em_name;
            }

            public String getEm_mobile() {
                return em_mobile;
            }
        }
    }
}
