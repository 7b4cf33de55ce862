/*
 * Shows one alarm log entry and lets the user record how it was handled, or send silence and reset
 * commands to the device. initView fills the fields from an intent bundle, formats the times and
 * calls showState, which either leaves the three type rows open or locks them on a recorded type.
 * The confirm button sends the chosen type with log_id through presenterImp. The reply, matched by
 * result code in onReceiveDataFromNetSuccess, calls showState again with state 1 so the form
 * locks. Silence and reset send only bssid and a command, and their replies only produce a toast.
 */
package com.fentevik.securityassistant.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.CheckFireAlarmBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.ui.fragment.DeviceLogsFragment;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *
 *火警处理
 *复核报警并反馈处理结果（真警、误警、测试），也可对设备消音、复位
 */

public class FireHandleActivity extends BaseActivity {


    public static final String TAG = FireHandleActivity.class.getSimpleName();
    TextView tvOperationInstruction;
    TextView text1;
    TextView text2;
    TextView tvDeviceName;
    TextView tvPlace;
    TextView tvDetailedLocation;
    TextView tvFireAlarmTime;
    LinearLayout llRealFireAlarm;
    CheckBox cbRealFireAlarm;
    LinearLayout llFalseFireAlarm;
    CheckBox cbFalseFireAlarm;
    LinearLayout llTestFireAlarm;
    CheckBox cbTestFireAlarm;
    TextView tvAlarmHandleTime;
    LinearLayout llAlarmHandleTime;
    LinearLayout llDetermine;
    Button btnDetermine;
    Button btnSilencing;
    Button btnRest;

    private PresenterImp presenterImp;

