/*
 * Turns each PresenterModel request into an asynchronous HTTP call. Every request method gets the
 * call object from HttpCore.getHttpCalls() and passes its own arguments on unchanged. It then
 * queues that call with a new callback built from the caller's what code and the one PresenterView
 * given to the constructor. No method reads a response, keeps per-request state or returns a
 * value, so results reach the app only through those callbacks and the view. Only getImageCode and
 * downloadFile use CallbackImpBytes; every other request uses CallbackImp.
 */
package com.fentevik.securityassistant.presenter;

import com.fentevik.securityassistant.bean.LoginRequestBean;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.interf.PresenterModel;
import com.fentevik.securityassistant.interf.PresenterView;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class PresenterModelImp implements PresenterModel {

    /**
     * The single view handed to every callback this instance creates. It is assigned only in the
     * constructor, so all results from one instance go to the same view.
     */
    private PresenterView presenterView;

    /**
     * The view is stored without a null check and later passed as is to each callback.
     */
    public PresenterModelImp(PresenterView presenterView) {
        this.presenterView = presenterView;
    }

    @Override
    public void getImageCode(int what, String guid) {
        // This is one of the two requests that use CallbackImpBytes instead of CallbackImp, the
        // other being downloadFile. guid is sent exactly as given.
        HttpCore.getHttpCalls().getImageCode(guid).enqueue(new CallbackImpBytes(what, presenterView));
    }

    @Override
    public void getMessageCode(int what, Map<String, String> params) {
        // enqueue only queues the call and returns at once, so success or failure arrives later
        // through the callback and never as a result of this method. The what value is not sent to
        // the server; it goes only to the callback.
        HttpCore.getHttpCalls().getMessageCode(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void userRegister(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().userRegister(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void userLogin(int what, LoginRequestBean loginRequestBean) {
        // Login is the one request that sends a request bean instead of a string map. The bean is
        // passed to the call unchanged.
        HttpCore.getHttpCalls().userLogin(loginRequestBean).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void addGateway(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().addGateway(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void addGatewayConfirm(int what, String gatewayId) {
        // Only the gateway id is forwarded. Any link to an earlier addGateway call is left to the
        // caller and the server.
        HttpCore.getHttpCalls().addGatewayConfirm(gatewayId).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void userGatewayList(int what) {
        HttpCore.getHttpCalls().userGatewayList().enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void addDevice(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().addDevice(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void addDeviceConfirm(int what, String countdownCode) {
        HttpCore.getHttpCalls().addDeviceConfirm(countdownCode).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void getDevicesList(int what, int page, int limit, int status, int type, String addrId) {
        // The five query values are forwarded in this fixed order: page, limit, status, type,
        // addrId. Swapping two of the int arguments still compiles, so callers must keep the
        // order.
        HttpCore.getHttpCalls().getDevicesList(page, limit, status, type, addrId).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void deleteGateway(int what, String deviceSn) {
        HttpCore.getHttpCalls().deleteGateway(deviceSn).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void deleteDetector(int what, String deviceSn) {
        HttpCore.getHttpCalls().deleteDetector(deviceSn).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void verificationMobile(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().verificationMobile(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void resetPassword(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().resetPassword(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void userLogout(String guid, int what) {
        // Here the parameter order is (guid, what), the reverse of the what-first order used
        // everywhere else. Because the types differ, a swapped call fails to compile rather than
        // sending the wrong value.
        HttpCore.getHttpCalls().userLogout(guid).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void searchGatewayLogs(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().searchGatewayLogs(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void uploadPortrait(int what, MultipartBody.Part file) {
        // The multipart part is built by the caller. This method forwards it without reading or
        // checking it.
        HttpCore.getHttpCalls().uploadPortrait(file).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void getUserInfo(int what) {
        HttpCore.getHttpCalls().getUserInfo().enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void setNickname(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().setNickname(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void setPushState(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().setPushState(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void searchDetectorLogs(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().searchDetectorLogs(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void searchGatewayDetectors(int what, String sn) {
        HttpCore.getHttpCalls().searchGatewayDetectors(sn).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void deleteGatewayLogs(int what, String id) {
        HttpCore.getHttpCalls().deleteGatewayLogs(id).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void deleteDetectorLogs(int what, String id) {
        HttpCore.getHttpCalls().deleteDetectorLogs(id).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void renameGateway(int what, String id, Map<String, String> params) {
        // The id travels as its own argument, separate from the params map, and both reach
        // renameGateway unchanged.
        HttpCore.getHttpCalls().renameGateway(id, params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void renameDetector(int what, String id, Map<String, String> params) {
        // Same shape as renameGateway: id and params are passed separately to renameDetector.
        HttpCore.getHttpCalls().renameDetector(id, params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void addNbDevice(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().addNbDevice(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void addNbDeviceConfirm(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().addNbDeviceConfirm(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void searchNbDetectorLogs(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().searchNbDetectorLogs(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void nbDetectorResetOrNoiseReduction(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().nbDetectorResetOrNoiseReduction(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void deleteNBLogs(int what, String id) {
        HttpCore.getHttpCalls().deleteNBLogs(id).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void renameNbDetector(int what, Map<String, String> params) {
        // Unlike renameDetector, this rename takes everything in one params map with no separate
        // id argument.
        HttpCore.getHttpCalls().renameNbDetector(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void deleteNbDetector(int what, String id) {
        HttpCore.getHttpCalls().deleteNbDetector(id).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void setLocation(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().setLocation(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void emergencyContacts(int what) {
        HttpCore.getHttpCalls().emergencyContacts().enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void addContact(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().addContact(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void modifyContact(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().modifyContact(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void deleteContact(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().deleteContact(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void getUserAddress(int what) {
        HttpCore.getHttpCalls().getUserAddress().enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void addUserAddress(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().addUserAddress(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void modifyUserAddress(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().modifyUserAddress(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void modifyPassword(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().modifyPassword(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void deleteDevices(int what, Map<String, Map> params) {
        // The map values here are raw Map objects, not strings. The map is passed to deleteDevices
        // without conversion.
        HttpCore.getHttpCalls().deleteDevices(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void modifyDeviceSettings(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().modifyDeviceSettings(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void getDeviceLogs(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().getDeviceLogs(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void clearLogs(int what, Map<String, List> params) {
        // The map values are raw List objects. The map goes to clearLogs as is.
        HttpCore.getHttpCalls().clearLogs(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void checkFireAlarm(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().checkFireAlarm(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void deviceOperation(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().deviceOperation(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void getDeviceTypesList(int what) {
        HttpCore.getHttpCalls().getDeviceTypesList().enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void checkVersionUpdate(int what, String version) {
        HttpCore.getHttpCalls().checkVersionUpdate(version).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void downloadFile(int what, String url) {
        // The url is passed through unchanged, and the body goes to CallbackImpBytes, as in
        // getImageCode.
        HttpCore.getHttpCalls().downloadFile(url).enqueue(new CallbackImpBytes(what, presenterView));
    }

    @Override
    public void getPrivacy(int what) {
        HttpCore.getHttpCalls().getPrivacy().enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void verifyNBDetector(int what, String detectorSn) {
        HttpCore.getHttpCalls().verifyNBDetector(detectorSn).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void addNBDetectorResult(int what, Map<String, String> params) {
        HttpCore.getHttpCalls().addNBDetectorResult(params).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void getDeviceStatus(int what) {
        HttpCore.getHttpCalls().getDeviceStatus().enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void searchDevice(int what, String keyword) {
        // The keyword is forwarded unchanged. Empty or null keywords are not filtered here.
        HttpCore.getHttpCalls().searchDevice(keyword).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void getSite(int what) {
        HttpCore.getHttpCalls().getSite().enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void addSite(int what, Map<String, String> map) {
        HttpCore.getHttpCalls().addSite(map).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void modifySite(int what, Map<String, String> map) {
        HttpCore.getHttpCalls().modifySite(map).enqueue(new CallbackImp(what, presenterView));
    }

    @Override
    public void getLogType(int what) {
        HttpCore.getHttpCalls().getLogType().enqueue(new CallbackImp(what, presenterView));
    }

    /**
     * expire and export are forwarded unchanged to getRenewlDevice; the two method names differ.
     */
    @Override
    public void getRenewalDevice(int what, String expire, String export) {
        HttpCore.getHttpCalls().getRenewlDevice(expire, export).enqueue(new CallbackImp(what, presenterView));
    }
}
