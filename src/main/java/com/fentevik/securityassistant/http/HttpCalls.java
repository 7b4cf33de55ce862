/*
 * Declares the server API as a Retrofit interface, and Retrofit builds the implementation at run
 * time. Each method maps one HTTP verb and one relative path from HttpUrls to a call. Every method
 * returns Call<ResponseBody>, so the raw body comes back unparsed, and each caller decodes it and
 * chooses execute() or enqueue(). Several resources are reached by one path under different verbs,
 * such as devices, logs, users, users/site and users/emergency_user, so there the verb alone
 * decides whether data is read, created, changed or removed.
 */
package com.fentevik.securityassistant.http;

import com.fentevik.securityassistant.bean.LoginRequestBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpCalls {

    @GET(HttpUrls.USER_ADDRESS)
    Call<ResponseBody> getUserAddress();

    @GET(HttpUrls.GATEWAY_LIST)   //用户网关列表
    Call<ResponseBody> userGatewayList();

    /**
     * The map is written into the request body by the converter set on the Retrofit instance, so
     * its keys must match the field names the server expects.
     */
    @POST(HttpUrls.NB_DETECTOR_LOGS)
    Call<ResponseBody> searchNbDetectorLogs(@Body Map<String, String> map);

    @POST(HttpUrls.ADD_NB_DEVICE)   //查询NB设备绑定
    Call<ResponseBody> addNbDevice(@Body Map<String, String> map);

    /**
     * Login sends a typed bean instead of a map, so the bean's fields define the body layout.
     */
    @POST(HttpUrls.USER_LOGIN)  //登录
    Call<ResponseBody> userLogin(@Body LoginRequestBean loginRequestBean);

    /**
     * How a bare String body is encoded depends on the converter: a scalars converter sends it as
     * is, while a JSON converter wraps it in quotes.
     */
    @POST(HttpUrls.USER_LOGOUT)    //退出登录
    Call<ResponseBody> userLogout(@Body String emp);

    @POST(HttpUrls.ADD_NB_DEVICE_CONFIRM)   //绑定NB设备
    Call<ResponseBody> addNbDeviceConfirm(@Body Map<String, String> map);

    @POST(HttpUrls.DEVICE_OPERATION)    //设备消音、复位等操作
    Call<ResponseBody> deviceOperation(@Body Map<String, String> map);

    /**
     * users/site is read with GET here, created with POST and changed with PUT below; only the
     * verb differs.
     */
    @GET(HttpUrls.GET_SITE)
    Call<ResponseBody> getSite();

    @POST(HttpUrls.GET_SITE)
    Call<ResponseBody> addSite(@Body Map<String, String> map);

    @PUT(HttpUrls.GET_SITE)
    Call<ResponseBody> modifySite(@Body Map<String, String> map);

    @POST(HttpUrls.NB_DETECTOR_RESET_OR_NOISE_REDUCTION)
    Call<ResponseBody> nbDetectorResetOrNoiseReduction(@Body Map<String, String> map);

    @POST(HttpUrls.SET_LOCATION)
    Call<ResponseBody> setLocation(@Body Map<String, String> map);

    /**
     * A DELETE without a body carries the id only as a query parameter, e.g.
     * nb_log/delete/?detector_id=12.
     */
    @HTTP(method = "DELETE", path = HttpUrls.DELETE_NB_DETECTOR_LOGS)
    Call<ResponseBody> deleteNBLogs(@Query("detector_id") String detectorID);

    @HTTP(method = "DELETE", path = HttpUrls.DELETE_NB_DETECTOR)
    Call<ResponseBody> deleteNbDetector(@Query("nb_detector_id") String nbDetectorID);

    /**
     * GET on verify_NB checks a detector by its bssid, while POST on the same path further down
     * sends a map to it.
     */
    @GET(HttpUrls.ADD_NB_DETECTOR)   //核实NB设备
    Call<ResponseBody> verifyNBDetector(@Query("bssid") String bssid);

    /**
     * Each map entry becomes one query parameter, so log filters and paging can change without
     * changing this signature.
     */
    @GET(HttpUrls.DEVICE_LOGS)   //用户设备日志列表
    Call<ResponseBody> getDeviceLogs(@QueryMap Map<String, String> map);

    @PUT(HttpUrls.DEVICES)  //修改设备
    Call<ResponseBody> modifyDeviceSettings(@Body Map<String, String> map);

    /**
     * Same devices path as getDevicesList, but filtered by expire and export instead of by paging
     * values.
     */
    @GET(HttpUrls.DEVICES)  //获取即将过期设备
    Call<ResponseBody> getRenewlDevice(@Query("expire") String expire, @Query("export") String export);

    @HTTP(method = "DELETE", hasBody = true, path = HttpUrls.DEVICE_LOGS)   //删除日志
    Call<ResponseBody> clearLogs(@Body Map<String, List> map);

    @GET(HttpUrls.GET_LOGS_TYPE)   //获取日志类型
    Call<ResponseBody> getLogType();

    /**
     * POST on gateways/add sends the gateway data, while the GET on the same path below passes
     * only the gateway bssid as a query parameter.
     */
    @POST(HttpUrls.ADD_GATEWAY)   //添加网关
    Call<ResponseBody> addGateway(@Body Map<String, String> map);

    @GET(HttpUrls.ADD_GATEWAY)   //添加网关确认
    Call<ResponseBody> addGatewayConfirm(@Query("gateway_bssid") String GatewayBSSID);

    @GET(HttpUrls.GATEWAY_DETECTORS)   //查询网关所绑定的从机设备列表
    Call<ResponseBody> searchGatewayDetectors(@Query("gateway_id") String gateway_id);

    /**
     * Combines a query parameter naming the gateway with a body holding the new values.
     */
    @POST(HttpUrls.RENAME_GATEWAY)   //重命名网关信息
    Call<ResponseBody> renameGateway(@Query("gateway_id") String gateway_id, @Body Map<String, String> map);

    @HTTP(method = "DELETE", path = HttpUrls.DELETE_GATEWAY)   //删除网关
    Call<ResponseBody> deleteGateway(@Query("gateway_id") String gatewayID);

    @HTTP(method = "DELETE", path = HttpUrls.DELETE_GATEWAY_LOGS)   //删除网关日志
    Call<ResponseBody> deleteGatewayLogs(@Query("gateway_id") String gatewayID);

    @HTTP(method = "DELETE", path = HttpUrls.DELETE_DETECTOR)  //删除设备
    Call<ResponseBody> deleteDetector(@Query("detector_id") String deviceID);

    @GET(HttpUrls.ADD_DEVICE)   //添加设备确认
    Call<ResponseBody> addDeviceConfirm(@Query("detector_id") String detectorID);

    /**
     * The argument replaces the {image_code_id} placeholder and is URL-encoded by Retrofit, so
     * "abc" gives image_codes/abc.
     */
    @GET(HttpUrls.GET_IMG_CODE)   //获取图片验证码
    Call<ResponseBody> getImageCode(@Path("image_code_id") String imageCodeID);

    @GET(HttpUrls.CHECK_VERSION_UPDATE)   //检查版本更新
    Call<ResponseBody> checkVersionUpdate(@Path("cur_version") String curVersion);

    @GET(HttpUrls.GATEWAY_LOGS)   //网关日志
    Call<ResponseBody> searchGatewayLogs(@QueryMap Map<String, String> map);

    @GET(HttpUrls.GET_PRIVACY)   //隐私信息
    Call<ResponseBody> getPrivacy();

    @GET(HttpUrls.DEVICE_STATUS)
    Call<ResponseBody> getDeviceStatus();

    @GET(HttpUrls.EMERGENCY_CONTACTS)  //获取紧急联系人
    Call<ResponseBody> emergencyContacts();

    /**
     * POST on devices adds a device; GET lists, PUT edits and DELETE removes on the same path.
     */
    @POST(HttpUrls.DEVICES)
    Call<ResponseBody> addDevice(@Body Map<String, String> map);

    @GET(HttpUrls.GET_DEVICE_TYPES)
    Call<ResponseBody> getDeviceTypesList();

    @GET(HttpUrls.DETECTOR_LOGS)
    Call<ResponseBody> searchDetectorLogs(@QueryMap Map<String, String> map);

    @HTTP(method = "DELETE", path = HttpUrls.DELETE_DETECTOR_LOGS)
    Call<ResponseBody> deleteDetectorLogs(@Query("detector_id") String detectorID);

    @POST(HttpUrls.ADD_NB_DETECTOR)
    Call<ResponseBody> addNBDetectorResult(@Body Map<String, String> map);

    @GET(HttpUrls.SEARCH)
    Call<ResponseBody> searchDevice(@Query("query") String query);

    /**
     * Shares the sms_codes path with verificationMobile: this call uses GET with query values,
     * that one uses POST with a body.
     */
    @GET(HttpUrls.GET_SMS_CODE)
    Call<ResponseBody> getMessageCode(@QueryMap Map<String, String> map);

    @POST(HttpUrls.VERIFICATION_MOBILE)
    Call<ResponseBody> verificationMobile(@Body Map<String, String> map);

    @POST(HttpUrls.USER_REGISTER)
    Call<ResponseBody> userRegister(@Body Map<String, String> map);

    /**
     * All paging and filter values go into the query string; the ints are always sent, while
     * Retrofit leaves out a null addr_id. Page 1, 20 per page, status 0, type 0 and addr_id "5"
     * give devices?page=1&per_page=20&status=0&type=0&addr_id=5.
     */
    @GET(HttpUrls.DEVICES)
    Call<ResponseBody> getDevicesList(@Query("page") int pageID, @Query("per_page") int perPage, @Query("status") int status, @Query("type") int type, @Query("addr_id") String idAdress);

    @PUT(HttpUrls.USERS)    //上传头像
    @Multipart
    Call<ResponseBody> uploadPortrait(@Part MultipartBody.Part part);

    @POST(HttpUrls.USER_ADDRESS)    //添加地址
    Call<ResponseBody> addUserAddress(@Body Map<String, String> map);

    @PUT(HttpUrls.USER_ADDRESS)    //修改地址
    Call<ResponseBody> modifyUserAddress(@Body Map<String, String> map);

    @PUT(HttpUrls.MODIFY_PASSWORD)
    Call<ResponseBody> modifyPassword(@Body Map<String, String> map);

    /**
     * setPushState and setNickname send the same request shape, so only the keys the caller puts
     * in the map tell the server which field changes.
     */
    @PUT(HttpUrls.USERS)
    Call<ResponseBody> setPushState(@Body Map<String, String> map);

    @PUT(HttpUrls.USERS)
    Call<ResponseBody> setNickname(@Body Map<String, String> map);

    @HTTP(method = "DELETE", hasBody = true, path = HttpUrls.EMERGENCY_CONTACTS)
    Call<ResponseBody> deleteContact(@Body Map<String, String> map);

    @PUT(HttpUrls.EMERGENCY_CONTACTS)
    Call<ResponseBody> modifyContact(@Body Map<String, String> map);

    @POST(HttpUrls.EMERGENCY_CONTACTS)
    Call<ResponseBody> addContact(@Body Map<String, String> map);

    @PUT(HttpUrls.FORGET_RESET_PASSWORD)
    Call<ResponseBody> resetPassword(@Body Map<String, String> map);

    @GET(HttpUrls.USERS)
    Call<ResponseBody> getUserInfo();

    @HTTP(method = "DELETE", hasBody = true, path = HttpUrls.DEVICES)
    Call<ResponseBody> deleteDevices(@Body Map<String, Map> map);

    @PUT(HttpUrls.DEVICE_LOGS)
    Call<ResponseBody> checkFireAlarm(@Body Map<String, String> map);

    /**
     * The detector id goes in the query string and the new values go in the body.
     */
    @POST(HttpUrls.RENAME_DETECTOR)
    Call<ResponseBody> renameDetector(@Query("detector_id") String detectorId, @Body Map<String, String> map);

    @POST(HttpUrls.RENAME_NB_DETECTOR)
    Call<ResponseBody> renameNbDetector(@Body Map<String, String> map);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String downloadUrl);

}
