/*
 * Holds the reply listing the detectors bound to a gateway: errno and errmsg as text, and a
 * DetectorBean that wraps a list of DetectorListBean entries. The wrapper sits under the field
 * detector, not under data as in the other replies. Reaching one detector takes
 * getDetector().getDetector_list().get(i), and each step can yield null or an empty list, so
 * callers must guard both levels.
 */
package com.fentevik.securityassistant.bean;

import java.util.List;

/**
 * 查询网关下绑定的探测器列表返回的json对象
 */
public class GatewayDetectorsBean {

    private DetectorBean detector;
    private String errmsg;
    private String errno;

    public DetectorBean getDetector() {
        return detector;
    }

    public void setDetector(DetectorBean detector) {
        this.detector = detector;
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

    public static class DetectorBean {
        /**
         * Returned as the same list object, not a copy. It is null if never set, which differs
         * from an empty list that a caller can loop over without error.
         */
        private List<DetectorListBean> detector_list;

        public List<DetectorListBean> getDetector_list() {
            return detector_list;
        }

        public void setDetector_list(List<DetectorListBean> detector_list) {
            this.detector_list = detector_list;
        }

        public static class DetectorListBean {

            private String detector_id;
            private String detector_nickname;
            /**
             * Stored as a String, so any check on the detector type is a text comparison with
             * equals.
             */
            private String detector_type;

            public String getDetector_id() {
                return detector_id;
            }

            public void setDetector_id(String detector_id) {
                this.detector_id = detector_id;
            }

            public String getDetector_nickname() {
                return detector_nickname;
            }

            public void setDetector_nickname(String detector_nickname) {
                this.detector_nickname = detector_nickname;
            }

            public String getDetector_type() {
                return detector_type;
            }

            public void setDetector_type(String detector_type) {
                this.detector_type = detector_type;
            }
        }
    }
}
