/*
 * Sits between the screens and the model. Each request method forwards its arguments unchanged to
 * a PresenterModelImp built in the constructor. Each result method passes the result to the
 * wrapped view and then calls the view's onReceiveFinish. The model is given the view itself
 * rather than this object, so these result methods run only when something calls them on this
 * presenter directly. The only state is the two references set at construction.
 */
package com.fentevik.securityassistant.presenter;

import com.fentevik.securityassistant.bean.LoginRequestBean;
import com.fentevik.securityassistant.interf.Presenter;
import com.fentevik.securityassistant.interf.PresenterModel;
import com.fentevik.securityassistant.interf.PresenterView;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 完成 Model 和 View 的交互
 */
public class PresenterImp implements Presenter {

    /**
     * This field is assigned only in the constructor, so a presenter keeps the same model instance
     * for its whole life.
     */
    private PresenterModel presenterModel;
    private PresenterView presenterView;

    public PresenterImp(PresenterView view) {
        presenterView = view;
        // The model gets the view reference, not this presenter. Any result it reports through
        // that reference therefore skips the forwarding below and its extra onReceiveFinish call.
        presenterModel = new PresenterModelImp(presenterView);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int methodCode, String data) {
        presenterView.onReceiveDataFromNetSuccess(methodCode, data);
        // Finish comes after the data, so the view handles the result before it learns the request
        // is done.
        presenterView.onReceiveFinish();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int methodCode, InputStream inputStream) {
        // The stream is handed over as it is, and closing it is left to the view.
        presenterView.onReceiveDataFromNetSuccess(methodCode, inputStream);
        presenterView.onReceiveFinish();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int methodCode, byte[] bytes) {
        presenterView.onReceiveDataFromNetSuccess(methodCode, bytes);
        presenterView.onReceiveFinish();
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // A transport failure carries no method code, so this call alone does not tell the view
        // which request failed.
        presenterView.onReceiveDataFromNetFailure();
        presenterView.onReceiveFinish();
    }

    @Override
    public void onReceiveDataFailure(int type, int code, String message) {
        // type is passed on as the view's methodCode, and the HTTP code and message stay
        // untouched.
        presenterView.onReceiveDataFailure(type, code, message);
        presenterView.onReceiveFinish();
    }

    /**
     * Each callback above already calls the view's onReceiveFinish, so forwarding this one too
     * would signal the end twice for one reply.
     */
    @Override
    public void onReceiveFinish() {
    }

    @Override
    public void getImageCode(int type, String num) {
        // From here on, every method is a one-line pass-through with the same argument order.
        // Nothing is checked, copied or cached, so a null body reaches the model as it is.
        presenterModel.getImageCode(type, num);
    }

    @Override
    public void getMessageCode(int type, Map<String, String> body) {
        presenterModel.getMessageCode(type, body);
    }

    @Override
    public void userRegister(int type, Map<String, String> body) {
        presenterModel.userRegister(type, body);
    }

    @Override
    public void userLogin(int type, LoginRequestBean body) {
        presenterModel.userLogin(type, body);
    }

    @Override
    public void addGateway(int type, Map<String, String> body) {
        presenterModel.addGateway(type, body);
    }

    @Override
    public void addGatewayConfirm(int type, String deviceId) {
        presenterModel.addGatewayConfirm(type, deviceId);
    }

    @Override
    public void userGatewayList(int type) {
        presenterModel.userGatewayList(type);
    }

    @Override
    public void addDevice(int type, Map<String, String> body) {
        presenterModel.addDevice(type, body);
    }

    @Override
    public void addDeviceConfirm(int type, String deviceId) {
        presenterModel.addDeviceConfirm(type, deviceId);
    }

    @Override
    public void getDevicesList(int type, int pageNumber, int pageSize, int status, int pid, String addrId) {
        // All six values go through in the same order. Swapping two int arguments such as pageSize
        // and status still compiles, so keep the order when editing.
        presenterModel.getDevicesList(type, pageNumber, pageSize, status, pid, addrId);
    }

    @Override
    public void deleteGateway(int type, String id) {
        presenterModel.deleteGateway(type, id);
    }

    @Override
    public void deleteDetector(int type, String id) {
        presenterModel.deleteDetector(type, id);
    }

    @Override
    public void verificationMobile(int type, Map<String, String> body) {
        presenterModel.verificationMobile(type, body);
    }

    @Override
    public void resetPassword(int type, Map<String, String> body) {
        presenterModel.resetPassword(type, body);
    }

    @Override
    public void userLogout(String token, int type) {
        // The token comes before type here, matching the model's signature.
        presenterModel.userLogout(token, type);
    }

    @Override
    public void searchGatewayLogs(int type, Map<String, String> body) {
        presenterModel.searchGatewayLogs(type, body);
    }

    @Override
    public void uploadPortrait(int type, MultipartBody.Part body) {
        // The multipart part is passed through unchanged, so the caller has to build it before
        // calling.
        presenterModel.uploadPortrait(type, body);
    }

    @Override
    public void getUserInfo(int type) {
        presenterModel.getUserInfo(type);
    }

    @Override
    public void setNickname(int type, Map<String, String> body) {
        presenterModel.setNickname(type, body);
    }

    @Override
    public void setPushState(int type, Map<String, String> body) {
        presenterModel.setPushState(type, body);
    }

    @Override
    public void searchDetectorLogs(int type, Map<String, String> body) {
        presenterModel.searchDetectorLogs(type, body);
    }

    @Override
    public void searchGatewayDetectors(int type, String id) {
        presenterModel.searchGatewayDetectors(type, id);
    }

