/*
 * Drives the detector-search screen. A java.util.Timer ticks once a second on its own thread and
 * lowers countDown, and every UI change is handed to mHandler on the main looper through two
 * message codes. Report requests go out through presenterImp. Replies arrive in
 * onReceiveDataFromNetSuccess or onReceiveDataFromNetFailure, and both bump requestCount, so the
 * third reply that is a network failure or an errno other than 0 or 4105 ends the search. The back
 * key and a click on fl_action_bar_back both go through showDialog: cancelling the dialog restarts
 * the timer from the saved count, and confirming finishes the activity.
 */
package com.fentevik.securityassistant.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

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
import com.fentevik.securityassistant.widget.CircleRipple;
import com.fentevik.securityassistant.widget.SaxonDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a countdown from countDown seconds on a Timer thread and sends the NB detector report
 * (request code PST_DEVICE_IS_ADD) at ticks 24, 19 and 1. On errno "0" it opens
 * ConfigDeviceInformationActivity. On the third failed or non-zero reply, or when the count
 * reaches 0, it stops and shows the retry button.
 */
public class FindDeviceActivity extends BaseActivity implements Handler.Callback {


    /**
     * Also the key under which the bundle for ConfigDeviceInformationActivity is passed to
     * toOtherActivity.
     */
    public static final String TAG = FindDeviceActivity.class.getSimpleName();
    CircleRipple circleRipple;
    TextView tvFind;
    Button btnAgin;
    TextView tvCountDown;

    private View mContentView;

    /**
     * mHandler reads timerText and countDown only when it handles the message, so the views show
     * whatever the fields hold at that moment, not when the message was sent.
     */
    private final int TIMER_WHAT = 100;//计时器Message
    private final int REFRESH_COUNT_DOWN = 101;//刷新倒计时
    private Timer timer;
    private Handler mHandler;
    /**
     * 从OperationInstructActivity中传过来的一些字段
     */
    private String bssid;
    private GetDeviceTypesListBean.DataBean.ItemsBean currentDeviceType;
    private String siteName;
    private String siteId;
    /**
     * Counts every PST_DEVICE_IS_ADD reply, successes and network failures alike; only the exact
     * value 3 ends the search, so replies after that change nothing more.
     */
    private int requestCount;

    private PresenterImp presenterImp;
    private int countDown = 30;  //计时器秒数，默认30秒
    private String timerText;    //计时器开始该变的text

