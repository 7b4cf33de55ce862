/*
 * Shows the user's stored address in two text fields and offers a button that opens
 * ModifyAddressActivity. initView fills the fields from the bundle MineFragment passed. Each time
 * the activity restarts, for example after returning from the edit screen, onRestart asks
 * PresenterImp for the address again, and onReceiveDataFromNetSuccess refreshes the same fields
 * from the response.
 */
package com.fentevik.securityassistant.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.UserAddressBean;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.ui.fragment.MineFragment;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.ToastUtil;

/**
 * <p> 旧地址信息 </p>
 */

public class OldAddressActivity extends BaseActivity {
	/**
	 * Request code passed to getUserAddress and matched in the success callback to pick out the
	 * address response.
	 */
	private final int GET_ADDRESS_TYPE = 100;
	EditText mEdtAddressArea;
	EditText mEdtDetailedAddress;
	Button mBtnModify;
	private PresenterImp presenterImp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View getContentView() {
		View view = ViewStub.inflate(mContext, R.layout.activity_old_address, null);
		ButterKnife.bind(mContext, view);
		return view;
	}

	@Override
	protected void initView() {
		setTvTitle(getString(R.string.address_information));
		presenterImp = new PresenterImp(this);
		// The bundle is used with no null check, so this screen expects to be started with the
		// MineFragment.TAG extra.
		Bundle bundleData = getIntent().getBundleExtra(MineFragment.TAG);
		String province = bundleData.getString("province");
		String address = bundleData.getString("address");
		String fullAddress = bundleData.getString("fullAddress");
		// Province and address are joined with no separator into the area field, and the full
		// address goes into the detail field.
		mEdtAddressArea.setText(province + address);
		mEdtDetailedAddress.setText(fullAddress);
	}

	/** 修改地址点击事件 */
	public void onViewClicked() {
		// Runs when the modify button is clicked, through the binding's listener.
		toOtherActivity(ModifyAddressActivity.class);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloading on every restart means edits made in ModifyAddressActivity appear once this
		// screen is visible again.
		presenterImp.getUserAddress(GET_ADDRESS_TYPE);
	}

	@Override
	public void onReceiveDataFromNetSuccess(int type, String json) {
		super.onReceiveDataFromNetSuccess(type, json);
		if (type == GET_ADDRESS_TYPE) {
			UserAddressBean userAddressBean = MyUtils.getBeanFromJson(UserAddressBean.class, json);
			// Errno "0" refills both fields the same way initView does, "4105" goes to
			// MyUtils.ifLoginTimeout, and any other code shows the server's errmsg.
			switch (userAddressBean.getErrno()) {
				case "0":
					UserAddressBean.DataBean dataBean = userAddressBean.getData();
					String province = dataBean.getProvince();   //获取省份
					String address = dataBean.getAddress();     //获取地址
					String fullAddress = dataBean.getFull_address();    //获取地址描述
					mEdtAddressArea.setText(province + address);
					mEdtDetailedAddress.setText(fullAddress);
					break;

				case "4105":
					MyUtils.ifLoginTimeout(mContext);
					break;

				default:
					ToastUtil.showShort(this, userAddressBean.getErrmsg());
					break;
			}
		}
	}
}
