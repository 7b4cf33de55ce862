/*
 * Shows one device's details, taken from an intent bundle, and lets the user toggle shielding,
 * pick a group, edit the detailed location, send silence or reset commands and open the device's
 * log list. Edits are kept in isShield, modifySiteId and the location field. They are sent
 * together as one PST_MODIFY_DEVICE request when the user leaves through the action bar back view
 * or the back key. Every server reply comes back through onReceiveDataFromNetSuccess, which
 * branches on the request code the call was made with. A successful save posts "refreshDeviceList"
 * on EventBus.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.DeviceListBean;
import com.fentevik.securityassistant.bean.GetMsgBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.ToastUtil;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the SwitchButton listener so that each toggle of the shielding switch rewrites
 * isShield through onCheckedChanged.
 */
public class DeviceInfoActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener {
    public static final String TAG = DeviceInfoActivity.class.getSimpleName();
    /**
     * The device on screen, read from the intent in initData; its bssid and id identify the device
     * in every request made here.
     */
    private DeviceListBean.DataBean.ItemsBean currentDeviceBean;
    private PresenterImp presenterImp;
    /**
     * Starts as the device's is_shielding, set in onCheckedChanged to "1" or "0", and sent as
     * is_shielding when saving.
     */
    private String isShield;
    /**
     * Start as the device's current group and are replaced by the group picked in AllSiteActivity
     * (ALL_PLACE_REQUEST). Only the id is sent when saving.
     */
    private String modifySiteName;
    private String modifySiteId;

