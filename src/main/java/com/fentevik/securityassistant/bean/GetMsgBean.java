/*
 * Server reply that holds only an error code and message, both as strings.
 */
package com.fentevik.securityassistant.bean;

/**
 * 通用返回对象，只含返回码和提示信息
 */
public class GetMsgBean {

    private String errmsg;
    private String errno;

    public String getErrmsg() {
        return errmsg;
    }

    public String getErrno() {
        return errno;
    }
}