    @Override
    public void deleteGatewayLogs(int type, String id) {
        presenterModel.deleteGatewayLogs(type, id);
    }

    @Override
    public void deleteDetectorLogs(int type, String id) {
        presenterModel.deleteDetectorLogs(type, id);
    }

    @Override
    public void renameGateway(int type, String id, Map<String, String> body) {
        // id and body stay separate, as the model expects, whereas renameNbDetector takes only a
        // body.
        presenterModel.renameGateway(type, id, body);
    }

    @Override
    public void renameDetector(int type, String id, Map<String, String> body) {
        presenterModel.renameDetector(type, id, body);
    }

    @Override
    public void addNbDevice(int type, Map<String, String> body) {
        presenterModel.addNbDevice(type, body);
    }

    @Override
    public void addNbDeviceConfirm(int type, Map<String, String> body) {
        presenterModel.addNbDeviceConfirm(type, body);
    }

    @Override
    public void searchNbDetectorLogs(int type, Map<String, String> body) {
        presenterModel.searchNbDetectorLogs(type, body);
    }

    @Override
    public void nbDetectorResetOrNoiseReduction(int type, Map<String, String> body) {
        presenterModel.nbDetectorResetOrNoiseReduction(type, body);
    }

    @Override
    public void deleteNBLogs(int type, String id) {
        presenterModel.deleteNBLogs(type, id);
    }

    @Override
    public void renameNbDetector(int type, Map<String, String> body) {
        presenterModel.renameNbDetector(type, body);
    }

    @Override
    public void deleteNbDetector(int type, String id) {
        presenterModel.deleteNbDetector(type, id);
    }

    @Override
    public void setLocation(int type, Map<String, String> body) {
        presenterModel.setLocation(type, body);
    }

    @Override
    public void emergencyContacts(int type) {
        presenterModel.emergencyContacts(type);
    }

    @Override
    public void addContact(int type, Map<String, String> body) {
        presenterModel.addContact(type, body);
    }

    @Override
    public void modifyContact(int type, Map<String, String> body) {
        presenterModel.modifyContact(type, body);
    }

    @Override
    public void deleteContact(int type, Map<String, String> body) {
        presenterModel.deleteContact(type, body);
    }

    @Override
    public void getUserAddress(int type) {
        presenterModel.getUserAddress(type);
    }

    @Override
    public void addUserAddress(int type, Map<String, String> body) {
        presenterModel.addUserAddress(type, body);
    }

    @Override
    public void modifyUserAddress(int type, Map<String, String> body) {
        presenterModel.modifyUserAddress(type, body);
    }

    @Override
    public void modifyPassword(int type, Map<String, String> body) {
        presenterModel.modifyPassword(type, body);
    }

    @Override
    public void deleteDevices(int type, Map<String, Map> body) {
        // The raw inner Map type is kept to match the interface, so the compiler cannot check what
        // the inner maps hold.
        presenterModel.deleteDevices(type, body);
    }

    @Override
    public void modifyDeviceSettings(int type, Map<String, String> body) {
        presenterModel.modifyDeviceSettings(type, body);
    }

    @Override
    public void getDeviceLogs(int type, Map<String, String> body) {
        presenterModel.getDeviceLogs(type, body);
    }

    @Override
    public void clearLogs(int type, Map<String, List> body) {
        // The raw List values are kept to match the interface, so their element type is not
        // checked here.
        presenterModel.clearLogs(type, body);
    }

    @Override
    public void checkFireAlarm(int type, Map<String, String> body) {
        presenterModel.checkFireAlarm(type, body);
    }

    @Override
    public void deviceOperation(int type, Map<String, String> body) {
        presenterModel.deviceOperation(type, body);
    }

    @Override
    public void getDeviceTypesList(int type) {
        presenterModel.getDeviceTypesList(type);
    }

    @Override
    public void checkVersionUpdate(int type, String vid) {
        presenterModel.checkVersionUpdate(type, vid);
    }

    @Override
    public void downloadFile(int type, String url) {
        // The url is passed as given, with no encoding or validation at this layer.
        presenterModel.downloadFile(type, url);
    }

    @Override
    public void getPrivacy(int type) {
        presenterModel.getPrivacy(type);
    }

    @Override
    public void verifyNBDetector(int type, String deviceNum) {
        presenterModel.verifyNBDetector(type, deviceNum);
    }

    @Override
    public void addNBDetectorResult(int type, Map<String, String> body) {
        presenterModel.addNBDetectorResult(type, body);
    }

    @Override
    public void getDeviceStatus(int type) {
        presenterModel.getDeviceStatus(type);
    }

    @Override
    public void searchDevice(int type, String devicenum) {
        // devicenum is the value the model receives. Its spelling differs from deviceNum in
        // verifyNBDetector, but nothing is converted.
        presenterModel.searchDevice(type, devicenum);
    }

    @Override
    public void getSite(int type) {
        presenterModel.getSite(type);
    }

    @Override
    public void addSite(int type, Map<String, String> body) {
        presenterModel.addSite(type, body);
    }

    @Override
    public void modifySite(int type, Map<String, String> body) {
        presenterModel.modifySite(type, body);
    }

    @Override
    public void getLogType(int type) {
        presenterModel.getLogType(type);
    }

    @Override
    public void getRenewalDevice(int type, String expire, String export) {
        // expire and export are forwarded in this order. Both are strings, so a swap would compile
        // unnoticed.
        presenterModel.getRenewalDevice(type, expire, export);
    }
}