    @BindView(R.id.tvDeviceNameHint)
    TextView tvDeviceNameHint;
    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R.id.tvProductIdentifyHint)
    TextView tvProductIdentifyHint;
    @BindView(R.id.tvProductIdentify)
    TextView tvProductIdentify;
    @BindView(R.id.tvPlaceHint)
    TextView tvPlaceHint;
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.ivSite)
    ImageView ivSite;
    @BindView(R.id.rlPlace)
    RelativeLayout rlPlace;
    @BindView(R.id.tvDetailedLocationHint)
    TextView tvDetailedLocationHint;
    @BindView(R.id.etDetailLocation)
    EditText etDetailLocation;
    @BindView(R.id.text_5)
    TextView text5;
    @BindView(R.id.rlDeviceLogs)
    RelativeLayout rlDeviceLogs;
    @BindView(R.id.text_6)
    TextView text6;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    @BindView(R.id.tvOperationInstruction)
    TextView tvOperationInstruction;
    @BindView(R.id.btnSilencing)
    Button btnSilencing;
    @BindView(R.id.btnRest)
    Button btnRest;


    @Override
    protected View getContentView() {
        // The fields are bound here, before the view is returned, because initView reads
        // tvDeviceName, switchButton and the other bound views.
        View view = ViewStub.inflate(mContext, R.layout.activity_device_info, null);
        ButterKnife.bind(mContext, view);
        return view;
    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.device_info));
        // initData runs before initEvent, so the setChecked call in initData happens before the
        // switch listener exists and does not overwrite isShield.
        initData();
        initEvent();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        presenterImp = new PresenterImp(this);

        // Which bundle is present depends on the screen that opened this one, and each bundle
        // stores the bean under its own key. They are checked in the order DeviceFragment,
        // SiteDetailActivity, then SearchActivity.
        Bundle deviceSiteDetailBundle = getIntent().getBundleExtra("SiteDetailActivity");
        Bundle fragmentBundle = getIntent().getBundleExtra("DeviceFragment");
        Bundle searchBundle = getIntent().getBundleExtra("SearchActivity");
        if (fragmentBundle != null) {
            currentDeviceBean = (DeviceListBean.DataBean.ItemsBean) fragmentBundle.getSerializable("deviceFragmentDeviceBean");
        } else if (deviceSiteDetailBundle != null) {
            currentDeviceBean = (DeviceListBean.DataBean.ItemsBean) deviceSiteDetailBundle.getSerializable("siteDetailDeviceBean");
        } else {
            // Reached when neither of the first two bundles exists; the intent must then carry the
            // SearchActivity bundle.
            currentDeviceBean = (DeviceListBean.DataBean.ItemsBean) searchBundle.getSerializable("currentDeviceBean");
        }
        // Seeding the group from the device means a save without picking a group sends the
        // unchanged addr_id.
        modifySiteName = currentDeviceBean.getAddr_name();
        modifySiteId = currentDeviceBean.getAddr_id();
        tvDeviceName.setText(currentDeviceBean.getName());
        tvProductIdentify.setText(currentDeviceBean.getBssid());
        tvSite.setText(currentDeviceBean.getAddr_name());
        etDetailLocation.setText(currentDeviceBean.getSite());
        isShield = currentDeviceBean.getIs_shielding();
        // The switch is on only for exactly "1"; "0", null or any other value shows it off, while
        // isShield keeps the raw value.
        switchButton.setChecked("1".equals(isShield));


    }

    private void initEvent() {
        // Registered after initData's setChecked. For example, with is_shielding null, isShield
        // stays null instead of being turned into "0".
        switchButton.setOnCheckedChangeListener(this);
        btnRest.setOnClickListener(this);
        btnSilencing.setOnClickListener(this);
        rlPlace.setOnClickListener(this);
        rlDeviceLogs.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Saves first and then closes. The PST_MODIFY_DEVICE response is handled in
            // onReceiveDataFromNetSuccess if it arrives while this activity still receives it.
            case R.id.fl_action_bar_back:
                Map<String, String> params = new HashMap<>();
                params.put("bssid", currentDeviceBean.getBssid());//设备id
                params.put("site", etDetailLocation.getText().toString().trim());//所在位置
                params.put("id", currentDeviceBean.getId());//唯一主键id
                params.put("is_shielding", isShield);//是否屏蔽 1=是 0=否
                params.put("addr_id", modifySiteId);//组id
                // Request code PST_MODIFY_DEVICE selects the save branch in onReceiveDataFromNetSuccess. The
                // same code is used in onKeyDown.
                presenterImp.modifyDeviceSettings(Constant.PST_MODIFY_DEVICE, params);
                // Closes right after the request is handed to the presenter, without waiting for
                // the server's answer.
                finish();
                break;
            case R.id.btnSilencing:
                //消音
                Map<String, String> silencingParams = new HashMap<>();
                // Device commands identify the device by bssid alone; id and addr_id are only sent
                // with the save.
                silencingParams.put("bssid", currentDeviceBean.getBssid());
                // command "0" with request code PST_SILENCING is the silence operation. Reset below uses
                // "1" and PST_RESET, and the code picks the toast shown on success.
                silencingParams.put("command", "0");
                presenterImp.deviceOperation(Constant.PST_SILENCING, silencingParams);
                break;
            case R.id.btnRest:
                //复位
                Map<String, String> resetParams = new HashMap<>();
                resetParams.put("bssid", currentDeviceBean.getBssid());
                resetParams.put("command", "1");
                presenterImp.deviceOperation(Constant.PST_RESET, resetParams);
                break;
            case R.id.rlPlace:
                //点击选择组
                toOtherActivityForResult(AllSiteActivity.class, Constant.ALL_PLACE_REQUEST);
                break;
            case R.id.rlDeviceLogs:
                //设备日志列表
                Bundle bundle = new Bundle();
                // DeviceLogsActivity reads this bundle through
                // getBundleExtra(DeviceInfoActivity.TAG) and takes the bean from the
                // "currentDeviceBean" key.
                bundle.putSerializable("currentDeviceBean", currentDeviceBean);
                toOtherActivity(DeviceLogsActivity.class, TAG, bundle);
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String json) {
        // The base class handles the response first; the branches below only add the handling for
        // this screen.
        super.onReceiveDataFromNetSuccess(requestCode, json);
        GetMsgBean getMsgBean;
        switch (requestCode) {
            case Constant.PST_MODIFY_DEVICE:
                Logger.d(TAG + "       修改设备信息返回数据: " + json);
                getMsgBean = MyUtils.getBeanFromJson(GetMsgBean.class, json);
                // errno "0" is success and "4105" goes to the login-timeout handler. Any other
                // value shows the server's errmsg. The same rule is used for PST_SILENCING and PST_RESET.
                switch (getMsgBean.getErrno()) {
                    case "0":
                        // Only the list screens that subscribe to this string are told to reload;
                        // this activity's own views are not refreshed.
                        EventBus.getDefault().post("refreshDeviceList");
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(this, getMsgBean.getErrmsg());
                        break;
                }
                break;
            case Constant.PST_SILENCING:
                Logger.d(TAG + "      设备操作-消音返回数据: " + json);
                getMsgBean = MyUtils.getBeanFromJson(GetMsgBean.class, json);
                switch (getMsgBean.getErrno()) {
                    case "0":
                        ToastUtil.showShort(this, getString(R.string.silencing_execution_complete));
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(this, getMsgBean.getErrmsg());
                        break;
                }
                break;
            case Constant.PST_RESET:
                Logger.d(TAG + "      设备操作-复位返回数据: " + json);
                getMsgBean = MyUtils.getBeanFromJson(GetMsgBean.class, json);
                switch (getMsgBean.getErrno()) {
                    case "0":
                        ToastUtil.showShort(this, getString(R.string.reset_execution_complete));
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(this, getMsgBean.getErrmsg());
                        break;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent means no selection came back, so the current group name and id are kept.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case Constant.ALL_PLACE_REQUEST:
                Bundle bundle = data.getExtras();
                // AllSiteActivity returns the name under "site" and the id under "siteId".
                modifySiteName = (String) bundle.get("site");
                modifySiteId = (String) bundle.get("siteId");
                // Only the label changes now; the server receives the new id with the next save.
                tvSite.setText(modifySiteName);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Maps the boolean to the "1" or "0" string that is sent as is_shielding.
        if (isChecked) {
            isShield = "1";
        } else {
            isShield = "0";
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN, so the keyboard decision is made once per gesture and not
        // for every move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //调用方法判断是否需要隐藏键盘
            SaxonUtil.isShouldHideSoftKeyboard(this, etDetailLocation, event);
        }
        // The event is always passed on, so taps still reach the buttons and the edit field after
        // the keyboard check.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the same save request as the action bar back view but does not call finish itself;
        // closing is left to the default back handling in super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Map<String, String> params = new HashMap<>();
            params.put("bssid", currentDeviceBean.getBssid());//设备id
            params.put("site", etDetailLocation.getText().toString().trim());//所在位置
            params.put("id", currentDeviceBean.getId());//唯一主键id
            params.put("is_shielding", isShield);//是否屏蔽 1=是 0=否
            params.put("addr_id", modifySiteId);//组id
            presenterImp.modifyDeviceSettings(Constant.PST_MODIFY_DEVICE, params);
        }
        return super.onKeyDown(keyCode, event);
    }
}
