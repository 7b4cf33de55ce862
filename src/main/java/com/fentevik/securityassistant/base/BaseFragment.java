/*
 * Base for fragments that need a title bar: onCreateView inflates a shared layout and puts the
 * inflated action bar and the subclass content into its two frames. It then calls initView with
 * the root view and returns that root to the framework. The title-bar helpers, navigation helpers
 * and PresenterView callbacks mirror the base activity, with each callback ending in
 * onReceiveFinish, which hides the progress dialog. When the view is destroyed, the dialog is
 * hidden and any EventBus registration is removed; onDestroy repeats the unregister check.
 */
package com.fentevik.securityassistant.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.interf.PresenterView;
import com.fentevik.securityassistant.utils.LogUtils;
import com.fentevik.securityassistant.utils.ToastUtil;
import com.fentevik.securityassistant.view.MyProgressDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, PresenterView {

    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Taken from getContext in onCreateView, and used by every helper that builds a dialog, toast
     * or Intent.
     */
    protected Context mContext;

    private View mBaseFragmentView;
    private View mActionBarView;

    public FrameLayout flTitle;
    private FrameLayout flBack;
    private FrameLayout flRightImage;
    private FrameLayout flRightText;
    private ImageView ivRightImage;
    private ImageView ivBack;
    private TextView tvRightText;
    private TextView tvTitle;

    public FrameLayout flFragmentBaseActionBar;
    FrameLayout flFragmentBaseContent;

    private MyProgressDialog progressDialog;

    /**
     * Called in onCreateView after the action bar is built; its view goes into the content frame.
     */
    protected abstract View getContentView();

    /**
     * Receives the whole base root, not only the content frame, and runs after both frames are
     * filled.
     */
    protected abstract void initView(View mBaseFragmentView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        // The layout is inflated against container with attachToRoot false, because the framework
        // attaches the view returned from this method.
        mBaseFragmentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_base, container, false);
        // 进度条实例化
        progressDialog = new MyProgressDialog(mContext, R.style.MyProgressDialogStyle);
        progressDialog.setCanceledOnTouchOutside(false);
        //添加ActionBar
        flFragmentBaseActionBar = mBaseFragmentView.findViewById(R.id.fl_fragment_base_action_bar);
        flFragmentBaseActionBar.addView(getActionBarView());
        //添加子类View
        flFragmentBaseContent = mBaseFragmentView.findViewById(R.id.fl_fragment_base_content);
        flFragmentBaseContent.addView(getContentView());
        initView(mBaseFragmentView);

        return mBaseFragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's dialog and subscription end with it; onCreateView makes and registers them again.
        showProgress(false);
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fragments that subscribed to EventBus stop receiving once they end.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    // 标题栏
    protected View getActionBarView() {
        // Inflated with no parent and attached by onCreateView; flTitle, unlike the activity
        // version, is looked up as well.
        mActionBarView = View.inflate(mContext, R.layout.action_bar_layout, null);
        flTitle = mActionBarView.findViewById(R.id.flTitle);
        flBack = mActionBarView.findViewById(R.id.fl_action_bar_back);
        flBack.setOnClickListener(this);
        ivBack = mActionBarView.findViewById(R.id.iv_action_bar_back);
        tvTitle = mActionBarView.findViewById(R.id.tv_action_bar_title);
        flRightText = mActionBarView.findViewById(R.id.fl_action_bar_right_text);
        tvRightText = mActionBarView.findViewById(R.id.tv_action_bar_right_text);
        flRightImage = mActionBarView.findViewById(R.id.flRight);
        ivRightImage = mActionBarView.findViewById(R.id.ivRight);
        return mActionBarView;
    }

    @Override
    public void onClick(View view) {
        // getActivity is null once the fragment is detached, and a back tap then does nothing;
        // otherwise the whole host activity is finished.
        if (view.getId() == R.id.fl_action_bar_back&&(getActivity()!=null)) {
            getActivity().finish();
        }
    }


    /**
     * 设置不显示标题栏
     */
    public void hideActionBar() {
        flFragmentBaseActionBar.setVisibility(View.GONE);
    }

    /**
     * 标题栏左侧的返回按钮不显示
     */
    public void hideBack() {
        flBack.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏中间的文字
     *
     * @param string
     */
    public void setTvTitle(String string) {
        tvTitle.setText(string);
    }

    /**
     * Takes a colour value, as setTextColor does, not a colour resource id.
     */
    public void setTvTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * 设置标题栏右侧的文字
     *
     * @param string
     */
    public void setTvRightText(String string) {
        tvRightText.setText(string);
        flRightText.setVisibility(View.VISIBLE);
        flRightText.setOnClickListener(this);
    }

    /**
     * 设置标题栏右侧的图片
     *
     * @param src
     */
    public void setIvRightImage(int src) {
        ivRightImage.setImageResource(src);
        flRightImage.setVisibility(View.VISIBLE);
        flRightImage.setOnClickListener(this);
    }


    /**
     * Returns the content frame that holds the subclass view, not the root returned by
     * onCreateView.
     */
    protected View getBaseFragmentView() {
        return flFragmentBaseContent;
    }


    protected void toOtherActivity(Class activity) {
        Intent intent = new Intent(mContext, activity);
        startActivity(intent);
    }

    /**
     * 跳到新Activity
     */
    public void toOtherActivity(Class activity, final int flags) {
        // addFlags ORs the given flags into the Intent's flags before launching.
        Intent intent = new Intent(mContext, activity).addFlags(flags);
        startActivity(intent);
    }

    /**
     * 跳到新Activity，表单数据传递
     *
     * @param activity
     * @param bundleName
     * @param bundle
     */
    public void toOtherActivity(Class activity, String bundleName, Bundle bundle) {
        Intent intent = new Intent(mContext, activity);
        intent.putExtra(bundleName, bundle);
        startActivity(intent);
    }

    /**
     * 显示进度条
     *
     * @param isShow true显示进度条,false为不显示
     */
    public void showProgress(boolean isShow) {
        // Showing needs the dialog made in onCreateView; hiding does nothing when the dialog is
        // absent or already hidden.
        if (isShow) {
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int cmd, String json) {
        onReceiveFinish();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int cmd, byte[] data) {
        onReceiveFinish();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int cmd, InputStream is) {
        onReceiveFinish();
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        LogUtils.e(TAG, "网络连接错误");
        ToastUtil.showShort(mContext, getString(R.string.network_fail));
        onReceiveFinish();
    }

    @Override
    public void onReceiveDataFailure(int cmd, int errorCode, String errorMsg) {
        LogUtils.e(TAG, "请求错误,错误码:" + errorCode + " 错误信息:" + errorMsg);
        // The server's error code and message are shown to the user exactly as received.
        ToastUtil.showShort(mContext, "错误码：" + errorCode + " " + errorMsg);
        onReceiveFinish();
    }

    @Override
    public void onReceiveFinish() {
        // Every network callback here ends in this method, so the dialog closes on both success
        // and failure.
        showProgress(false);
    }
}
