/*
 * Holds the app-wide constants shared by screens and network code. These include the integer codes
 * tagging each server request type, device type ids kept as strings, storage directories, activity
 * request codes, event keys, input patterns and SharedPreferences names. Most are compile-time
 * constants that the compiler copies into callers. The directory paths are instead computed once,
 * when the class initializes, from external storage and the application's package name.
 */
package com.fentevik.securityassistant.constant;

import android.os.Environment;

import com.fentevik.securityassistant.base.MyApplication;

import java.io.File;

public class Constant {

       //type 类型
       public static final int PST_LOGIN = 1000; //登录
       /**
        * Request type codes run one after another from 1000 for login to 1031 for register, with
        * no value reused, so each code names exactly one request type; a new type would take 1032.
        */
       public static final int PST_DEVICE_TYPES = 1001;  //获取设备类型
       public static final int PST_DEVICE_IS_ADD = 1002;  //查询设备是否已添加
       public static final int PST_DEVICE = 1003;  //获取设备列表
       public static final int PST_DELETE_DEVICE = 1004;  //删除设备
       public static final int PST_USER_IS_ADD_ADRESS = 1005;  //是否已绑定地址
       public static final int PST_MODIFY_DEVICE = 1006;  //编辑设备
       public static final int PST_LOGOUT = 1007;  //用户退出
       public static final int PST_USER_INFO = 1008;  //获取用户信息
       public static final int PST_PUSH_STATE = 1009;  //修改用户信息——推送状态
       public static final int PST_EMERGENCY_CONTACTS = 1010;  //获取紧急联系人列表
       public static final int PST_ADD_EMERGENCY = 1011;  //添加紧急联系人
       public static final int PST_DELETE_EMERGENCY = 1012;  //删除紧急联系人
       public static final int PST_MODIFY_EMERGENCY = 1013;  //编辑紧急联系人
       public static final int PST_DEVICE_STATUS = 1014;  //获取 设备 运行状态列表、和类型状态列表、故障排查列表
       public static final int PST_SEARCH_DEVICE = 1015;  //搜索设备
       public static final int PST_SILENCING = 1016;  //设备消音
       public static final int PST_RESET = 1017;  //设备复位
       public static final int PST_FIRE_HANDLE = 1018;  // 获取 处理流程
       public static final int PST_IMG_CODE = 1019;  //获取 图片验证码
       public static final int PST_VERIFY_MOBILE = 1020;  //验证手机号
       public static final int PST_UPLOAD_PORTRAIT = 1021;  //上传头像
       public static final int PST_GET_SITE = 1022;  //获取站点信息
       public static final int PST_ADD_SITE = 1023;  //添加站点信息
       public static final int PST_MODIFY_SITE = 1024;  //修改站点信息
       public static final int PST_ADD_DEVICE = 1025;  //添加设备
       public static final int PST_GET_LOGS = 1026;  //获取日志列表
       public static final int PST_CLEAR_LOGS = 1027;  //删除日志
       public static final int PST_GET_LOG_TYPE = 1028;  //日志分类
       public static final int PST_GET_RENEWAL_DEVICE = 1029;  //获取即将过期设备
       public static final int PST_GET_MESSAGE_CODE = 1030;  //获取短信验证码
       public static final int PST_REGISTER = 1031;  //注册

    /**
     * Type ids are Strings, not ints, so they must be compared with equals() rather than ==.
     */
    public static final String NB_SMOKE_TYPE = "300";       //nb烟感类型id
    public static final String NB_TEMPERATURE_TYPE = "301"; //nb感温类型id
    public static final String NB_NATGAS_TYPE = "302";      //nb天然气报警类型id
    public static final String NB_LIQUEFIED_GAS_TYPE = "303";   //nb液化气报警类型id

    public static final String GAS_TYPE_433 = "101";   //433燃气
    public static final String SMOKE_TYPE_433 = "21";   //433烟感
    public static final String TEMPERATURE_TYPE_433 = "30"; //433温感

