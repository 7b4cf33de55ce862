/*
 * Shows a device search screen where a serial, typed or read from a QR scan, is sent to
 * PresenterImp.searchDevice, and the reply decides what the list shows. initView first registers
 * with EventBus, then builds the presenter and adapter, then wires the listeners, so the views and
 * adapter exist before any callback can use them. The device types arrive as a List through
 * onEvent into deviceTypeLis. That list is read twice: to give each search result an icon, and to
 * reject scanned codes that match no known type. The query field is shared by the typed search,
 * the scan, pull-to-refresh and the "refreshDeviceList" event, so each re-search repeats the last
 * serial set.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.adapter.SearchDeviceAdapter;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.DeviceListBean;
import com.fentevik.securityassistant.bean.GetDeviceTypesListBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.ListItemDecoration;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.ToastUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search screen: typed or scanned serials are sent with request code PST_SEARCH_DEVICE, and results come back
 * through onReceiveDataFromNetSuccess.
 */
public class SearchActivity extends BaseActivity implements SearchDeviceAdapter.OnItemClickListener {

    public static final String TAG = "SearchActivity";

    @BindView(R.id.flBack)
    FrameLayout flBack;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.rlTitle)
    FrameLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private View mContentView;
    private SearchDeviceAdapter adapter;
    /**
     * Holds the items from the last reply whose errno was "0", including an empty one. It is null
     * until then. onItemClick indexes into it by adapter position.
     */
    private List<DeviceListBean.DataBean.ItemsBean> data;
    private PresenterImp presenterImp;
    /**
     * Set only by the IME search action (trimmed and upper-cased) or by a scan that passes the
     * type check (first comma field, case kept). Refresh and the "refreshDeviceList" event resend
     * it unchanged.
     */
    private String query;//编辑框输入的内容
    private String editText;
    private DeviceListBean.DataBean.ItemsBean currentDeviceBean;//搜索结果点击的item的product信息
    /**
     * Starts empty, so the icon loop and the scan check find nothing until a List is posted to
     * onEvent.
     */
    private List<GetDeviceTypesListBean.DataBean.ItemsBean> deviceTypeLis = new ArrayList<>();

    @Override
    protected View getContentView() {
        mContentView = ViewStub.inflate(mContext, R.layout.activity_search, null);
        ButterKnife.bind(mContext, mContentView);
        return mContentView;
    }

    @Override
    protected void initView() {
        hideActionBar();
        initData();
        initEvent();
    }

    private void initData() {
        // Registering before posting means this object also receives its own "getDeviceType"
        // String. onEvent ignores it because no switch case matches.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post("getDeviceType");
        presenterImp = new PresenterImp(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchDeviceAdapter(mContext, data);
        ListItemDecoration itemDecoration = new ListItemDecoration(mContext, getResources().getDimensionPixelOffset(R.dimen.dp_5), 0,
                mContext.getResources().getDrawable(R.color.transparent), ListItemDecoration.DecorationLocation.BOTTOM);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        flBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a request, yet true is returned for every action,
                // so the editor never handles other actions itself. Example: "  ab12 " is sent as
                // "AB12".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showProgress(true);//开始搜索
                    query = etSearch.getText().toString().trim().toUpperCase();
                    presenterImp.searchDevice(Constant.PST_SEARCH_DEVICE, query);
                }
                return true;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a whitespace-only field count as empty. Empty shows the scan icon
                // and the extra view and hides clear, and any text does the reverse, so scan and
                // clear never show together.
                editText = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(editText)) {
                    view.setVisibility(View.VISIBLE);
                    ivScan.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.GONE);
                    ivScan.setVisibility(View.GONE);
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showProgress(true);
                // Repeats the last query instead of reading the field, so edits not yet submitted
                // are not searched; the spinner stops in onReceiveFinish.
                presenterImp.searchDevice(Constant.PST_SEARCH_DEVICE, query);
            }
        });
    }

    /**
     * EventBus订阅方法
     * 接收事件
     *
     * @param object 传递的Object对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100, sticky = false)
    public void onEvent(Object object) {
        // Any List posted on the bus replaces the device types through an unchecked cast, so its
        // elements must really be GetDeviceTypesListBean items or later getPsn calls fail.
        if (object instanceof List) {
            deviceTypeLis = (List<GetDeviceTypesListBean.DataBean.ItemsBean>) object;
        } else if (object instanceof String) {
            switch ((String) object) {
                case "refreshDeviceList"://刷新设备列表
                    showProgress(true);
                    presenterImp.searchDevice(Constant.PST_SEARCH_DEVICE, query);
                    break;
            }
        }
    }

    @Override
    public void onReceiveFinish() {
        super.onReceiveFinish();
        // Stops the pull-to-refresh spinner once the base class reports a request finished,
        // whether it succeeded or not.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.flBack:
                finish();
                break;
            case R.id.ivClear:
                // Clearing the text fires afterTextChanged, which brings back the scan icon and
                // hides this clear button.
                etSearch.setText(null);
                SaxonUtil.showSoftKeyboard(etSearch, this);
                break;
            case R.id.ivScan:
                // The scanner's result comes back through onActivityResult under
                // SCAN_QR_CODE_REQUEST.
                toOtherActivityForResult(CaptureActivity.class, Constant.SCAN_QR_CODE_REQUEST);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Checked on every touch-down, and SaxonUtil decides whether the keyboard should
            // close. The event is still passed on normally, so taps reach their views.
            SaxonUtil.isShouldHideSoftKeyboard(this, etSearch, ev);

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String responseStr) {
        super.onReceiveDataFromNetSuccess(requestCode, responseStr);
        if (requestCode == Constant.PST_SEARCH_DEVICE) {
            Logger.d(TAG + "      搜索返回数据：");
            Logger.json(responseStr);
            DeviceListBean bean = MyUtils.getBeanFromJson(DeviceListBean.class, responseStr);
            // Errno "0" is success and "4105" is handled as a login timeout; any other code only
            // shows the server's errmsg.
            switch (bean.getErrno()) {
                case "0"://搜索成功
                    SaxonUtil.closeSoftKeyboard(etSearch, SearchActivity.this);
                    data = bean.getData().getItems();
                    // An empty result hides the list and toasts, but the adapter keeps its
                    // previous items.
                    if (data.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        ToastUtil.showShort(this, getString(R.string.no_search_device));
                    } else {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Each item takes the icon of the first device type whose psn is a prefix
                        // of its own, skipping psn "0". Example: with types "AB" then "ABC", item
                        // "ABC9" gets the "AB" icon because the break stops at the first match. An
                        // item with no match keeps its current icon path.
                        for (int i = 0; i < data.size(); i++) {
                            DeviceListBean.DataBean.ItemsBean itemsBean = data.get(i);
                            for (GetDeviceTypesListBean.DataBean.ItemsBean bean1 : deviceTypeLis) {
                                if (bean1.getPsn().equals("0")) {
                                } else {
                                    if (itemsBean.getPsn().startsWith(bean1.getPsn())) {
                                        data.get(i).setIcoPath(bean1.getIco_path());
                                        break;
                                    }
                                }
                            }
                        }
                        adapter.updateData(data);
                    }
                    break;
                case "4105":
                    MyUtils.ifLoginTimeout(this);
                    break;
                default:
                    ToastUtil.showShort(this, bean.getErrmsg());
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.SCAN_QR_CODE_REQUEST) {
                if (data != null) {
                    // The scanned text is split on commas and only the first field is used.
                    // Example: "XY77,extra" gives "XY77", which is not upper-cased as typed input
                    // is.
                    String codedContent = data.getStringExtra("codedContent");
                    String[] codedContents = codedContent.split(",");
                    boolean is = false;
                    //判断扫描的是不是已知设备类型
                    for (GetDeviceTypesListBean.DataBean.ItemsBean bean1 : deviceTypeLis) {
                        if (bean1.getPsn().equals("0")) {
                            continue;
                        } else {
                            if (codedContents[0].startsWith(bean1.getPsn())) {
                                is = true;
                                break;
                            }
                        }
                    }
                    if (is) {
                        query = codedContents[0];
                        presenterImp.searchDevice(Constant.PST_SEARCH_DEVICE, query);
                    } else {
                        ToastUtil.showShort(this, getString(R.string.product_identify_error));
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // The chosen item is handed on as a Serializable under "currentDeviceBean", with TAG
        // passed as the caller.
        currentDeviceBean = data.get(position);
        bundle.putSerializable("currentDeviceBean", currentDeviceBean);
        toOtherActivity(DeviceInfoActivity.class, TAG, bundle);
    }

}
