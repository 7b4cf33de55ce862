/*
 * Gson model of a reply that carries only errno and errmsg, both as strings.
 */
package com.fentevik.securityassistant.bean;

/**
 * 修改昵称返回对象
 */
public class SetNicknameBean {

    private String errmsg;
    private String errno;

    public String getErrmsg() {
        return errmsg;
    }

    public String getErrno() {
        return errno;
    }
}
