/*
 * Collects the server base URL and the relative endpoint paths that HttpCalls names in its
 * Retrofit annotations. The paths are static final String literals because annotation values must
 * be compile-time constants. Most fields are package-private, so only code in the http package can
 * read them, while BASE_URL is public.
 */
package com.fentevik.securityassistant.http;

public class HttpUrls {

    static final String HOST_NAME = "http://dev-tunnel.example";// 服务器域名

    /**
     * Retrofit requires a base URL ending in "/". The paths below have no leading slash, so they
     * resolve under api/v2/ rather than from the host root; users/login, for example, becomes
     * api/v2/users/login.
     */
    public static final String BASE_URL = "https://203.0.113.10:5110/api/v2/";// 服务器接口基路径

    static final String RESET_PASSWORD = "users/pwd";// 重置密码

    static final String FORGET_RESET_PASSWORD = "users/fgt_pwd";// 忘记密码重置

    static final String VERIFICATION_MOBILE = "sms_codes";// 验证手机号

    static final String USER_REGISTER = "users/register";// 用户注册

    static final String USERS = "users"; // 用户信息

    static final String GET_IMG_CODE = "image_codes/{image_code_id}";// 获取图片验证码

    static final String CHECK_VERSION_UPDATE = "update_version/{cur_version}";// 检查版本更新

    static final String USER_LOGIN = "users/login";// 用户登录

    static final String USER_LOGOUT = "users/logout";// 用户登退出

    static final String SEARCH = "device_search";// 搜索设备

    /**
     * A trailing slash is kept in the request, so nb_detector/query_binding/ and
     * nb_detector/query_binding are sent as different URLs.
     */
    static final String ADD_NB_DEVICE = "nb_detector/query_binding/";// 查询NB设备绑定

    static final String ADD_NB_DEVICE_CONFIRM = "nb_detector/binding/";// 绑定NB设备

    static final String ADD_NB_DETECTOR = "verify_NB";  //核实、增加NB设备

    static final String GATEWAY_LIST = "gateways";// 用户所有网关设备

    static final String DEVICES = "devices";//  获取设备列表

    static final String DELETE_DETECTOR = "detectors/delete";// 删除探测器

    static final String GET_USER_DEVICES = "";// 用户所有从机设备列表

    static final String GATEWAY_DETECTORS = "gateway/detectors";// 查询网关所绑定的从机设备列表

    static final String DELETE_GATEWAY = "gateways/delete";// 删除网关

    static final String ADD_DEVICE = "detectors/add";// 添加设备

    static final String GET_DEVICE_TYPES = "device_types";// 获取设备类型列表

    static final String DEVICE_STATUS = "device_status";// 获取 设备 运行状态列表、和类型状态列表、故障排查列表

    static final String ADD_DEVICE_CONFIRM = "detectors/add_confirm";// 添加设备确认

    static final String ADD_GATEWAY_CONFIRM = "gateways/add_confirm";// 添加网关确认

    static final String GATEWAY_LOGS = "logs/gateway";// 网关日志

    /**
     * One path serves several verbs in HttpCalls: GET lists logs, PUT sends a log update and
     * DELETE with a body clears logs.
     */
    static final String DEVICE_LOGS = "logs"; //  获取日志列表

    static final String DETECTOR_LOGS = "logs/detector";// 从机日志

    static final String DELETE_DETECTOR_LOGS = "logs/delete_detector_logs";// 删除从机日志

    static final String DELETE_GATEWAY_LOGS = "logs/delete_gateway_logs";// 删除网关日志

    static final String NB_DETECTOR_LOGS = "nb_log/show/";// NB设备日志

    static final String ADD_GATEWAY = "gateways/add";//  添加网关

    static final String RENAME_GATEWAY = "rename/gateway_nickname/";// 重命名网关信息

    static final String RENAME_DETECTOR = "rename/detector_nickname/";// 重命名 设备信息

    static final String DEVICE_OPERATION = "device_setting";// 设备操作接口（消音、复位）

    static final String GET_PRIVACY = "notice";// 获取 隐私信息

    static final String MODIFY_PASSWORD = "users/chg_pwd"; // 修改 密码

    static final String NB_DETECTOR_RESET_OR_NOISE_REDUCTION = "nb_detector/mute_restoration/"; //NB设备消音、复位

    static final String DELETE_NB_DETECTOR = "nb_detector/delete/";   //删除NB设备

    static final String DELETE_NB_DETECTOR_LOGS = "nb_log/delete/";  // 删除 NB日志

    static final String SET_LOCATION = "set/device_location/";  // 设置 设备位置

    static final String SET_NICKNAME = "users/name";    // 修改用户 昵称

    static final String UPLOAD_PORTRAIT = "users/avatar";   // 上传 头像

    static final String EMERGENCY_CONTACTS = "users/emergency_user";    // 紧急联系人

    static final String USER_ADDRESS = "users/addr"; // 用户地址

    static final String GET_SITE = "users/site";    // 站点信息

    /**
     * Same value as VERIFICATION_MOBILE; HttpCalls uses GET with this constant and POST with that
     * one.
     */
    static final String GET_SMS_CODE    = "sms_codes";  //获取 短信验证码
    static final String GET_LOGS_TYPE =  "log_types"; //获取日志分类

    static final String RENAME_NB_DETECTOR = "rename/nb_detector_nickname/";// 重命名 NB设备信息

    static final String VERIFY_MOBILE = "users/pwd?";
}
