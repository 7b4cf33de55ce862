/*
 * Shows a device type's picture and instructions, and moves on to FindDeviceActivity only after
 * the checkbox is ticked. initData reads the device type, bssid, site name and site id from the
 * bundle stored under "AddDeviceMethodActivity". onClick passes the same four values on in a new
 * bundle and then finishes this screen.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.GetDeviceTypesListBean;
import com.fentevik.securityassistant.utils.ToastUtil;

/**
 * <p> 操作说明 </p>
 */

public class OperationInstructActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	public static final String TAG = OperationInstructActivity.class.getSimpleName();
	ImageView ivDevice;
	TextView tvExplain;
	CheckBox checkbox;
	Button btnDetermine;
	private View mContentView;
	/**
	 * The device type chosen on the previous screen; it gives this screen its title and icon and
	 * is passed on unchanged.
	 */
	private GetDeviceTypesListBean.DataBean.ItemsBean currentDeviceType;
	private String siteName;
	private String siteId;
	private String bssid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected View getContentView() {
		mContentView = ViewStub.inflate(mContext, R.layout.activity_operation_instruct, null);
		ButterKnife.bind(mContext, mContentView);
		return mContentView;
	}

	@Override
	protected void initView() {
		initData();
		initEvent();
	}

	/** 获取数据 */
	private void initData() {
		Intent intent = getIntent();
		// The bundle is read under the key "AddDeviceMethodActivity"; if it is missing, no title
		// or icon is set and all four fields stay null.
		Bundle bundle = intent.getBundleExtra("AddDeviceMethodActivity");
		if (bundle != null) {
			currentDeviceType = (GetDeviceTypesListBean.DataBean.ItemsBean) bundle.getSerializable("currentDeviceType");
			bssid = bundle.getString("bssid");
			siteName = bundle.getString("siteName");
			siteId = bundle.getString("siteId");
			setTvTitle(currentDeviceType.getName());
			Glide.with(mContext).load(currentDeviceType.getIco_path()).into(ivDevice);
		}
	}

	/** 事件的创建 */
	private void initEvent() {
		checkbox.setOnCheckedChangeListener(this);
		btnDetermine.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btnDetermine:
				// The checkbox state is read at click time, so onCheckedChanged does not need to
				// track it.
				if (checkbox.isChecked()) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("currentDeviceType", currentDeviceType);
					bundle.putString("bssid", bssid);
					bundle.putString("siteName", siteName);
					bundle.putString("siteId", siteId);
					toOtherActivity(FindDeviceActivity.class, TAG, bundle);
					// Finishing here removes the instructions from the back stack, so pressing
					// back in FindDeviceActivity does not return to this screen.
					finish();
				} else {
					ToastUtil.showShort(this, getString(R.string.please_check_follow_instruct));
				}
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}
}