    /**
     * Seconds left when showDialog stopped the timer; zero means never paused, and startTimer then
     * keeps countDown as it is.
     */
    private int pauseCount;
    /**
     * Body of every PST_DEVICE_IS_ADD report request; it holds only the bssid.
     */
    private Map<String,String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        // The four view fields stay null until this bind has run; FindDeviceActivity_ViewBinding
        // looks them up by id in the inflated view.
        mContentView = ViewStub.inflate(mContext, R.layout.activity_find_device, null);
        ButterKnife.bind(mContext, mContentView);
        return mContentView;
    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.find_device));
        initData();
        initEvent();
    }

    private void initData() {
        presenterImp = new PresenterImp(this);
        // mHandler must exist before startTimer runs below, since the first tick posts to it; with
        // no Looper argument it uses the looper of the thread running initData, and handleMessage
        // runs there.
        mHandler = new Handler(this);
        Bundle bundle = getIntent().getBundleExtra(OperationInstructActivity.TAG);
        // Without the bundle the timer never starts and map stays empty, so no report is ever
        // sent.
        if (bundle != null) {
            currentDeviceType = (GetDeviceTypesListBean.DataBean.ItemsBean) bundle.getSerializable("currentDeviceType");
            bssid = bundle.getString("bssid");
            siteName = bundle.getString("siteName");
            siteId = bundle.getString("siteId");
            map.put("bssid",bssid);
            startTimer();
        }
    }

    private void initEvent() {
        btnAgin.setOnClickListener(this);
    }


    private void startTimer() {
        // Resume from the saved count: pausing at 20 makes pauseCount 20, and the new timer's
        // first tick lowers it to 19, which sends a report.
        if (pauseCount != 0) {
            countDown = pauseCount;
        }
        // A new Timer each call, because a cancelled Timer cannot schedule again; the first tick
        // comes after 1000 ms, then every 1000 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so no view is touched here. With the default 30, the
                // first tick gives 29 and the second gives 28, which switches the status text.
                countDown--;
                mHandler.sendEmptyMessage(REFRESH_COUNT_DOWN);
                switch (countDown) {
                    case 28:
                        timerText = getString(R.string.searching_device);
                        mHandler.sendEmptyMessage(TIMER_WHAT);
                        break;
                    case 26:
                        timerText = getString(R.string.trying_join_device);
                        mHandler.sendEmptyMessage(TIMER_WHAT);
                        break;
                    case 24://发送上报请求
                    case 19:
                    case 1:
                        // From the default start, reports go out after 6, 11 and 29 seconds; a
                        // resume below 24 skips the earlier ones.
                        presenterImp.addNBDetectorResult(Constant.PST_DEVICE_IS_ADD, map);
                        break;
                    // connectNbDeviceFailure cancels this timer, so no tick goes below 0.
                    case 0:
                        //视图须在主线程更新
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                connectNbDeviceFailure();
                            }
                        });
                        break;
                }

            }
        }, 1000, 1000);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int resultCode, String json) {
        super.onReceiveDataFromNetSuccess(resultCode, json);
        switch (resultCode) {
            case Constant.PST_DEVICE_IS_ADD://新增NB探测器返回的数据
                Logger.d(TAG+"      新增NB探测器步骤二返回数据: ");
                Logger.json(json);
                // Counted before parsing, so every success reply moves toward the limit of 3
                // whatever its errno.
                requestCount++;
                GetMsgBean getMsgBean = MyUtils.getBeanFromJson(GetMsgBean.class, json);
                switch (getMsgBean.getErrno()) {
                    case "0":
                        timerText = getString(R.string.searched_device);
                        mHandler.sendEmptyMessage(TIMER_WHAT);
                        // Cancel first, so no later tick sends another report or declares failure
                        // after navigating away; the next screen gets the same fields, with the
                        // device type under the key info.
                        if (timer != null) {
                            timer.cancel();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", currentDeviceType);
                        bundle.putString("bssid", bssid);
                        bundle.putString("siteName", siteName);
                        bundle.putString("siteId", siteId);
                        toOtherActivity(ConfigDeviceInformationActivity.class, TAG, bundle);
                        finish();
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        // Example: an errno-1 reply and then a network failure leave requestCount
                        // at 2, so one more non-zero reply makes it 3 and ends the search. A 4105
                        // reply also counts but never reaches this branch.
                        if (requestCount == 3) {
                            timerText = getString(R.string.detector_binding_failed);
                            mHandler.sendEmptyMessage(TIMER_WHAT);
                            ToastUtil.showShort(this, getString(R.string.detector_binding_failed));
                            connectNbDeviceFailure();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {//基于上面的请求
        // Shares requestCount with the success path, so failures and non-zero replies add up
        // toward the same 3.
        requestCount++;
        if (requestCount == 3) {
            ToastUtil.showShort(this, getString(R.string.network_fail));
            timerText = getString(R.string.network_fail);
            mHandler.sendEmptyMessage(TIMER_WHAT);
            connectNbDeviceFailure();
        }
    }

    /**
     * 如果连接失败
     */
    private void connectNbDeviceFailure() {
        // Touches views, so it must run on the main thread; the 0 tick reaches it through
        // runOnUiThread.
        circleRipple.setStopDraw(true);
        if (timer != null) {
            timer.cancel();
        }
        btnAgin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_action_bar_back://图层标题的左边控件
                showDialog();
                break;
            case R.id.btnAgin:
                // The retry button only closes this screen; it does not restart the timer.
                finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case TIMER_WHAT:
                tvFind.setText(timerText);
                break;
            case REFRESH_COUNT_DOWN:
                // countDown is written by the Timer thread; the text shows the value it has when
                // this message is handled.
                tvCountDown.setText(countDown + "");
                break;
        }

        // Returning false lets Handler.handleMessage run as well, and the plain Handler built in
        // initData leaves that method empty.
        return false;
    }

    private boolean showDialog() {
        // Stops the countdown before asking and records where it stood. Once the retry button is
        // visible the search is already over, so the screen closes with no prompt.
        timer.cancel();
        pauseCount = countDown;
        if (btnAgin.getVisibility() == View.VISIBLE) {
            finish();
            return false;
        }
        final SaxonDialog dialog = new SaxonDialog(this, R.style.MyDialogStyle);
        dialog.setMessage(getString(R.string.is_out_find_device));
        dialog.setYesOnclickListener(getString(R.string.determine), new SaxonDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
                timer.cancel();
                finish();
            }
        });
        dialog.setNoOnclickListener(getString(R.string.cancel), new SaxonDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                // Restarts from pauseCount with a fresh Timer.
                startTimer();
            }
        });
        dialog.show();
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks that would otherwise keep posting to this activity after it
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK://点击返回键
            case R.id.fl_action_bar_back:
                showDialog();
                break;
        }
        // Always returns false and does not call super, so the key's only effect here is
        // showDialog.
        return false;
    }
}
