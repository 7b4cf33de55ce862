/*
 * Lets the user add a device either by scanning a QR code or by typing a product identifier. Both
 * buttons start an activity for result under the same request code, so one branch of
 * onActivityResult handles both. Device types arrive as a List through EventBus after the string
 * "getDeviceType" is posted, and the first field of the returned code is matched by prefix against
 * each type's psn. A type whose psn equals Constant.WIRELESS_CONTROLLER opens
 * ConfigDeviceInformationActivity at once. Any other match is first checked with verifyNBDetector,
 * and only an errno "0" reply opens OperationInstructActivity; both screens get the matched type,
 * the code, and the site name and id.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.GetDeviceTypesListBean;
import com.fentevik.securityassistant.bean.GetMsgBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.ToastUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ================================================
 **
 * @Description: 选择添加设备方式界面
 **   <p>
 * ================================================
 */
public class AddDeviceMethodActivity extends BaseActivity {

    /**
     * Used as the log prefix and as the key argument of toOtherActivity when bundles are
     * forwarded.
     */
    public static final String TAG = "AddDeviceMethodActivity";

    ImageView ivAddMethod;
    Button btnScanCode, btnProductIdentify;

    private PresenterImp presenterImp;
    /**
     * Starts empty, so a code returned before onEvent delivers a list matches nothing and shows
     * the error toast; onEvent replaces the whole list.
     */
    private List<GetDeviceTypesListBean.DataBean.ItemsBean> deviceTypeData = new ArrayList<>();  //返回的设备类型数据
    /**
     * Set at match time and read again when the verifyNBDetector reply arrives, so the later reply
     * forwards the type that the code matched.
     */
    private GetDeviceTypesListBean.DataBean.ItemsBean currentDeviceType = new GetDeviceTypesListBean.DataBean.ItemsBean();  //当前的设备类型
    /**
     * Holds the first comma-separated field of the last matched code and is forwarded under the
     * key "bssid".
     */
    private String bssid;
    private boolean isTrueIdentify = false; //是否扫码或输入的识别码是否正确(IMEI)
    private String siteName;
    private String siteId;

    @Override
    protected View getContentView() {
        View inflate = ViewStub.inflate(mContext, R.layout.activity_add_device_method, null);
        ButterKnife.bind(mContext, inflate);
        return inflate;
    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.select_add_method));
        initData();
        initEvent();
    }

    private void initData() {
        presenterImp = new PresenterImp(this);
        // If the launcher sent no bundle under this key, siteName and siteId stay null and are
        // forwarded as null.
        Bundle bundle = getIntent().getBundleExtra("SiteDetailActivity");
        if (bundle != null) {
            siteName = (String) bundle.get("siteName");
            siteId = (String) bundle.get("siteId");
        }
    }

    private void initEvent() {
        // Registration comes before the post because onEvent is not sticky, and a device type list
        // posted before registering would not be delivered.
        EventBus.getDefault().register(this);
        //1.请求设备类型列表
        EventBus.getDefault().post("getDeviceType");
        //2.绑定点击事件
        btnScanCode.setOnClickListener(this);
        btnProductIdentify.setOnClickListener(this);
    }

    /**
     * Takes any List of device types posted on EventBus, on the main thread, and keeps it for the
     * next code match.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(List<GetDeviceTypesListBean.DataBean.ItemsBean> itemsBean) {
        this.deviceTypeData = itemsBean;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnScanCode: //扫码添加
                // Both buttons share Constant.SCAN_QR_CODE_REQUEST, so the input screen has to
                // return its text under the same "codedContent" extra as the scanner.
                toOtherActivityForResult(CaptureActivity.class, Constant.SCAN_QR_CODE_REQUEST);
                break;

            case R.id.btnProductIdentify: //产品识别码添加
                toOtherActivityForResult(InputProductIdentifyActivity.class, Constant.SCAN_QR_CODE_REQUEST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.SCAN_QR_CODE_REQUEST:
                    if (data != null) {
                        isTrueIdentify = false; //每次识别重新判断，上次核实失败的结果不能留下
                        String result = data.getStringExtra("codedContent");
                        // 结果含多个字段，以逗号分隔，第一个为识别码
                        String[] split = result.split(",");
                        //识别码前几位与设备类型的psn匹配,不一致提示识别码有误
                        for (GetDeviceTypesListBean.DataBean.ItemsBean itemsBean : deviceTypeData) {
                            //不要匹配 psn = 0 的数据
                            if (!itemsBean.getPsn().equals("0")) {
                                // Prefix test on the first field: for a code "12345,ab", a type
                                // with psn "12" matches because "12345" starts with "12". Types
                                // are tried in list order and the loop breaks on the first hit, so
                                // an earlier shorter psn wins over a later longer one.
                                if (split[0].startsWith(itemsBean.getPsn())) {
                                    isTrueIdentify = true;
                                    currentDeviceType = itemsBean;
                                    bssid = split[0];
                                    //psn 为 0130 的设备直接进入配置设备信息界面，其它设备先查询是否可添加
                                    if (itemsBean.getPsn().equals(Constant.WIRELESS_CONTROLLER)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("currentDeviceType", currentDeviceType);
                                        bundle.putString("bssid", bssid);
                                        bundle.putString("siteName", siteName);
                                        bundle.putString("siteId", siteId);
                                        toOtherActivity(ConfigDeviceInformationActivity.class, TAG, bundle);
                                    } else {
                                        // The reply comes back through onReceiveDataFromNetSuccess
                                        // under Constant.PST_DEVICE_IS_ADD, and the next screen is
                                        // opened only there.
                                        presenterImp.verifyNBDetector(Constant.PST_DEVICE_IS_ADD, split[0]);
                                    }
                                    break;
                                }
                            }
                        }
                        // Also reached when the list is empty or every type has psn "0".
                        if (!isTrueIdentify) {
                            ToastUtil.showShort(this, getString(R.string.product_identify_error));
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String result) {
        super.onReceiveDataFromNetSuccess(requestCode, result);
        switch (requestCode) {
            case Constant.PST_DEVICE_IS_ADD: //查询NB探测器是否可添加返回数据
                Logger.d(TAG + "      查询NB探测器是否可添加返回数据: ");
                Logger.json(result);
                // The reply is read into GetMsgBean and branched on its errno string.
                GetMsgBean getMsgBean = MyUtils.getBeanFromJson(GetMsgBean.class, result);
                switch (getMsgBean.getErrno()) {
                    case "0":
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("currentDeviceType", currentDeviceType);
                        bundle.putString("bssid", bssid);
                        bundle.putString("siteName", siteName);
                        bundle.putString("siteId", siteId);
                        toOtherActivity(OperationInstructActivity.class, TAG, bundle);
                        // Cleared after a successful check so the flag does not carry over to the
                        // next code.
                        isTrueIdentify = false;
                        break;

                    case "4105":  //登陆超时
                        MyUtils.ifLoginTimeout(mContext);
                        break;

                    default:
                        // Any other errno shows the server's errmsg and the user stays on this
                        // screen.
                        ToastUtil.showShort(this, getMsgBean.getErrmsg());
                        break;
                }
                break;

        }
    }
}
