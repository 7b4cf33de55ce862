/*
 * Shows one site's details and its device list, and lets the user page through, refresh,
 * multi-select and delete devices. The site comes as a serialized bean in the launching intent.
 * initView reads it, builds the adapter and wires the listeners, and then onResume and
 * swipe-to-refresh request page 1 through the presenter. Replies come back in
 * onReceiveDataFromNetSuccess, keyed by request code: PST_DEVICE fills or extends deviceList, and
 * a successful PST_DELETE_DEVICE reloads it. Type icons and delete grouping use deviceTypeLists,
 * which onEvent receives from the bus; until it arrives, devices get no icon path. Check-all state
 * flows both ways between cbCheckAll and the adapter, and checkFrom keeps the two from looping.
 */
package com.fentevik.securityassistant.ui.activity;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.adapter.DeviceListAdapter;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.DeviceListBean;
import com.fentevik.securityassistant.bean.GetDeviceTypesListBean;
import com.fentevik.securityassistant.bean.GetMsgBean;
import com.fentevik.securityassistant.bean.GetSiteBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's click and check-all listener, and as MainActivity's listener for leaving
 * delete mode.
 */
public class SiteDetailActivity extends BaseActivity implements DeviceListAdapter.ItemClickListener,
        DeviceListAdapter.IsCheckAllListener, MainActivity.HideDeleteAllViewListener {
    public static final String TAG = "SiteDetailActivity";
    TextView tvSiteName;
    TextView tvEmer;
    TextView tvContact;
    View view;
    TextView tvDevice;
    ImageView ivAddDevice;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    FloatingActionButton fabDelete;
    CheckBox cbCheckAll;
    TextView tvDelete;
    LinearLayout llDelete;
    private PresenterImp presenterImp;
    private DeviceListAdapter adapter;
    private GetSiteBean.DataBean.ItemBean currentSiteBean;
    //全选操作的来源 1为用户手动点击全选 2为程序自动全选
    private int checkFrom = 1;
    /**
     * Devices in adapter order. A page-1 reply replaces it and a load-more reply appends to it;
     * onClick reads the adapter's check map by the same indices.
     */
    private List<DeviceListBean.DataBean.ItemsBean> deviceList;
    /**
     * 1-based page of the last PST_DEVICE request. refreshDevice resets it to 1 and each load-more
     * adds 1.
     */
    private int page = 1;
    /**
     * Types matched to devices by psn. Starting empty makes the icon and delete-grouping loops run
     * zero times until onEvent supplies a list.
     */
    private List<GetDeviceTypesListBean.DataBean.ItemsBean> deviceTypeLists = new ArrayList<>();
    /**
     * Delete request body: a single "delete_ids" key mapping to deleteContentMap, left empty when
     * no checked device matches a known type.
     */
    private Map<String,Map> deleteDevicesMap;
    /**
     * psn to the ids of the checked devices with that psn.
     */
    private Map<String,String[]> deleteContentMap;
    /**
     * Filter values sent unchanged with every device request; nothing here changes them from 0.
     */
    private int deviceType = 0;
    private int deviceStatus = 0;
    //最大页数
    private int maxPageSize = 0;
    /**
     * Set by the load-more listener so the next PST_DEVICE reply is appended instead of replacing the
     * list. It is cleared when that reply arrives.
     */
    private boolean isLoadMore = false;

    @Override
    protected View getContentView() {
        // Binds the layout's views into this activity's fields, which initView and every listener
        // rely on.
        View contentView = ViewStub.inflate(mContext, R.layout.activity_site_detail, null);
        ButterKnife.bind(mContext, contentView);
        return contentView;
    }

    @Override
    protected void initView() {
        // initData must run before initEvent, because initEvent attaches listeners to the adapter
        // that initData creates.
        setTvTitle(getString(R.string.site_detail));
        initData();
        initEvent();
    }

    private void initData() {
        // The site must arrive in bundle "SiteFragment" under "siteBean"; currentSiteBean is used
        // right below and in every request.
        Bundle bundle = getIntent().getBundleExtra("SiteFragment");
        if (bundle != null) {
            currentSiteBean = (GetSiteBean.DataBean.ItemBean) bundle.getSerializable("siteBean");
        }

        tvSiteName.setText(currentSiteBean.getName());
        tvEmer.setText(currentSiteBean.getEm_name());
        tvContact.setText(currentSiteBean.getEm_mobile());

        presenterImp = new PresenterImp(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListItemDecoration(mContext, getResources().getDimensionPixelOffset(R.dimen.dp_5),
                0, mContext.getResources().getDrawable(R.color.transparent), ListItemDecoration.DecorationLocation.BOTTOM));
        // deviceList is still unset here. The list reaches the adapter later through updateData in
        // the PST_DEVICE reply.
        adapter = new DeviceListAdapter(mContext, deviceList);
        recyclerView.setAdapter(adapter);
        adapter.setType(1);
    }

    private void initEvent() {
        EventBus.getDefault().register(this);
        // Posts a request string on the bus; a device-type list, if one is posted, is stored by
        // onEvent(List).
        EventBus.getDefault().post("getDeviceType");

        // All three clicks go to onClick, which switches on the view id.
        tvDelete.setOnClickListener(this);
        fabDelete.setOnClickListener(this);
        ivAddDevice.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDevice();
            }
        });

        recyclerView.addOnScrollListener(new MyOnLoadMoreListener() {
            @Override
            protected void onLoadingMore(int dx, int dy) {
                // Stops once the current page equals maxPageSize from the last reply. For example,
                // with psize 3, pages 1 to 3 load and the next scroll only shows a toast.
                if (page == maxPageSize) {
                    ToastUtil.showShort(mContext, getString(R.string.no_load_more));
                    return;
                }
                isLoadMore = true;
                ToastUtil.showShort(mContext, getString(R.string.load_more));
                // page is raised before the request, so the next page of 50 is asked for.
                page++;
                presenterImp.getDevicesList(Constant.PST_DEVICE, page, 50, deviceType, deviceStatus, currentSiteBean.getSite_id());
            }
        });

        cbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheckAll.setText(R.string.check_all);
                } else {
                    cbCheckAll.setText(R.string.check_all);
                }
                // Only a user tap (checkFrom 1) pushes the state to every item. A change made from
                // isCheckAllListener runs with checkFrom 2, so the adapter's own item states are
                // not overwritten.
                if (checkFrom == 1) {
                    adapter.setAllCheckState(isChecked);
                }
            }
        });

        adapter.setItemClickListener(this);
        adapter.setIsCheckAllListener(this);
    }

    //刷新设备列表
    private void refreshDevice() {
        // Clearing the flag makes the reply replace deviceList instead of appending to it.
        isLoadMore = false;
        page = 1;
        presenterImp.getDevicesList(Constant.PST_DEVICE, page, 50, deviceType, deviceStatus, currentSiteBean.getSite_id());
    }

    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(List<GetDeviceTypesListBean.DataBean.ItemsBean> deviceTypeLists) {
        this.deviceTypeLists = deviceTypeLists;
    }

    @Override
    public void onReceiveFinish() {
        super.onReceiveFinish();
        // Stops the pull-to-refresh spinner after the base class handling, whatever started the
        // request.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void changeCheckboxIsShow() {
        // The returned flag picks the layout: true shows the delete bar with check-all cleared,
        // and false hides it.
        boolean currenIsShowBox = adapter.setShowBox();
        adapter.notifyDataSetChanged();
        if (currenIsShowBox) {
            cbCheckAll.setChecked(false);
            cbCheckAll.setText(R.string.check_all);
            llDelete.setVisibility(View.VISIBLE);
        } else {
            llDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tvDelete:
                // Check states keyed by list position.
                Map<Integer, Boolean> map = adapter.getMap();
                if (!map.containsValue(true)) {
                    ToastUtil.showShort(this, getString(R.string.please_check_first));
                    return;
                }
                int deviceCount = deviceList.size();
                deleteDevicesMap = new HashMap<>();
                deleteContentMap = new HashMap<>();
                // Groups checked ids by type: for each type psn, every list position is scanned
                // and the ids of checked devices with that psn are collected. For example,
                // positions 0 and 2 checked, both with psn "A", give {"A": [id0, id2]}. A checked
                // device whose psn matches no known type is left out.
                for (int i = 0; i < deviceTypeLists.size(); i++) {
                    List<String> tmpList = new ArrayList<>();
                    String psn = deviceTypeLists.get(i).getPsn();
                    for (int j = 0; j < deviceCount; j++) {
                        if (map.get(j)) {
                            DeviceListBean.DataBean.ItemsBean bean = deviceList.get(j);
                            if (bean.getPsn().equals(psn)) {
                                tmpList.add(bean.getId());
                            }
                        }
                    }

                    int length = tmpList.size();
                    // Types with no checked device get no entry.
                    if (length != 0) {
                        String[] array = new String[length];
                        deleteContentMap.put(psn, tmpList.toArray(array));
                    }
                }

                if (deleteContentMap.size() != 0){
                    deleteDevicesMap.put("delete_ids",deleteContentMap);
                }

                // Nothing is sent until the user confirms. Cancel only closes the dialog and keeps
                // the selection.
                SaxonDialog dialog = new SaxonDialog(this, R.style.MyDialogStyle);
                dialog.setMessage(getString(R.string.is_delete_the_devices_checked));
                dialog.setNoOnclickListener(getString(R.string.cancel), new SaxonDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener(getString(R.string.determine),
                        new SaxonDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                // The result comes back as request PST_DELETE_DEVICE in
                                // onReceiveDataFromNetSuccess.
                                dialog.dismiss();
                                showProgress(true);
                                presenterImp.deleteDevices(Constant.PST_DELETE_DEVICE, deleteDevicesMap);
                            }
                        });
                dialog.show();
                break;
            case R.id.fabDelete:
                // Toggles checkbox mode on or off.
                changeCheckboxIsShow();
                break;
            case R.id.ivAddDevice://添加设备
                // The add-device flow receives the site's name and id.
                Bundle bundle = new Bundle();
                bundle.putString("siteName",currentSiteBean.getName());
                bundle.putString("siteId",currentSiteBean.getSite_id());
                toOtherActivity(AddDeviceMethodActivity.class,TAG, bundle);
                break;
        }
    }

    @Override
    public void isCheckAllListener(boolean isCheck) {
        // The adapter reports whether every item is checked, and only a real change is applied.
        // checkFrom is 2 just for the setChecked call, so the listener updates the box without
        // pushing back to the adapter.
        if (cbCheckAll.isChecked() != isCheck) {
            checkFrom = 2;
            cbCheckAll.setChecked(isCheck);
            checkFrom = 1;
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String response) {
        super.onReceiveDataFromNetSuccess(requestCode, response);
        switch (requestCode){
            case Constant.PST_DEVICE:
                Logger.json(response);
                // Page reply: errno "0" carries the items, and psize sets the page limit.
                DeviceListBean bean = MyUtils.getBeanFromJson(DeviceListBean.class,
                        response);
                String errno = bean.getErrno();
                switch (errno) {
                    case "0":
                        maxPageSize = bean.getData().getPsize();
                        List<DeviceListBean.DataBean.ItemsBean> items = bean.getData().getItems();
                        if (items.size() > 0) {
                            // Each item takes the icon path of the first type with the same psn;
                            // items with no match keep theirs.
                            for (int i = 0; i < items.size(); i++) {
                                DeviceListBean.DataBean.ItemsBean itemsBean = items.get(i);
                                for (GetDeviceTypesListBean.DataBean.ItemsBean itemBean : deviceTypeLists) {
                                    if (itemsBean.getPsn().equals(itemBean.getPsn())) {
                                        items.get(i).setIcoPath(itemBean.getIco_path());
                                        break;
                                    }
                                }
                            }
                        }
                        // A load-more reply is appended and resets the flag; any other reply
                        // replaces the list.
                        if (isLoadMore){
                            isLoadMore = false;
                            deviceList.addAll(items);
                        }else {
                            if (deviceList != null){
                                deviceList.clear();
                            }
                            deviceList = items;
                        }

                        // For an empty list, the list and delete button are hidden and updateData
                        // is not called, so the adapter keeps its earlier data out of sight.
                        if (deviceList.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            fabDelete.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            fabDelete.setVisibility(View.VISIBLE);
                            adapter.updateData(deviceList);
                        }
                        break;
                    // Code "4105" goes to MyUtils.ifLoginTimeout; any other code shows the
                    // server's errmsg.
                    case "4105":
                        MyUtils.ifLoginTimeout(this);
                        break;
                    default:
                        ToastUtil.showShort(this, bean.getErrmsg());
                        break;
                }
                break;
            case Constant.PST_DELETE_DEVICE:
                Logger.d(TAG + "      onReceiveDataFromNetSuccess: 删除设备返回数据:" + response);
                GetMsgBean getMsgBean = MyUtils.getBeanFromJson(GetMsgBean.class, response);
                switch (getMsgBean.getErrno()) {
                    case "0":
                        ToastUtil.showShort(this, getString(R.string.delete_success));
                        // After a delete, "refreshDeviceList" is posted to the bus, checkbox mode
                        // is toggled off and page 1 is reloaded.
                        EventBus.getDefault().post("refreshDeviceList");
                        changeCheckboxIsShow();
                        refreshDevice();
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
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen returns, for example from adding or viewing a
        // device.
        refreshDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void itemClick(int position) {
        Bundle bundle = new Bundle();
        // position indexes deviceList, the list last handed to the adapter.
        bundle.putSerializable("siteDetailDeviceBean", deviceList.get(position));
        toOtherActivity(DeviceInfoActivity.class,TAG, bundle);
    }

    @Override
    public boolean itemLongClick(View view, int position) {
        // A long press toggles checkbox mode and checks the pressed item.
        changeCheckboxIsShow();
        adapter.setCheckedItem(position);
        return true;
    }

    @Override
    public void showBoxItemClick(View view, int position) {
        adapter.setCheckedItem(position);
    }

    @Override
    public void hideDeleteAllView() {
        // Acts only while the delete bar shows, so the toggle always leaves checkbox mode.
        if (llDelete.getVisibility() == View.VISIBLE){
            changeCheckboxIsShow();
        }
    }
}
