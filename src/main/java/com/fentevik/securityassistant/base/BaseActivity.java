/*
 * Base screen for activities: onCreate sets a shared layout with an action-bar frame and a content
 * frame. It fills them with the inflated action bar and the subclass's getContentView result,
 * colours the system bars, and calls initView last. Because initView runs after both frames are
 * filled, subclasses can use the title-bar helpers and the progress dialog inside it. The
 * PresenterView network callbacks all end in onReceiveFinish, which hides the progress dialog, and
 * the failure callbacks also log the error and show a short toast. The navigation helpers build
 * Intents for plain, flagged, bundle-carrying and for-result launches.
 */
package com.fentevik.securityassistant.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.interf.PresenterView;
import com.fentevik.securityassistant.utils.ToastUtil;
import com.fentevik.securityassistant.view.MyProgressDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, PresenterView {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate, and used by every helper that builds a dialog, toast or
     * Intent.
     */
    public Context mContext;
    FrameLayout mBaseActionBar;
    FrameLayout mBaseContent;
    FrameLayout flBack;
    FrameLayout flRightImage;
    public FrameLayout flRightText;
    ImageView ivBack;
    ImageView ivRightImage;
    TextView tvTitle;
    TextView tvRightText;

    private View mActionBarView;
    /**
     * Created in each onCreate and not cancelled by touches outside it; it is shown and hidden
     * only through showProgress.
     */
    private MyProgressDialog progressDialog;

    /**
     * Called once, at the end of onCreate, after the action bar and content are in place.
     */
    protected abstract void initView();

    /**
     * Called once in onCreate; the returned view is added to the content frame, so it must not
     * already have a parent.
     */
    protected abstract View getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mContext = this;
        // 进度条实例化
        progressDialog = new MyProgressDialog(mContext, R.style.MyProgressDialogStyle);
        progressDialog.setCanceledOnTouchOutside(false);
        //添加ActionBar
        mBaseActionBar = findViewById(R.id.fl_activity_base_action_bar);
        // The action bar is built before getContentView is called, so the title-bar fields are
        // already set when the subclass builds its content.
        mBaseActionBar.addView(getActionBarView());
        //添加子类View
        mBaseContent = findViewById(R.id.fl_activity_base_content);
        mBaseContent.addView(getContentView());
        // 设置状态栏颜色与当前界面一致
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(mContext.getResources().getColor(R.color.white));
            getWindow().setNavigationBarColor(mContext.getResources().getColor(R.color.white));
            // 设置状态栏字体黑色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Screens that subscribed to EventBus stop receiving once they end.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Inflates with no parent; onCreate attaches the result. The title-bar fields are assigned
     * only here, so an override that skips this version leaves the helpers below without views.
     */
    protected View getActionBarView() {
        mActionBarView = View.inflate(mContext, R.layout.action_bar_layout, null);
        flBack = mActionBarView.findViewById(R.id.fl_action_bar_back);
        // Only the back frame gets a listener here; the right text and image frames get one when
        // their setters make them visible.
        flBack.setOnClickListener(this);
        ivBack = mActionBarView.findViewById(R.id.iv_action_bar_back);
        tvTitle = mActionBarView.findViewById(R.id.tv_action_bar_title);
        flRightText = mActionBarView.findViewById(R.id.fl_action_bar_right_text);
        tvRightText = mActionBarView.findViewById(R.id.tv_action_bar_right_text);
        flRightImage = mActionBarView.findViewById(R.id.flRight);
        ivRightImage = mActionBarView.findViewById(R.id.ivRight);
        return mActionBarView;
    }


    /**
     * 设置不显示标题栏
     */
    public void hideActionBar() {
        mBaseActionBar.setVisibility(View.GONE);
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
     * 设置标题栏右侧的文字
     *
     * @param string
     */
    public void setTvRightText(String string) {
        tvRightText.setText(string);
        flRightText.setVisibility(View.VISIBLE);
        // Right-side clicks reach onClick, which handles only the back frame in this class, so a
        // subclass overrides onClick to act on them.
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
     * 供继承此类的Activity进一步自定义布局
     *
     * @return
     */
    public FrameLayout getBaseContentView() {
        return mBaseContent;
    }

    @Override
    public void onClick(View view) {
        // A subclass that overrides onClick should call this version to keep the back button
        // finishing the screen.
        if (view.getId() == R.id.fl_action_bar_back) {
            finish();
        }
    }


    /**
     * 显示进度条
     *
     * @param isShow true显示进度条,false为不显示
     */
    public void showProgress(boolean isShow) {
        // Showing needs the dialog made in onCreate. Hiding checks for null and for isShowing, so
        // extra hide calls do nothing.
        if (isShow) {
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 跳到新Activity
     *
     * @param activity
     */
    public void toOtherActivity(Class activity) {
        Intent intent = new Intent(mContext, activity);
        startActivity(intent);
    }

    /**
     * 跳到新Activity
     *
     * @param activity
     * @param flags
     */
    public void toOtherActivity(Class activity, final int flags) {
        // addFlags ORs the given flags into any flags the Intent already has.
        Intent intent = new Intent(mContext, activity).addFlags(flags);
        startActivity(intent);
    }

    /**
     * 跳到新activity，并且有返回，有requestCode
     *
     * @param activity
     * @param requestCode
     */
    public void toOtherActivityForResult(Class activity, int requestCode) {
        Intent intent = new Intent(mContext, activity);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳到新Activity，表单数据传递
     *
     * @param activity
     * @param bundleName bundle名字,方便接收端获取bundle
     * @param bundle     保存要传递的数据
     */
    public void toOtherActivity(Class activity, String bundleName, Bundle bundle) {
        Intent intent = new Intent(mContext, activity);
        // The whole Bundle is stored as one extra under bundleName; the receiver reads it back
        // with getBundleExtra(bundleName).
        intent.putExtra(bundleName, bundle);
        startActivity(intent);
    }

    /**
     * 跳到新Activity并带返回，表单数据传递
     *
     * @param activity
     * @param bundleName
     * @param bundle
     */
    public void toOtherActivityForResult(Class activity, String bundleName, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, activity);
        intent.putExtra(bundleName, bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int cmd, byte[] data) {
        // The success overloads only hide the progress dialog; a subclass overriding them to
        // handle the data must hide it itself or call this version.
        onReceiveFinish();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int cmd, InputStream is) {
        onReceiveFinish();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int cmd, String json) {
        onReceiveFinish();
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        Logger.e("网络连接错误");
        ToastUtil.showShort(mContext, getString(R.string.network_fail));
        onReceiveFinish();
    }

    @Override
    public void onReceiveDataFailure(int cmd, int errorCode, String errorMsg) {
        Logger.e("请求错误,错误码:" + errorCode + " 错误信息:" + errorMsg);
        // The server's error code and message are shown to the user exactly as received.
        ToastUtil.showShort(mContext, "错误码：" + errorCode + " " + errorMsg);
        onReceiveFinish();
    }

    @Override
    public void onReceiveFinish() {
        // Every network callback in this class ends here, so the dialog closes on success and on
        // failure alike.
        showProgress(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
