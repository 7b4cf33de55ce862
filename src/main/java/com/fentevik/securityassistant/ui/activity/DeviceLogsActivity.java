/*
 * Lists the logs of one device, 50 per page, for the device that DeviceInfoActivity passes in. The
 * list supports pull-to-refresh, scroll-to-load-more, clearing all logs after a confirm dialog,
 * and opening FireHandleActivity for event type 1 entries. page and isLoadMore are shared by the
 * scroll listener, the refresh listener, onResume and the response handler. With page 1 and
 * isLoadMore false the next response replaces the list; a load-more increments page and the
 * response is appended. maxPageSize, taken from each response's psize, stops load-more at the last
 * page, and onResume triggers every initial load.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.adapter.DeviceLogsActivityAdapter;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.DeviceListBean;
import com.fentevik.securityassistant.bean.DeviceLogBean;
import com.fentevik.securityassistant.bean.GetMsgBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.ListItemDecoration;
import com.fentevik.securityassistant.utils.MyOnLoadMoreListener;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.ToastUtil;
import com.fentevik.securityassistant.widget.SaxonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's ItemClickListener so that taps on rows arrive in itemClick with the row
 * position.
 */
public class DeviceLogsActivity extends BaseActivity implements DeviceLogsActivityAdapter.ItemClickListener {
    public static final String TAG = DeviceLogsActivity.class.getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ivNoDataImage)
    ImageView ivNoDataImage;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.fabClear)
    FloatingActionButton fabClear;
    private PresenterImp presenterImp;
    private DeviceLogsActivityAdapter adapter;
    /**
     * Rows shown by the adapter: replaced by a page-1 response, extended by a load-more response,
     * and indexed by itemClick.
     */
    private List<DeviceLogBean.DataBean.ItemBean> data;
    private DeviceListBean.DataBean.ItemsBean currentDeviceBean;
    /**
     * One-based page number sent as "page"; reset to 1 by refresh, by onResume and after a clear.
     */
    private int page = 1;
    private int perPage = 50;
    /**
     * Sent as log_type with every log request; it is not changed anywhere in this activity.
     */
    private int logType = 0;
    /**
     * Last page number, taken from psize in each successful PST_GET_LOGS response.
     */
    private int maxPageSize = 0;
    /**
     * Makes the next PST_GET_LOGS response append to the list instead of replacing it.
     */
    private boolean isLoadMore = false;
    /**
     * Holds only "0", added in initData, and is sent as log_ids when clearing logs.
     */
    private List<String> logIdList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        View view = ViewStub.inflate(mContext, R.layout.activity_device_logs, null);
        ButterKnife.bind(mContext, view);
        return view;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ListItemDecoration(
                mContext,
                0,
                0,
                mContext.getResources().getDrawable(R.drawable.shape_transparency),
                ListItemDecoration.DecorationLocation.TOP));
        // The adapter starts on an empty list; rows appear once the first PST_GET_LOGS response is
        // handled.
        data = new ArrayList<>();
        adapter = new DeviceLogsActivityAdapter(mContext, data);
        recyclerView.setAdapter(adapter);
        initData();
        initEvent();
    }

    private void initData() {
        logIdList.add("0");
        presenterImp = new PresenterImp(this);
        // Reads the bundle that DeviceInfoActivity put under its TAG, which holds the bean under
        // "currentDeviceBean".
        Bundle fragmentBundle = getIntent().getBundleExtra(DeviceInfoActivity.TAG);
        if (fragmentBundle != null) {
            currentDeviceBean = (DeviceListBean.DataBean.ItemsBean) fragmentBundle.getSerializable("currentDeviceBean");
        }
        // Relies on that bundle being present, since the title is the device's name.
        setTvTitle(currentDeviceBean.getName());
    }

    private void initEvent() {
        fabClear.setOnClickListener(this);
        adapter.setListener(this);

        recyclerView.addOnScrollListener(new MyOnLoadMoreListener() {
            @Override
            protected void onLoadingMore(int dx, int dy) {
                // With psize 3 and page 3, only a toast is shown and no request is sent; with page
                // 2, page becomes 3 and that page is requested.
                if (page >= maxPageSize) {
                    ToastUtil.showShort(mContext,getString(R.string.no_load_more));
                    return;
                }
                // Set before the request so that the response is appended instead of replacing the
                // list.
                isLoadMore = true;
                ToastUtil.showShort(mContext,getString(R.string.load_more));
                page++;
                getLogs();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1 and replace mode, so the list again starts
                // at the first page.
                isLoadMore = false;
                page = 1;
                getLogs();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fabClear:
                final SaxonDialog dialog = new SaxonDialog(this, R.style.MyDialogStyle);
                dialog.setMessage(getString(R.string.is_clear_all_logs));
                dialog.setYesOnclickListener(getString(R.string.determine), new SaxonDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                        // A raw Map is used because log_ids holds a List rather than a String.
                        Map params = new HashMap<>();
                        params.put("log_ids", logIdList);
                        // On success, the PST_CLEAR_LOGS branch of onReceiveDataFromNetSuccess
                        // reloads from page 1.
                        presenterImp.clearLogs(Constant.PST_CLEAR_LOGS, params);
                    }
                });
                dialog.setNoOnclickListener(getString(R.string.cancel), new SaxonDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 获取日志
     */
    private void getLogs() {
        // Every value is a String; the numeric page, per_page and log_type are converted here.
        Map<String, String> params = new HashMap<>();
        params.put("bssid", currentDeviceBean.getBssid());
        params.put("page", String.valueOf(page));
        params.put("per_page", String.valueOf(perPage));
        params.put("log_type", String.valueOf(logType));
        presenterImp.getDeviceLogs(Constant.PST_GET_LOGS, params);
    }

    @Override
    public void onReceiveFinish() {
        super.onReceiveFinish();
        // Stops the refresh spinner once a response has been handled.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String json) {
        super.onReceiveDataFromNetSuccess(requestCode, json);
        switch (requestCode) {
            case Constant.PST_GET_LOGS:
                Logger.d(TAG + "      请求设备日志返回数据: ");
                Logger.json(json);
                DeviceLogBean deviceLogBean = MyUtils.getBeanFromJson(DeviceLogBean.class, json);
                switch (deviceLogBean.getErrno()) {
                    case "0":
                        // Stored before the items are used, so the next scroll check compares page
                        // against the newest page count.
                        maxPageSize = deviceLogBean.getData().getPsize();

                        List<DeviceLogBean.DataBean.ItemBean> items = deviceLogBean.getData().getItems();
                        if (isLoadMore) {
                            isLoadMore = false;
                            adapter.setLoadState(2);
                            data.addAll(items);
                        } else {
                            // In replace mode the old rows are cleared and the field then points
                            // at the response's list, which updateData hands to the adapter below.
                            if (this.data != null && this.data.size() != 0) {
                                this.data.clear();
                            }
                            this.data = items;
                        }
                        // An empty result hides the list and shows the no-data view; the adapter
                        // is not updated in that case.
                        if (this.data.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(getString(R.string.no_device));
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                            adapter.updateData(data);
                        }
                        break;
                    // Other errno values for log requests are not handled here, so the list stays
                    // as it was.
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                }
                break;
            case Constant.PST_CLEAR_LOGS:
                Logger.d(TAG + "      清空设备日志返回数据: ");
                Logger.json(json);
                GetMsgBean getMsgBean = MyUtils.getBeanFromJson(GetMsgBean.class, json);
                switch (getMsgBean.getErrno()) {
                    case "0":
                        ToastUtil.showShort(this, getString(R.string.clear_logs_success));
                        // Switches to replace mode on page 1 so the reload shows the list after
                        // clearing.
                        isLoadMore = false;
                        page = 1;
                        getLogs();
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(this, getMsgBean.getErrmsg());
                        break;
                }
                break;
        }
    }

    @Override
    public void onReceiveDataFailure(int requestCode, int errorCode, String json) {
        super.onReceiveDataFailure(requestCode, errorCode, json);
        // A failed request also stops the spinner, so a refresh never stays stuck spinning.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void itemClick(int position) {
        // position indexes data, the same list the adapter was last given.
        DeviceLogBean.DataBean.ItemBean itemBean = data.get(position);
        // Only entries with event_type 1 open FireHandleActivity; taps on other entries do
        // nothing.
        if (itemBean != null && 1 == itemBean.getEvent_type()) {
            //跳转火警页面
            Bundle bundle = new Bundle();
            bundle.putString("logId", itemBean.getLog_id());

            String deviceName = itemBean.getName();
            // A log entry without its own name falls back to the name of the device being viewed.
            if (deviceName != null) {
                bundle.putString("deviceName", deviceName);
            } else {
                bundle.putString("deviceName", currentDeviceBean.getName());
            }
            bundle.putString("location", itemBean.getSite());
            bundle.putString("alarmTime", itemBean.getEvent_time());
            bundle.putString("checkTime", itemBean.getUpdate_time());
            bundle.putString("state", itemBean.getState());
            bundle.putString("bssid", itemBean.getBssid());
            bundle.putString("disposeTypeId", itemBean.getDispose_type_id());

            Intent intent = new Intent(mContext, FireHandleActivity.class);
            // FireHandleActivity receives the bundle under this activity's TAG as the extra key.
            intent.putExtra(this.TAG, bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first. This is where the initial load happens, and
        // it reloads after returning from FireHandleActivity. The reload replaces the list, so it
        // starts again from the first page.
        isLoadMore = false;
        page = 1;
        getLogs();
        super.onResume();
    }
}
