/*
 * Collects the last details for a new device and sends the add-device request. The previous
 * screen's bundle fills in the type, identifier and starting group. The group row opens
 * AllSiteActivity, and its reply replaces siteName and siteId. The confirm button checks the name
 * and posts the identifier, name, location, group id and type id. On success it posts a refresh
 * event and closes, and a press outside a focused field hides the keyboard.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.AddDeviceBean;
import com.fentevik.securityassistant.bean.GetDeviceTypesListBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 配置设备信息
 * The last step of adding a device: the user names it, gives its detail location and picks its
 * group (AllSiteActivity, ALL_PLACE_REQUEST), then the device is added (request PST_ADD_DEVICE).
 */
public class ConfigDeviceInformationActivity extends BaseActivity {

    public static final String TAG = ConfigDeviceInformationActivity.class.getSimpleName();
    /**
     * Found by id in getContentView; null until it has run.
     */
    TextView tvDeviceType;
    TextView tvProductIdentify;
    EditText etDeviceName;
    RelativeLayout rlPlace;
    TextView tvSite;
    EditText etDetailLocation;
    Button btnDetermine;

    private PresenterImp presenterImp;
    /**
     * Stays null when no bundle or no type came in, and then type_id is left out of the request.
     */
    private GetDeviceTypesListBean.DataBean.ItemsBean currentDeviceType;
    /**
     * Shown as the product identifier and sent unchanged as bssid.
     */
    private String bssid;
    /**
     * The group the device goes into: the site the adding started from, if any, or the one picked
     * in AllSiteActivity.
     */
    private String siteName;
    /**
     * Sent as addr_id; it is set together with siteName.
     */
    private String siteId;

    @Override
    protected View getContentView() {
        // The static View.inflate, reached through ViewStub, inflates the layout with no parent;
        // the view is returned after its children are found.
        View view = ViewStub.inflate(mContext, R.layout.activity_config_device_information, null);
        tvDeviceType = view.findViewById(R.id.tvDeviceType);
        tvProductIdentify = view.findViewById(R.id.tvProductIdentify);
        etDeviceName = view.findViewById(R.id.etDeviceName);
        rlPlace = view.findViewById(R.id.rlPlace);
        tvSite = view.findViewById(R.id.tvSite);
        etDetailLocation = view.findViewById(R.id.etDetailLocation);
        btnDetermine = view.findViewById(R.id.btnDetermine);
        return view;
    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.config_device_title));
        // Data comes before listeners, so the fields are filled before any click can send them.
        initData();
        initEvent();
    }

    private void initData() {
        presenterImp = new PresenterImp(this);
        // AddDeviceMethodActivity (wireless controller) puts the type under "currentDeviceType",
        // FindDeviceActivity (NB detector) under "info"; the other keys are the same.
        Bundle bundle = getIntent().getBundleExtra(AddDeviceMethodActivity.TAG);
        String typeKey = "currentDeviceType";
        if (bundle == null) {
            bundle = getIntent().getBundleExtra(FindDeviceActivity.TAG);
            typeKey = "info";
        }
        // With neither bundle, every value stays null and the labels below show nothing.
        if (bundle != null) {
            currentDeviceType = (GetDeviceTypesListBean.DataBean.ItemsBean) bundle.getSerializable(typeKey);
            bssid = bundle.getString("bssid");
            siteName = bundle.getString("siteName");
            siteId = bundle.getString("siteId");
        }
        if (currentDeviceType != null) {
            tvDeviceType.setText(currentDeviceType.getName());
            // The name field starts as the type name, so it passes the empty check unless the user
            // clears it.
            etDeviceName.setText(currentDeviceType.getName());
        }
        tvProductIdentify.setText(bssid);
        tvSite.setText(siteName);
    }

    private void initEvent() {
        // Both views share this activity as listener; onClick tells them apart by id.
        rlPlace.setOnClickListener(this);
        btnDetermine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlPlace: //选择组
                // The picked group comes back in onActivityResult under this request code.
                toOtherActivityForResult(AllSiteActivity.class, Constant.ALL_PLACE_REQUEST);
                break;
            case R.id.btnDetermine: //添加设备
                String name = etDeviceName.getText().toString().trim();
                // Only the name is required; an empty detail location is sent as an empty string.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShort(this, getString(R.string.config_device_name_hint));
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("bssid", bssid);//设备识别码
                params.put("name", name);//设备名称
                params.put("site", etDetailLocation.getText().toString().trim());//所在位置
                // siteId is null if no group came in the bundle and none was picked.
                params.put("addr_id", siteId);//组id
                if (currentDeviceType != null) {
                    params.put("type_id", String.valueOf(currentDeviceType.getId()));//设备类型id
                }
                showProgress(true);
                presenterImp.addDevice(Constant.PST_ADD_DEVICE, params);
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String json) {
        // BaseActivity sees the reply first; this switch handles only the add-device code.
        super.onReceiveDataFromNetSuccess(requestCode, json);
        switch (requestCode) {
            case Constant.PST_ADD_DEVICE: //添加设备返回数据
                Logger.d(TAG + "      添加设备返回数据: " + json);
                AddDeviceBean addDeviceBean = MyUtils.getBeanFromJson(AddDeviceBean.class, json);
                switch (addDeviceBean.getErrno()) {
                    case "0":
                        ToastUtil.showShort(this, getString(R.string.config_device_success));
                        // Every subscriber taking String events gets "refreshDeviceList", posted
                        // before this screen closes.
                        EventBus.getDefault().post("refreshDeviceList");
                        finish();
                        break;
                    case "4105":  //登陆超时
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        // Any other errno shows the server's message and keeps the form open for
                        // another try.
                        ToastUtil.showShort(this, addDeviceBean.getErrmsg());
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AllSiteActivity answers with RESULT_CANCELED, so only the data is checked.
        if (data == null) {
            return;
        }
        if (requestCode == Constant.ALL_PLACE_REQUEST) {
            Bundle bundle = data.getExtras();
            // Both values are replaced together, so the shown group and the sent id stay in step.
            siteName = (String) bundle.get("site");
            siteId = (String) bundle.get("siteId");
            tvSite.setText(siteName);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a press is checked, not moves or lifts. Each field closes the keyboard only if it
        // holds focus and the press falls outside it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SaxonUtil.isShouldHideSoftKeyboard(this, etDeviceName, event);
            SaxonUtil.isShouldHideSoftKeyboard(this, etDetailLocation, event);
        }
        // The event is passed on either way, so the tap still reaches its target.
        return super.dispatchTouchEvent(event);
    }
}
