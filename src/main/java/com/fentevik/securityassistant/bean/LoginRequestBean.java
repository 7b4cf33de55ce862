package com.fentevik.securityassistant.bean;

/**
 * 登录请求对象，作为请求体以 json 发送
 */
public class LoginRequestBean {

    /**
     * Fields are the json keys of the login body, so keep their names when editing.
     */
    private String mobile;
    private String password;
    /**
     * LoginActivity always passes 1.
     */
    private int type;
    // 极光推送的 registration id；为 null 时该键不会被发送
    private String registration_id;

    public LoginRequestBean(String mobile, String password, int type, String registration_id) {
        this.mobile = mobile;
        this.password = password;
        this.type = type;
        this.registration_id = registration_id;
    }
}
