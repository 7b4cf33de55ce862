/*
 * The main screen. It shows one of three fragments in flMain, chosen by a radio group of tabs.
 * Switching tabs hides the current fragment and shows the chosen one, creating it only the first
 * time its tag is missing. A fragment reports whether its delete-all view is showing through
 * isShowDeleteAllView and registers a HideDeleteAllViewListener. Tab changes and the back key use
 * that listener to close the delete-all view first. Back otherwise needs two presses within 2
 * seconds to exit, timed through a Handler message.
 */
package com.fentevik.securityassistant.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.ui.fragment.BlankFragment;
import com.fentevik.securityassistant.ui.fragment.DeviceLogsFragment;
import com.fentevik.securityassistant.ui.fragment.MineFragment;
import com.fentevik.securityassistant.utils.IsShowDeleteAllViewListener;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, Handler.Callback, IsShowDeleteAllViewListener {

    FrameLayout flMain;
    RadioButton rbHomePage;
    RadioButton rbDeviceLogs;
    RadioButton rbMine;
    RadioGroup radioGroup;

    /**
     * The fragment currently visible. showFragment hides it before looking up the next one, so
     * initView must set it first.
     */
    private Fragment mShowFragment;
    private View mContentView;
    /**
     * Set only by the fragment through isShowDeleteAllView. When it is true, listener must already
     * be registered, because it is called without a null check.
     */
    private boolean isShowDeleteAllView;
    /**
     * True for 2 seconds after a first back press. During that window a second press finishes the
     * activity.
     */
    private boolean isExit;
    private Handler mHandler;
    private HideDeleteAllViewListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        mContentView = ViewStub.inflate(mContext, R.layout.activity_main, null);
        ButterKnife.bind(mContext, mContentView);
        return mContentView;
    }

    @Override
    protected void initView() {
        hideActionBar();
        mHandler = new Handler(this);
        // Checked before the change listener is attached below, so this call does not reach
        // onCheckedChanged. The home fragment is added by hand right after.
        rbHomePage.setChecked(true);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // After the activity is recreated, the fragment manager may already hold a fragment with
        // this tag. That fragment is shown again rather than added twice.
        mShowFragment = supportFragmentManager.findFragmentByTag("BlankFragment");
        if (mShowFragment == null) {
            mShowFragment = new BlankFragment();
            transaction.add(R.id.flMain, mShowFragment, "BlankFragment");
        } else {
            transaction.show(mShowFragment);
        }
        transaction.commit();

        checkPermisson();

        radioGroup.setOnCheckedChangeListener(this);
        SaxonUtil.getScreenSize(this);
    }

    private void checkPermisson() {
        // Asks for location, camera and storage access at startup. The grant callback does
        // nothing, so the screen works the same whether or not access is granted.
        XXPermissions.with(this).permission(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CAMERA",
                "android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {

            }

        });
    }

    private void showFragment(Class<? extends Fragment> fragmentClass, String tag) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        //隐藏刚刚显示的Fragment
        transaction.hide(mShowFragment);
        // Fragments are found by tag, so each tab must use a distinct tag or two tabs would share
        // one instance.
        mShowFragment = supportFragmentManager.findFragmentByTag(tag);
        if (mShowFragment != null) {
            transaction.show(mShowFragment);
        } else {
            try {
                // Needs a public no-argument constructor. If creation fails, only the stack trace
                // is printed and the commit carries just the hide.
                mShowFragment = fragmentClass.getConstructor().newInstance();
                transaction.add(R.id.flMain, mShowFragment, tag);
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        transaction.commit();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbHomePage:
                showFragment(BlankFragment.class, "BlankFragment");
                // The home tab uses a white status bar, and the other two tabs use the blue
                // colour.
                SaxonUtil.setStatusBarColor(getResources().getColor(R.color.white), this);
                break;
            case R.id.rbDeviceLogs:
                // Closes the delete-all view before leaving the tab, so it is not left open out of
                // sight.
                if (isShowDeleteAllView) {
                    listener.hideDeleteAllView();
                }
                SaxonUtil.setStatusBarColor(getResources().getColor(R.color.color_2084FF), this);
                showFragment(DeviceLogsFragment.class, DeviceLogsFragment.TAG);
                break;
            case R.id.rbMine:
                if (isShowDeleteAllView) {
                    listener.hideDeleteAllView();
                }
                SaxonUtil.setStatusBarColor(getResources().getColor(R.color.color_2084FF), this);
                showFragment(MineFragment.class, MineFragment.TAG);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is posted 2000 ms after a first back press. It disarms the exit window so the
        // next press starts over.
        if (msg.what == 1) {
            isExit = false;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For example, presses at 0 s and 1.5 s finish the activity. Presses at 0 s and 2.5 s show
        // the toast twice, because message 1 cleared isExit in between. An open delete-all view
        // takes priority and only gets closed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowDeleteAllView) {
                listener.hideDeleteAllView();
                return true;
            } else if (!isExit) {
                isExit = true;
                ToastUtil.showShort(this, getString(R.string.press_back_again));
                mHandler.sendEmptyMessageDelayed(1, 2000);
            } else {
                finish();
            }

        }
        return false;
    }

    /**
     * Called by a fragment that owns the delete-all view. Only the most recent listener is kept.
     */
    public void setHideDeleteAllViewListener(HideDeleteAllViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void isShowDeleteAllView(boolean isShowDeleteAllView) {
        this.isShowDeleteAllView = isShowDeleteAllView;
    }

    //通过接口来隐藏全部删除View
    public interface HideDeleteAllViewListener {
        void hideDeleteAllView();
    }


}
