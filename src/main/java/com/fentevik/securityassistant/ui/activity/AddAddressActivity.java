/*
 * Lets the user type a detail address for the place picked on the inherited map screen and sends
 * it as an add request tagged 101. Save is the only button handled here; other clicks, screen
 * setup and the picked province, address and coordinates come from ModifyAddressActivity. The
 * reply's errno decides whether the screen closes, the login-timeout flow runs or the server's
 * message is shown.
 */
package com.fentevik.securityassistant.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.bean.UserAddressBean;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加地址
 * The user's first address, picked on the same map screen as ModifyAddressActivity (same layout
 * and binding). Only the title and the request differ: Save sends addUserAddress (POST) with the
 * same keys, read from the values the parent picks.
 */
public class AddAddressActivity extends ModifyAddressActivity {

    public static final String TAG = AddAddressActivity.class.getSimpleName();
    /**
     * Tag sent with the add request and compared in onReceiveDataFromNetSuccess to pick out its
     * reply.
     */
    private final int ADD_ADDRESS_TYPE = 101;
    private PresenterImp presenterImp;

    @Override
    protected void initView() {
        // The parent builds the screen first; the title and presenter are set after it.
        super.initView();
        setTvTitle(getString(R.string.add_address_title));
        presenterImp = new PresenterImp(this);
    }

    @Override
    public void onClick(View view) {
        // Any view but Save keeps the parent's handling. Save never reaches the parent, so only
        // this add request is sent.
        if (view.getId() != R.id.btnSave) {
            super.onClick(view);
            return;
        }
        String fullAddress = etDetailAddress.getText().toString().trim();
        // Only the typed detail address is checked; the other values go into the map as the parent
        // holds them.
        if (TextUtils.isEmpty(fullAddress)) {
            ToastUtil.showShort(this, getString(R.string.please_enter_detail_address));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("province", province);
        map.put("address", address);
        map.put("full_address", fullAddress);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        presenterImp.addUserAddress(ADD_ADDRESS_TYPE, map);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int tag, String s) {
        // The parent sees every reply first; only tag 101 is read here.
        super.onReceiveDataFromNetSuccess(tag, s);
        if (tag == ADD_ADDRESS_TYPE) {
            Logger.d(TAG + "      添加用户地址返回数据: " + s);
            UserAddressBean bean = MyUtils.getBeanFromJson(UserAddressBean.class, s);
            // Only "0" closes the screen. Any errno other than "0" or "4105" shows errmsg and
            // leaves the form open.
            switch (bean.getErrno()) {
                case "0":
                    ToastUtil.showShort(this, getString(R.string.add_address_success));
                    finish();
                    break;
                case "4105":
                    MyUtils.ifLoginTimeout(mContext);
                    break;
                default:
                    ToastUtil.showShort(this, bean.getErrmsg());
                    break;
            }
        }
    }
}