    public static final String WIRELESS_CONTROLLER = "0130";    //无线控制器

    /**
     * Evaluated once when the class initializes, so the application instance must already be
     * available before any directory field is first read. The inlined int and String constants do
     * not trigger this initialization.
     */
    public static final String ROOT_DIRECTORY = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator + MyApplication.getInstance().getPackageName();

    public static final String EXCEL_FILE_DIRECTORY = ROOT_DIRECTORY + File.separator + "/File";

    public static final String PORTRAIT = ROOT_DIRECTORY + File.separator + "MyPortrait";   //头像存储地址

    public static final String MOBILE_SIZE_DIRECTORY = ROOT_DIRECTORY + File.separator + "MobileSize";   //设备预览图存储地址

    /**
     * Request codes are written in hex: 0x6e is 110 and 0x6f is 111, 0xc8 below is 200 and 0x12c
     * is 300.
     */
    public static final int ADD_EMERGENCY_CONTACT = 0X6e;   //添加紧急联系人
    public static final int MODIFY_EMERGENCY_CONTACT = 0x6f;    //修改紧急联系人

    public static final int MODIFY_NICKNAME_REQUEST = 0xc8; // 修改设备昵称返回码
    public static final int SCAN_QR_CODE_REQUEST  = 0x12c;  //扫描二维码返回码
    public static final int ALL_PLACE_REQUEST = 0x190;  //所有适用场所返回码
    public static final int JUMP_FIRE_HANDLE = 0x190;   //进入火警处理流程

    public static final int REGISTER_REQUEST = 0x8; // 用户注册返回码

    /**
     * Flags for list loading: 1 reloads from the top, 2 appends the next page.
     */
    public static final int PULL_DOWN = 0x1; // 下拉刷新
    public static final int PULL_UP = 0x2; // 上拉加载更多

    /**
     * Event keys are compared as plain strings, so sender and receiver must both use these
     * constants for an event to match.
     */
    public static final String EBS_REFRESH_DEVICE_LIST = "refreshDeviceList"; //刷新设备列表
    public static final String EBS_GET_DEVICE_TYPE = "getDeviceType";   //获取设备类型

    public static final String EBS_REFRSH_EMER = "refreshEmer"; //刷新紧急联系人
    public static final String EBS_REFRSH_SITE = "refreshSite"; //刷新站点

    public static final String GATEWAY_ID = "gatewayId";    //网关ID

    public static final String GATEWAY_TYPE = "gateway";    //网关

    /**
     * Must equal the FileProvider authority declared in the manifest, because
     * FileProvider.getUriForFile fails for an authority it cannot find.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.ccdfire.family.fileprovider"; //FileProvider Authorities

    public static final String CERTIFICATE_PASSWORD = "CERTIFICATE_PASSWORD_PLACEHOLDER";

    /**
     * Matches 11 digits: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine more digits, so
     * 15000000000 passes and 16000000000 fails. The pattern has no anchors, so String.matches
     * tests the whole input while Matcher.find would also accept it inside longer text.
     */
    public static final String IS_PHONE = "1(3|4|5|7|8|9)[0-9]{9}";

    /**
     * Expects 12 uppercase hex characters, a comma and one or more digits, e.g. ABCDEF012345,21;
     * lowercase hex letters fail.
     */
    public static final String IS_QR_CONTENT = "[0-9A-F]{12},\\d+";

    public static final String SHARED_NAME = "ccdUserShared";   //SharedPreferences名称

    public static final String SHARED_USER_PHONE = "userPhone"; //存储用户号码Key

    public static final String SHARED_USER_PASSWORD = "userPassword";  //存储用户密码Key

    public static final String SHARED_JPUSH_ID = "jpushID"; //存储极光推送id

    public static final String SHARED_INSTALL_FLAG = "installFlag";

}