    private String logId;
    private String deviceName;
    private String location;
    private String alarmTime;
    private String checkTime;
    /**
     * Read only by showState, where "1" means handled; disposeTypeId then picks the checked box: 0
     * false alarm, 1 test, 2 real.
     */
    private String state;
    private String disposeTypeId;
    private String bssid;
     /**
      * Set when the user confirms, and read back when the PST_FIRE_HANDLE reply arrives.
      */
     private String fireHandleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        View view = ViewStub.inflate(mContext, R.layout.activity_alarm_check, null);
        ButterKnife.bind(mContext, view);
        return view;
    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.alarm_handle));
        presenterImp = new PresenterImp(this);
        Bundle bundle = getIntent().getBundleExtra(DeviceLogsActivity.TAG);

        if (bundle != null) {
            logId = bundle.getString("logId");//日志id
            deviceName = bundle.getString("deviceName");//设备名
            location = bundle.getString("location");//设备位置
            alarmTime = bundle.getString("alarmTime");//报警时间
            checkTime = bundle.getString("checkTime");//复核时间
            state = bundle.getString("state");//处理状态
            disposeTypeId = bundle.getString("disposeTypeId");//处理结果
            bssid = bundle.getString("bssid");
        }
        // Read after the DeviceLogsActivity bundle, so if both are present every field comes from
        // this one. alarmTime and state must be present, since they are used below without null
        // checks.
        Bundle bundle1 = getIntent().getBundleExtra(DeviceLogsFragment.TAG);
        if (bundle1 != null) {
            logId = bundle1.getString("logId");//日志id
            deviceName = bundle1.getString("deviceName");//设备名
            location = bundle1.getString("location");//设备位置
            alarmTime = bundle1.getString("alarmTime");//报警时间
            checkTime = bundle1.getString("checkTime");//复核时间
            state = bundle1.getString("state");//处理状态
            disposeTypeId = bundle1.getString("disposeTypeId");//处理结果
            bssid = bundle1.getString("bssid");
        }

        tvDeviceName.setText(deviceName);
        if (location != null) {
            tvPlace.setText(location);
        } else {
            // Only null falls back to this text; an empty location is shown as empty.
            tvPlace.setText("默认房间");
        }
        // alarmTime is read as at least 12 characters laid out as year, month, day, hour, minute
        // and second. For example, 12345678901234 becomes 1234-56-78 90:12:34. Fewer than 12
        // characters makes substring throw.
        String s1 = alarmTime.substring(0, 4);
        String s2 = alarmTime.substring(4, 6);
        String s3 = alarmTime.substring(6, 8);
        String s4 = alarmTime.substring(8, 10);
        String s5 = alarmTime.substring(10, 12);
        String s6 = alarmTime.substring(12);
        tvFireAlarmTime.setText(s1 + "-" + s2 + "-" + s3 + " " + s4 + ":" + s5 + ":" + s6);
        // Passing the bundle values here means an already handled log opens locked.
        showState(checkTime, state, disposeTypeId);
        initEvent();
    }

    private void initEvent() {

        llRealFireAlarm.setOnClickListener(this);
        llFalseFireAlarm.setOnClickListener(this);
        llTestFireAlarm.setOnClickListener(this);
        btnDetermine.setOnClickListener(this);
        btnRest.setOnClickListener(this);
        btnSilencing.setOnClickListener(this);

    }

    /**
     * The visibility of llAlarmHandleTime is the handled flag that onClick checks, so making it
     * VISIBLE here is what blocks further type changes. checkTime must follow the same layout as
     * alarmTime.
     */
    private void showState(String checkTime, String state, String disposeTypeId) {
        if (state.equals("1")) {
            String s1 = checkTime.substring(0, 4);
            String s2 = checkTime.substring(4, 6);
            String s3 = checkTime.substring(6, 8);
            String s4 = checkTime.substring(8, 10);
            String s5 = checkTime.substring(10, 12);
            String s6 = checkTime.substring(12);
            tvAlarmHandleTime.setText(s1 + "-" + s2 + "-" + s3 + " " + s4 + ":" + s5 + ":" + s6);
            llAlarmHandleTime.setVisibility(View.VISIBLE);
            llDetermine.setVisibility(View.GONE);
            // An id outside 0, 1 and 2 checks and disables nothing, though the confirm row is
            // still hidden.
            if (disposeTypeId.equals("0")) {
                cbFalseFireAlarm.setChecked(true);
                cbFalseFireAlarm.setEnabled(false);
                cbRealFireAlarm.setEnabled(false);
                cbTestFireAlarm.setEnabled(false);
            }
            if (disposeTypeId.equals("1")) {
                cbTestFireAlarm.setChecked(true);
                cbTestFireAlarm.setEnabled(false);
                cbRealFireAlarm.setEnabled(false);
                cbFalseFireAlarm.setEnabled(false);
            }
            if (disposeTypeId.equals("2")) {
                cbRealFireAlarm.setChecked(true);
                cbRealFireAlarm.setEnabled(false);
                cbFalseFireAlarm.setEnabled(false);
                cbTestFireAlarm.setEnabled(false);
            }

        } else {
            // Not handled: this only hides the time row; the confirm row keeps its layout
            // visibility.
            llAlarmHandleTime.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // A new map on each click, so nothing from an earlier request carries over.
        Map<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.llRealFireAlarm://真警
                // Once the log is handled, row clicks return before super.onClick and the locked
                // choice stays as it is.
                if(llAlarmHandleTime.getVisibility() == View.VISIBLE){
                    return;
                }
                // The three rows act as one choice: each checks its own box and clears the other
                // two.
                cbRealFireAlarm.setChecked(true);
                cbFalseFireAlarm.setChecked(false);
                cbTestFireAlarm.setChecked(false);
                break;
            case R.id.llFalseFireAlarm://误警
                if(llAlarmHandleTime.getVisibility() == View.VISIBLE){
                    return;
                }
                cbRealFireAlarm.setChecked(false);
                cbFalseFireAlarm.setChecked(true);
                cbTestFireAlarm.setChecked(false);
                break;
            case R.id.llTestFireAlarm://测试
                if(llAlarmHandleTime.getVisibility() == View.VISIBLE){
                    return;
                }
                cbRealFireAlarm.setChecked(false);
                cbFalseFireAlarm.setChecked(false);
                cbTestFireAlarm.setChecked(true);
                break;
            case R.id.btnDetermine://确定

                // With no type chosen, a toast asks for one and nothing is sent.
                if(!cbRealFireAlarm.isChecked()&&!cbFalseFireAlarm.isChecked()&&!cbTestFireAlarm.isChecked()){
                    ToastUtil.showShort(this,getString(R.string.please_select_fire_alarm_type));
                    return;
                }
                if (cbRealFireAlarm.isChecked()) {//真警
                    map.put("dispose_type_id", "2");
                    fireHandleType = "2";
                }

                if (cbFalseFireAlarm.isChecked()) {//误警
                    map.put("dispose_type_id", "0");
                    fireHandleType = "0";
                }

                // Each check overwrites dispose_type_id and fireHandleType. If more than one box
                // were checked, test would win, then false, then real.
                if (cbTestFireAlarm.isChecked()) {//测试
                    map.put("dispose_type_id", "1");
                    fireHandleType = "1";
                }
                map.put("log_id", logId);
                // The rows stay editable until the reply arrives, so the reply uses fireHandleType
                // as set at the last confirm.
                presenterImp.checkFireAlarm(Constant.PST_FIRE_HANDLE, map);
                break;
            case R.id.btnSilencing://消音
                // Silence and reset use the same operation with command 0 or 1. The result codes
                // PST_SILENCING and PST_RESET tell the replies apart.
                map.put("bssid", bssid);
                map.put("command", "0");
                presenterImp.deviceOperation(Constant.PST_SILENCING,map);
                break;
            case R.id.btnRest://复位
                map.put("bssid", bssid);
                map.put("command", "1");
                presenterImp.deviceOperation(Constant.PST_RESET,map);
                break;
        }
        // Reached for every click except the early returns above, so BaseActivity still sees the
        // ids handled here.
        super.onClick(v);
    }


    /**
     * Holds the most recent PST_FIRE_HANDLE reply.
     */
    private CheckFireAlarmBean changeData;

    @Override
    public void onReceiveDataFromNetSuccess(int resultCode, String json) {
        super.onReceiveDataFromNetSuccess(resultCode, json);
        switch (resultCode) {
            case Constant.PST_FIRE_HANDLE:
                Logger.d(TAG + "        复核火警返回数据: "+json);

                // Kept in a field; only errno, errmsg and data are read from it here.
                changeData= MyUtils.getBeanFromJson(CheckFireAlarmBean.class, json);
                switch (changeData.getErrno()) {
                    case "0":
                        ToastUtil.showShort(this,getString(R.string.check_fire_alarm_success));
                        CheckFireAlarmBean.DataBean data = changeData.getData();
                        // disposeTypeId takes the server's value, but the boxes below follow
                        // fireHandleType, the user's choice.
                        disposeTypeId = data.getDispose_type_id();
                        // State "1" locks the form and shows the handle time taken from
                        // update_time, which needs the same 12-character layout as alarmTime.
                        showState(data.getUpdate_time(), "1",fireHandleType);
                        break;
                    // A login-timeout reply goes to MyUtils.ifLoginTimeout and leaves the form
                    // unchanged.
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(this, changeData.getErrmsg());
                        break;
                }
                break;
            case Constant.PST_SILENCING://设备操作0:消音
                // Silence and reset replies are parsed into the same bean, and only errno and
                // errmsg are used.
                CheckFireAlarmBean checkFireAlarmBean = MyUtils.getBeanFromJson(CheckFireAlarmBean.class, json);
                switch (checkFireAlarmBean.getErrno()) {
                    case "0":
                        ToastUtil.showShort(this,getString(R.string.silencing_execution_complete));
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(this, checkFireAlarmBean.getErrmsg());
                        break;
                }
                break;
            case Constant.PST_RESET://复位
                CheckFireAlarmBean checkFireAlarmBean1 = MyUtils.getBeanFromJson(CheckFireAlarmBean.class, json);
                switch (checkFireAlarmBean1.getErrno()) {
                    case "0":
                        ToastUtil.showShort(this,getString(R.string.reset_execution_complete));
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(this, checkFireAlarmBean1.getErrmsg());
                        break;
                }
                break;
        }

    }
}
