/*
 * Lists the requests the presenter can pass on, one method per server action: sign-up and login,
 * gateways, detectors and NB devices, their logs, contacts, addresses, sites, app updates and file
 * download. Every method returns void, so results have to come back through another channel such
 * as the PresenterView callbacks. The leading int type is passed along unchanged by PresenterImp,
 * and in CallbackImpBytes and CallbackImpFile a matching int goes back to the view as methodCode.
 */
package com.fentevik.securityassistant.interf;

import com.fentevik.securityassistant.bean.LoginRequestBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 定义 Model 层的接口
 */
public interface PresenterModel {

    void getImageCode(int type, String num);

    void getMessageCode(int type, Map<String, String> body);

    void userRegister(int type, Map<String, String> body);

    /**
     * Login is the only call that takes a typed LoginRequestBean instead of a string map.
     */
    void userLogin(int type, LoginRequestBean body);

    void addGateway(int type, Map<String, String> body);

    /**
     * Confirm calls take just the device id, while the matching add call sends its fields as a
     * map.
     */
    void addGatewayConfirm(int type, String deviceId);

    void userGatewayList(int type);

    void addDevice(int type, Map<String, String> body);

    void addDeviceConfirm(int type, String deviceId);

    /**
     * Paging, filter and site values are separate arguments in this order, not a body map.
     */
    void getDevicesList(int type, int pageNumber, int pageSize, int status, int pid, String addrId);

    void deleteGateway(int type, String id);

    void deleteDetector(int type, String id);

    void verificationMobile(int type, Map<String, String> body);

    void resetPassword(int type, Map<String, String> body);

    /**
     * The argument order is reversed here, with the token first and type second. Because the types
     * differ, the compiler catches a swap.
     */
    void userLogout(String token, int type);

    void searchGatewayLogs(int type, Map<String, String> body);

    /**
     * The upload arrives as a ready-built multipart part, so the caller has to build the form
     * field and the file content.
     */
    void uploadPortrait(int type, MultipartBody.Part body);

    void getUserInfo(int type);

    void setNickname(int type, Map<String, String> body);

    void setPushState(int type, Map<String, String> body);

    void searchDetectorLogs(int type, Map<String, String> body);

    void searchGatewayDetectors(int type, String id);

    void deleteGatewayLogs(int type, String id);

    void deleteDetectorLogs(int type, String id);

    /**
     * The target id is a separate argument from the new values in body. renameNbDetector below
     * takes only a body.
     */
    void renameGateway(int type, String id, Map<String, String> body);

    void renameDetector(int type, String id, Map<String, String> body);

    void addNbDevice(int type, Map<String, String> body);

    void addNbDeviceConfirm(int type, Map<String, String> body);

    void searchNbDetectorLogs(int type, Map<String, String> body);

    void nbDetectorResetOrNoiseReduction(int type, Map<String, String> body);

    void deleteNBLogs(int type, String id);

    void renameNbDetector(int type, Map<String, String> body);

    void deleteNbDetector(int type, String id);

    void setLocation(int type, Map<String, String> body);

    void emergencyContacts(int type);

    void addContact(int type, Map<String, String> body);

    void modifyContact(int type, Map<String, String> body);

    void deleteContact(int type, Map<String, String> body);

    void getUserAddress(int type);

    void addUserAddress(int type, Map<String, String> body);

    void modifyUserAddress(int type, Map<String, String> body);

    void modifyPassword(int type, Map<String, String> body);

    /**
     * The outer map's values are raw Maps, so the compiler checks no element types.
     */
    void deleteDevices(int type, Map<String, Map> body);

    void modifyDeviceSettings(int type, Map<String, String> body);

    void getDeviceLogs(int type, Map<String, String> body);

    /**
     * The values are raw Lists, so the compiler does not check what they contain.
     */
    void clearLogs(int type, Map<String, List> body);

    void checkFireAlarm(int type, Map<String, String> body);

    void deviceOperation(int type, Map<String, String> body);

    void getDeviceTypesList(int type);

    void checkVersionUpdate(int type, String vid);

    void downloadFile(int type, String url);

    void getPrivacy(int type);

    void verifyNBDetector(int type, String deviceNum);

    void addNBDetectorResult(int type, Map<String, String> body);

    void getDeviceStatus(int type);

    void searchDevice(int type, String devicenum);

    void getSite(int type);

    void addSite(int type, Map<String, String> body);

    void modifySite(int type, Map<String, String> body);

    void getLogType(int type);

    /**
     * Both filters arrive as strings, expire before export, and a swap would compile unnoticed.
     */
    void getRenewalDevice(int type, String expire, String export);
}
