/*
 * Backs the account screen. It shows the avatar, nickname, device count and push setting from the
 * server, and routes taps to the other account pages. User info is requested from onResume and on
 * each unhide, and every reply comes back through onReceiveDataFromNetSuccess keyed by its request
 * code. That handler fills the header and the portrait and nickname fields that a later avatar tap
 * reuses. The push switch, the address entry and logout also send requests first, so page changes
 * and removal of stored login data happen in the reply handler, not in the click.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseFragment;
import com.fentevik.securityassistant.bean.GetMsgBean;
import com.fentevik.securityassistant.bean.UserAddressBean;
import com.fentevik.securityassistant.bean.UserInfoBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.ui.activity.AboutUsActivity;
import com.fentevik.securityassistant.ui.activity.AddAddressActivity;
import com.fentevik.securityassistant.ui.activity.EmergencyContactsActivity;
import com.fentevik.securityassistant.ui.activity.LoginActivity;
import com.fentevik.securityassistant.ui.activity.MyInformationActivity;
import com.fentevik.securityassistant.ui.activity.OldAddressActivity;
import com.fentevik.securityassistant.ui.activity.PrivacyAndProtocolActivity;
import com.fentevik.securityassistant.ui.activity.RenewalManageActivity;
import com.fentevik.securityassistant.ui.activity.SiteManageActivity;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.SharedUtils;
import com.fentevik.securityassistant.utils.ToastUtil;
import com.fentevik.securityassistant.widget.SaxonDialog;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    /**
     * Used as the log prefix and as the tag passed with bundles to MyInformationActivity and
     * OldAddressActivity.
     */
    public static final String TAG = MineFragment.class.getSimpleName();

    /**
     * Filled by MineFragment_ViewBinding when ButterKnife binds the content view.
     */
    Toolbar toolbar;

    /**
     * Holds the most recent ButterKnife binding, released in onDestroyView.
     */
    Unbinder unbinder;
    private ImageView ivPortrait;
    private TextView tvNickname;
    private TextView tvDeviceCount;
    private RelativeLayout rlEmergencyContacts;
    private RelativeLayout rlPlaceManager;
    private RelativeLayout rlAddressInformation;
    private RelativeLayout rlPrivacyAndProtocol;
    private RelativeLayout rlAboutUs;
    private PresenterImp presenterImp;
    /**
     * Preference store read for jpushID at logout; the logout reply removes the login keys from
     * it.
     */
    private SharedPreferences shared;
    private TextView tvLogout;
    private SwitchButton switchButton;
    // Set while the switch is flipped back after a refused change, so that flip sends nothing.
    private boolean isPushReverted = false;
    /**
     * Avatar URL and name from the last successful PST_USER_INFO reply. Both stay null until one
     * arrives, and until then the avatar tap opens MyInformationActivity without extras.
     */
    private String portraitString;
    private String nicknameString;
    private RadioButton rbMine;
    private RadioGroup rgHomePage;
    private RadioGroup radioGroup;
    private RadioButton rbDevice;
    private Fragment mShowFragment;
    private RadioButton rbHomePage;
    private LinearLayout llNumberOfDevice;
    private LinearLayout llRenewalManage;

    @Override
    protected View getContentView() {
        // The binding has to run on this view because the toolbar id must be in it.
        View contentView = View.inflate(mContext, R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected void initView(View view) {
        // Loaded before any listener is set, because logout reads jpushID from it.
        shared = SharedUtils.getShared(mContext);
        hideActionBar();
        SaxonUtil.setStatusBarColor(getActivity().getResources().getColor(R.color.color_2084FF),getActivity());
        tvLogout = view.findViewById(R.id.tvLogout);
        tvLogout.setOnClickListener(this);
        // The presenter is given this fragment; each request below passes a Constant request code
        // that onReceiveDataFromNetSuccess switches on.
        presenterImp = new PresenterImp(this);
        ivPortrait = view.findViewById(R.id.ivPortrait);
        tvNickname = view.findViewById(R.id.tvUserNickName);
        tvDeviceCount = view.findViewById(R.id.tvDeviceCount);
        rlEmergencyContacts = view.findViewById(R.id.rlEmergencyContacts);
        rlPlaceManager = view.findViewById(R.id.rlPlaceManager);
        rlAddressInformation = view.findViewById(R.id.rlAddressInformation);
        rlPrivacyAndProtocol = view.findViewById(R.id.rlPrivacyAndProtocol);
        rlAboutUs = view.findViewById(R.id.rlAboutUs);
        switchButton = view.findViewById(R.id.switchButton);
        llRenewalManage = view.findViewById(R.id.llRenewalManage);
        llNumberOfDevice = view.findViewById(R.id.llNumberOfDevice);
        // These views belong to the hosting activity's layout, not this fragment's, so they are
        // found through getActivity(); findViewById returns null if the activity layout lacks an
        // id.
        radioGroup = getActivity().findViewById(R.id.radioGroup);
        rgHomePage = getActivity().findViewById(R.id.rgHomePage);
        rbDevice = getActivity().findViewById(R.id.rbDevice);
        rbHomePage = getActivity().findViewById(R.id.rbHomePage);
        rbMine = getActivity().findViewById(R.id.rbMine);
        //eventclick
        initEvent();
    }

    /**
     * Every clickable view routes to this fragment's onClick; the views must already be found in
     * initView or these calls fail on null.
     */
    private void initEvent() {
        llNumberOfDevice.setOnClickListener(this);
        ivPortrait.setOnClickListener(this);
        rlEmergencyContacts.setOnClickListener(this);
        rlPlaceManager.setOnClickListener(this);
        rlAddressInformation.setOnClickListener(this);
        rlPrivacyAndProtocol.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        llRenewalManage.setOnClickListener(this);
        // Fires on every change of the checked state and sends it as "1" or "0" under is_push with
        // request code PST_PUSH_STATE, which is handled in onReceiveDataFromNetSuccess.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean b) {
                // Consumes the single change caused by the revert in the push-state error branch,
                // then lets later changes through.
                if (isPushReverted) {
                    isPushReverted = false;
                    return;
                }
                // Example: turning the switch on sends is_push=1, turning it off sends 0.
                String is_push;
                if (b) {
                    is_push = "1";
                } else {
                    is_push = "0";
                }
                Map<String, String> param = new HashMap<>();
                param.put("is_push", is_push);
                presenterImp.setPushState(Constant.PST_PUSH_STATE, param);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case either opens a page directly or, for the address entry and logout, sends a
        // request whose reply decides what happens next.
        switch (v.getId()) {
            case R.id.llRenewalManage:
                //续费管理
                toOtherActivity(RenewalManageActivity.class);
                break;
            case R.id.llNumberOfDevice:
                //点击设备数量
                rbDevice.setChecked(true);
                rbHomePage.setChecked(true);
                break;
            case R.id.ivPortrait:
                //点击头像
                if (portraitString != null && nicknameString != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("portrait", portraitString);
                    bundle.putString("nickname", nicknameString);
                    toOtherActivity(MyInformationActivity.class, TAG, bundle);
                } else {
                    toOtherActivity(MyInformationActivity.class);
                }
                break;
            case R.id.rlEmergencyContacts:
                //紧急联系人
                toOtherActivity(EmergencyContactsActivity.class);
                break;
            case R.id.rlPlaceManager:
                //场所管理
                toOtherActivity(SiteManageActivity.class);
                break;
            case R.id.rlAddressInformation:
                //老人地址信息
                presenterImp.getUserAddress(Constant.PST_USER_IS_ADD_ADRESS);
                break;
            case R.id.rlPrivacyAndProtocol:
                //隐私与协议
                toOtherActivity(PrivacyAndProtocolActivity.class);
                break;
            case R.id.rlAboutUs:
                //关于我们
                toOtherActivity(AboutUsActivity.class);
                break;
            case R.id.tvLogout:
                //退出登录
                final SaxonDialog dialog = new SaxonDialog(getActivity(), R.style.MyDialogStyle);
                dialog.setMessage("确认退出登录吗?");
                dialog.setYesOnclickListener(getString(R.string.determine), new SaxonDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                        // jpushID may be absent, in which case null is sent. The stored login data
                        // is cleared only when the PST_LOGOUT reply comes back.
                        showProgress(true);
                        presenterImp.userLogout(shared.getString("jpushID", null), Constant.PST_LOGOUT);
                    }
                });
                dialog.setNoOnclickListener("取消", new SaxonDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onReceiveDataFromNetSuccess(int urlChildComment, String strings) {
        // The parent's handling runs first for every reply, then the request code picks the
        // branch; codes not listed here are ignored.
        super.onReceiveDataFromNetSuccess(urlChildComment, strings);
        String errno;
        UserInfoBean userInfoBean;
        GetMsgBean getMsgBean;
        UserInfoBean.DataBean dataBean;
        UserAddressBean addressBean;
        UserAddressBean.DataBean addressBeanData;
        String province;
        String address;
        String fullAddress;
        Bundle bundle;
        switch (urlChildComment) {
            case Constant.PST_USER_INFO:
                Logger.d(TAG + "      获取用户信息返回数据:" + strings);
                // errno is compared as a string: "0" fills the header, "4105" goes to the
                // login-timeout handler, and anything else shows the server's message.
                userInfoBean = MyUtils.getBeanFromJson(UserInfoBean.class, strings);
                errno = userInfoBean.getErrno();
                switch (errno) {
                    case "0":          //请求成功
                        dataBean = userInfoBean.getData();
                        portraitString = dataBean.getAvatar_url();
                        nicknameString = dataBean.getName();
                        // Glide loads the avatar URL and crops it to a circle before placing it in
                        // the portrait view.
                        Glide.with(mContext).load(portraitString).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivPortrait);
                        tvNickname.setText(nicknameString);
                        // Appending an empty string turns the count into text before setText.
                        tvDeviceCount.setText(dataBean.getDevice_count() + "");
                        int is_push = dataBean.getIs_push();
                        // The switch is enabled here once the user's info is known. Example:
                        // is_push 0 unchecks it, while 1 or any other non-zero value checks it.
                        switchButton.setEnabled(true);
                        if (is_push == 0) {   //不推送
                            switchButton.setChecked(false);
                        } else {
                            switchButton.setChecked(true);
                        }
                        break;
                    case "4105":          //登录超时
                        MyUtils.ifLoginTimeout(getActivity());
                        break;
                    default:
                        ToastUtil.showShort(mContext, userInfoBean.getErrmsg());
                        break;
                }
                break;
            case Constant.PST_LOGOUT:
                Logger.d(TAG + "      onReceiveDataFromNetSuccess: 退出登录返回数据:");
                Logger.json(strings);
                getMsgBean = MyUtils.getBeanFromJson(GetMsgBean.class, strings);
                errno = getMsgBean.getErrno();
                switch (errno) {
                    case "0":
                    // Success and 4105 both end the session locally. The four login keys are
                    // removed, LoginActivity opens, and the hosting activity finishes so Back does
                    // not return to it.
                    case "4105":
                        SharedPreferences.Editor edit = shared.edit();
                        edit.remove("jpushID");
                        edit.remove("ccdUserShared");
                        edit.remove("userPassword");
                        edit.remove("userPhone");
                        // apply() writes to disk in the background, but the keys are already gone
                        // from this SharedPreferences in memory when LoginActivity starts.
                        edit.apply();
                        toOtherActivity(LoginActivity.class);
                        getActivity().finish();
                        break;
                    default:
                        ToastUtil.showShort(mContext, getMsgBean.getErrmsg());
                        break;
                }
                break;
            case Constant.PST_PUSH_STATE:      //修改推送状态
                Logger.d(TAG + "      修改推送状态返回数据:" + strings);
                // The reply is parsed as UserInfoBean; on "0" the switch is set to the is_push
                // value the server stored.
                userInfoBean = MyUtils.getBeanFromJson(UserInfoBean.class, strings);
                errno = userInfoBean.getErrno();
                switch (errno) {
                    case "0":
                        UserInfoBean.DataBean data = userInfoBean.getData();
                        if (data.getIs_push() == 0) {
                            switchButton.setChecked(false);
                        } else {
                            switchButton.setChecked(true);
                        }
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        // The flag is set before the toggle so the listener skips exactly that
                        // change and no request repeats the refused value. Example: the user turns
                        // push on, the server refuses, and the switch goes back off with no second
                        // request.
                        isPushReverted = true;
                        if (switchButton.isChecked()) {
                            switchButton.setChecked(false);
                        } else {
                            switchButton.setChecked(true);
                        }
                        ToastUtil.showShort(mContext, userInfoBean.getErrmsg());
                        break;
                }
                break;
            case Constant.PST_USER_IS_ADD_ADRESS:
                Logger.d(TAG + "      查询用户地址返回数据:");
                Logger.json(strings);
                addressBean = MyUtils.getBeanFromJson(UserAddressBean.class, strings);
                errno = addressBean.getErrno();
                switch (errno) {
                    case "0":
                        addressBeanData = addressBean.getData();
                        // A null addr_id means no saved address, so the add page opens; otherwise
                        // province, address and full address are handed to OldAddressActivity.
                        if (addressBeanData.getAddr_id() == null) {
                            toOtherActivity(AddAddressActivity.class);
                        } else {
                            province = addressBeanData.getProvince();
                            address = addressBeanData.getAddress();
                            fullAddress = addressBeanData.getFull_address();
                            bundle = new Bundle();
                            bundle.putString("province", province);
                            bundle.putString("address", address);
                            bundle.putString("fullAddress", fullAddress);
                            toOtherActivity(OldAddressActivity.class, TAG, bundle);
                        }
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(mContext, addressBean.getErrmsg());
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments shown and hidden in place do not get onResume again, so user info is reloaded
        // on each unhide; onResume covers the first showing.
        if (!hidden) {
            onFragmentVisible();
        }
    }

    protected void onFragmentVisible() {
        Logger.d(TAG, "MineFragment显示: ");
        presenterImp.getUserInfo(Constant.PST_USER_INFO);
    }

    protected void onFragmentHidden() {
        Logger.d(TAG, "MineFragment隐藏: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads user info each time the fragment resumes, which also refreshes the header and
        // the push switch.
        presenterImp.getUserInfo(Constant.PST_USER_INFO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds ButterKnife to the view the base class returns and keeps that binding in unbinder.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the toolbar binding; a second unbind on the same binding throws, per
        // MineFragment_ViewBinding.
        unbinder.unbind();
    }
}
