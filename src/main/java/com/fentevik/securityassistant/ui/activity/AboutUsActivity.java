/*
 * Reads the installed version name at startup and shows it. Each tap on the update row shows
 * progress and asks the presenter to check that version. The reply returns through
 * onReceiveDataFromNetSuccess tagged with CHECK_VERSION_TYPE. errno "0" with a url starts the
 * download service, and "0" without one reports that the app is current. "4105" goes to the
 * login-timeout handling, and any other code shows the server's message.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.Service.DownloadAPKService;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.UpdateVersionBean;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.ToastUtil;

/**
 * 关于我们
 * Shows the app's version name. Tapping "check for updates" sends the current version to the
 * server; when the reply names a download address, DownloadAPKService downloads it.
 */
public class AboutUsActivity extends BaseActivity {

    public static final String TAG = AboutUsActivity.class.getSimpleName();
    TextView tvVersionName;
    RelativeLayout rlCheckUpdate;

    /**
     * The request tag passed to the presenter; onReceiveDataFromNetSuccess matches it to pick out
     * the version check reply.
     */
    private final int CHECK_VERSION_TYPE = 100;
    private PresenterImp presenterImp;
    private String versionName;

    @Override
    protected View getContentView() {
        View view = ViewStub.inflate(mContext, R.layout.activity_about_us, null);
        tvVersionName = view.findViewById(R.id.tvVersionName);
        rlCheckUpdate = view.findViewById(R.id.rlCheckUpdate);
        return view;
    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.about_us_title));
        presenterImp = new PresenterImp(this);
        try {
            // The version name of the installed package, used both for the on-screen text and as
            // the version sent to the check.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersionName.setText(getString(R.string.about_us_version, versionName));
        // The activity handles this row's clicks itself, through onClick below.
        rlCheckUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the update row is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlCheckUpdate: //检查更新
                showProgress(true);
                presenterImp.checkVersionUpdate(CHECK_VERSION_TYPE, versionName);
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String json) {
        // super runs first, so the base class sees every reply before this screen reads it.
        super.onReceiveDataFromNetSuccess(requestCode, json);
        if (requestCode == CHECK_VERSION_TYPE) {
            Logger.d(TAG + "      检查版本更新返回数据: " + json);
            UpdateVersionBean bean = MyUtils.getBeanFromJson(UpdateVersionBean.class, json);
            // errno is compared as text, so each code must be matched by its string form.
            switch (bean.getErrno()) {
                case "0":
                    UpdateVersionBean.DataBean data = bean.getData();
                    // A null data object and an empty or missing url both fall through to the
                    // latest-version message.
                    if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                        ToastUtil.showShort(this, getString(R.string.about_us_new_version, data.getVersion()));
                        Intent intent = new Intent(mContext, DownloadAPKService.class);
                        // The download address goes to the service under the "url" extra.
                        intent.putExtra("url", data.getUrl());
                        startService(intent);
                    } else {
                        ToastUtil.showShort(this, getString(R.string.about_us_latest_version));
                    }
                    break;
                case "4105":  //登陆超时
                    MyUtils.ifLoginTimeout(mContext);
                    break;
                default:
                    ToastUtil.showShort(this, bean.getErrmsg());
                    break;
            }
        }
    }
}
