/*
 * Shows the user's devices in a RecyclerView that switches between a two-column grid and a list,
 * filtered by a device type picked in a bottom dialog and a device status picked from radio
 * buttons built at runtime. PresenterImp sends every network request, and every reply comes back
 * through onReceiveDataFromNetSuccess keyed by task id; the fields page, deviceType, deviceStatus
 * and isLoadMore carry the state that a device-list request and its reply share. Device types and
 * statuses are requested once at setup, and the type list is then used to attach icon paths to
 * devices and to group ids when deleting. A long press or the delete button enters a selection
 * mode whose select-all box, delete bar and MainActivity view are kept in step, and a confirmed
 * delete sends the checked ids grouped by psn and then reloads page one. EventBus strings let
 * other screens ask for the type list or force a reload.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.adapter.DeviceListAdapter;
import com.fentevik.securityassistant.adapter.DeviceTypeAdapter;
import com.fentevik.securityassistant.base.BaseFragment;
import com.fentevik.securityassistant.bean.DeviceListBean;
import com.fentevik.securityassistant.bean.DeviceStatusBean;
import com.fentevik.securityassistant.bean.GetDeviceTypesListBean;
import com.fentevik.securityassistant.bean.GetMsgBean;
import com.fentevik.securityassistant.bean.UserAddressBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.ui.activity.AddAddressActivity;
import com.fentevik.securityassistant.ui.activity.AddDeviceMethodActivity;
import com.fentevik.securityassistant.ui.activity.DeviceInfoActivity;
import com.fentevik.securityassistant.ui.activity.FindDeviceActivity;
import com.fentevik.securityassistant.ui.activity.MainActivity;
import com.fentevik.securityassistant.utils.FragUtil;
import com.fentevik.securityassistant.utils.GridItemDecoration;
import com.fentevik.securityassistant.utils.ListItemDecoration;
import com.fentevik.securityassistant.utils.MyOnLoadMoreListener;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.ToastUtil;
import com.fentevik.securityassistant.widget.SaxonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's click and select-all listener, MainActivity's hide-delete listener and the
 * status RadioGroup's listener, so all of these callbacks land on this one instance.
 */
public class DeviceFragment extends BaseFragment implements DeviceListAdapter.ItemClickListener,
        DeviceListAdapter.IsCheckAllListener, MainActivity.HideDeleteAllViewListener,
        RadioGroup.OnCheckedChangeListener{

    public static final String TAG = "DeviceFragment";
    @BindView(R.id.ivScreen)
    ImageView ivScreen;
    @BindView(R.id.ivView)
    ImageView ivView;
    @BindView(R.id.fabTest)
    FloatingActionButton fabTest;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;
    @BindView(R.id.btnAddDevice)
    Button btnAddDevice;
    @BindView(R.id.fabAdd)
    FloatingActionButton fabAdd;
    @BindView(R.id.fabDelete)
    FloatingActionButton fabDelete;
    @BindView(R.id.cbCheckAll)
    CheckBox cbCheckAll;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.llDelete)
    LinearLayout llDelete;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoDevice)
    LinearLayout llNoDevice;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.view1)
    View view1;
    /**
     * Who changed cbCheckAll: 1 means the user, so the adapter is told to check or uncheck
     * everything; 2 means isCheckAllListener is only mirroring the adapter's state.
     */
    private int checkFrom = 1;
    /**
     * True while the two-column grid is shown; ivView flips it and rebuilds the layout manager to
     * match.
     */
    private boolean isGridView = true;
    private DeviceListAdapter adapter;
    /**
     * Null until the first successful PST_DEVICE reply. A refresh replaces it with the reply's
     * list and a load-more appends to it, and adapter positions index into it.
     */
    private List<DeviceListBean.DataBean.ItemsBean> deviceList;
    /**
     * Names in the same order as deviceTypeItemLists, so a position picked in the type dialog can
     * be matched back to a type.
     */
    private List<String> deviceTypeData = new ArrayList<>();
    private AlertDialog screenDialog;
    private DeviceTypeAdapter deviceTypeAdapter;
    /**
     * Request body for deletion: the key "delete_ids" maps to deleteContentMap, which maps each
     * psn to the ids of checked devices with that psn. Both are rebuilt on every tap of tvDelete.
     */
    private Map<String, Map> deleteDevicesMap;
    private Map<String, String[]> deleteContentMap;
    /**
     * While true, the next status radio change is ignored and the flag is cleared.
     */
    private boolean isMinePage = false;
    private PresenterImp presenterImp;
    /**
     * Device types from the server. They supply the icon path for each device by psn, the psn
     * groups used for deletion, and the list posted on EventBus.
     */
    private List<GetDeviceTypesListBean.DataBean.ItemsBean> deviceTypeItemLists = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Status id to display name. Radio buttons show its values, and refreshData maps a selected
     * name back to its id.
     */
    private Map<Integer, String> deviceStatusMap = new HashMap<>();
    private List<DeviceStatusBean.Data> deviceStatusData;
    /**
     * Stays null until statuses arrive; onCheckedChanged ignores changes until then.
     */
    private List<String> deviceStatusName;
    /**
     * Page last requested. maxPageSize is the page count reported by the last successful reply,
     * and load-more stops once page equals it.
     */
    private int page = 1;
    /**
     * Type and status filters sent with every device-list request; both start at 0.
     */
    private int deviceType = 0;
    private int deviceStatus = 0;
    private int maxPageSize = 0;
    /**
     * Set just before a load-more request so the next PST_DEVICE reply is appended rather than
     * replacing the list; cleared once that reply or its failure is handled.
     */
    private boolean isLoadMore = false;
    /**
     * Both decorations are built once so that switching views can remove the exact instance that
     * was added earlier.
     */
    private RecyclerView.ItemDecoration gridItemDecoration;
    private RecyclerView.ItemDecoration linearItemDecoration;
    /**
     * Text of the last checked status button, looked up by value in deviceStatusMap.
     */
    private String radioButtonName;

    @Override
    protected View getContentView() {
        // Views are bound here; the Unbinder is released in onDestroyView.
        View view = View.inflate(mContext, R.layout.fragment_device, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view) {
        // mContext must be MainActivity, since it is cast to register this fragment as the
        // listener that hides the delete bar.
        hideActionBar();
        ((MainActivity) mContext).setHideDeleteAllViewListener(this);
        fabTest.setVisibility(View.GONE);
        // initData must run first: it creates presenterImp and adapter, which the listeners set in
        // initEvent use.
        initData();
        initEvent();
    }

    private void initData() {
        presenterImp = new PresenterImp(this);
        // Statuses and types are fetched once here; the device list itself is loaded later by
        // refreshDevice.
        presenterImp.getDeviceStatus(Constant.PST_DEVICE_STATUS);
        presenterImp.getDeviceTypesList(Constant.PST_DEVICE_TYPES);
        // Grid spacing goes with the two-column manager; the list decoration adds bottom space, is
        // built here and is only attached when the list view is chosen.
        gridItemDecoration = new GridItemDecoration(2,
                getResources().getDimensionPixelOffset(R.dimen.dp_10), true);
        linearItemDecoration = new ListItemDecoration(mContext,
                getResources().getDimensionPixelOffset(R.dimen.dp_5),
                0,
                mContext.getResources().getDrawable(R.color.transparent),
                ListItemDecoration.DecorationLocation.BOTTOM);
        final GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        // The footer item takes both columns so it sits alone on its own row; every device takes
        // one of the two cells.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.isFooterView(position)) {
                    return manager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(gridItemDecoration);
        // deviceList is still null at this point; data reaches the adapter later through
        // updateData.
        adapter = new DeviceListAdapter(mContext, deviceList);
        recyclerView.setAdapter(adapter);
        // Type 0 is used with the grid manager and type 1 with the linear manager, so type and
        // manager must always be switched together.
        adapter.setType(0);
        // deviceTypeData starts empty and is filled in place when the PST_DEVICE_TYPES reply
        // arrives.
        deviceTypeAdapter = new DeviceTypeAdapter(getActivity(), deviceTypeData);
        //设置筛选类型Dialog
        initScreenDialog();
    }

    private void initEvent() {
        // Registers for the String events handled by onEvent.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDevice();
            }
        });
        recyclerView.addOnScrollListener(new MyOnLoadMoreListener() {
            @Override
            protected void onLoadingMore(int lastVisibleItemPosition, int totalItemCount) {
                // Example: a reply with psize 3 leaves maxPageSize at 3; scrolling from page 1
                // requests page 2, then page 3, and at page 3 only the no-more toast shows.
                if (page == maxPageSize) {
                    ToastUtil.showShort(mContext, getString(R.string.no_load_more));
                } else {
                    // Tells the PST_DEVICE handler to append this page instead of replacing the list.
                    isLoadMore = true;
                    ToastUtil.showShort(mContext, getString(R.string.load_more));
                    // page is incremented before the reply arrives; undoLoadMore takes it back if
                    // the request fails.
                    page++;
                    presenterImp.getDevicesList(Constant.PST_DEVICE, page, 50,
                            deviceStatus, deviceType, null);
                }
            }
        });
        adapter.setItemClickListener(this);
        adapter.setIsCheckAllListener(this);
        fabAdd.setOnClickListener(this);
        fabDelete.setOnClickListener(this);
        cbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches set the same text.
                if (isChecked) {
                    cbCheckAll.setText(R.string.check_all);
                } else {
                    cbCheckAll.setText(R.string.check_all);
                }
                // Ignored when checkFrom is 2, so mirroring the adapter's state does not push a
                // check-all or uncheck-all back into it.
                if (checkFrom == 1) {
                    adapter.setAllCheckState(isChecked);
                }
            }
        });
        btnAddDevice.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        ivScreen.setOnClickListener(this);
        ivView.setOnClickListener(this);
        fabTest.setOnClickListener(this);
    }

    /**
     * 刷新设备列表
     */
    private void refreshDevice() {
        // Resetting to page 1 with isLoadMore false makes the next PST_DEVICE response replace the list.
        isLoadMore = false;
        page = 1;
        // Requests 50 devices per page with the current status and type filters.
        presenterImp.getDevicesList(Constant.PST_DEVICE, page, 50,
                deviceStatus, deviceType, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Whether the user has an address is checked first; the reply decides between adding
            // an address and adding a device.
            case R.id.btnAddDevice:
            case R.id.fabAdd:
                //获取用户设置的地址，判断是否设置了地址
                presenterImp.getUserAddress(Constant.PST_USER_IS_ADD_ADRESS);
                break;
            case R.id.fabDelete:
                // Enters or leaves selection mode.
                changeCheckboxIsShow();
                break;
            case R.id.fabTest:
                toOtherActivity(FindDeviceActivity.class);
                break;
            case R.id.ivScreen:
                screenDialog.show();
                break;
            case R.id.ivView:
                // Each switch builds a fresh manager and swaps decorations so that only one
                // decoration is attached at a time.
                isGridView = !isGridView;
                if (isGridView) {
                    ivView.setImageResource(R.mipmap.ic_grid_view);
                    //Grid布局
                    final GridLayoutManager manager = new GridLayoutManager(mContext, 2);
                    //设置纵向滑动
                    manager.setOrientation(GridLayoutManager.VERTICAL);
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (adapter.isFooterView(position)) {
                                return manager.getSpanCount();
                            }
                            return 1;
                        }
                    });
                    // The adapter type is set before the manager changes, so the rebind from
                    // notifyDataSetChanged uses the grid item layout.
                    adapter.setType(0);
                    recyclerView.setLayoutManager(manager);
                    // Removing the list decoration first stops spacing from stacking when toggled
                    // repeatedly.
                    recyclerView.removeItemDecoration(linearItemDecoration);
                    recyclerView.addItemDecoration(gridItemDecoration);
                    adapter.notifyDataSetChanged();
                } else {
                    ivView.setImageResource(R.mipmap.ic_list_view);
                    //线性布局
                    adapter.setType(1);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.removeItemDecoration(gridItemDecoration);
                    recyclerView.addItemDecoration(linearItemDecoration);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tvDelete:
                //删除选中的设备
                //1.获取选中的设备ID
                //2.按psn号分组，向Map添加ID数组
                Map<Integer, Boolean> map = adapter.getMap();
                // The adapter map is keyed by list position, with true for a checked item.
                if (map.containsValue(true)) {
                    int deviceListSize = deviceList.size();
                    deleteDevicesMap = new HashMap<>();
                    deleteContentMap = new HashMap<>();
                    // Example: devices at positions 0 (psn A, id 7), 1 (psn B, id 9) and 2 (psn A,
                    // id 12), with 0 and 2 checked, give deleteContentMap {A: [7, 12]}; psn B gets
                    // no entry because its list stays empty.
                    for (int i = 0; i < deviceTypeItemLists.size(); i++) {
                        List<String> list = new ArrayList<>();
                        //获取deviceTypeItemLists中每一个设备类型的psn
                        String psn = deviceTypeItemLists.get(i).getPsn();
                        for (int j = 0; j < deviceListSize; j++) {
                            if (map.get(j)) {
                                //获取第j个设备的信息
                                DeviceListBean.DataBean.ItemsBean itemsBean = deviceList.get(j);
                                // A checked device whose psn matches no known type is left out of
                                // every group.
                                if (itemsBean.getPsn().equals(psn)) {
                                    list.add(itemsBean.getId());
                                }
                            }
                        }
                        int size = list.size();
                        if (size != 0) {
                            String[] str = new String[size];
                            deleteContentMap.put(psn, list.toArray(str));
                        }
                    }
                    // If nothing was grouped, deleteDevicesMap stays empty and is still sent on
                    // confirm.
                    if (deleteContentMap.size() != 0) {
                        //添加内容
                        deleteDevicesMap.put("delete_ids", deleteContentMap);
                    }
                    // The request is only sent after the user confirms; cancel just closes the
                    // dialog and keeps the selection.
                    final SaxonDialog dialog = new SaxonDialog(getActivity(), R.style.MyDialogStyle);
                    dialog.setMessage(getString(R.string.is_delete_the_devices_checked));
                    dialog.setNoOnclickListener(getString(R.string.cancel), new SaxonDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setYesOnclickListener(getString(R.string.determine), new SaxonDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            dialog.dismiss();
                            showProgress(true);
                            presenterImp.deleteDevices(Constant.PST_DELETE_DEVICE, deleteDevicesMap);
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtil.showShort(mContext, getString(R.string.please_check_first));
                }
                break;
        }
    }

    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        // Delivered on the main thread. "getDeviceType" reposts the current type list and
        // "refreshDeviceList" reloads page one with a progress indicator; any other string is
        // ignored.
        if (message.equals("getDeviceType")) {
            EventBus.getDefault().post(deviceTypeItemLists);
        } else if (message.equals("refreshDeviceList")) {
            showProgress(true);
            refreshDevice();
        }
    }

    private void initScreenDialog() {
        // The dialog is created once and reused; each show displays the same ListView backed by
        // deviceTypeData.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.NullDialogStyle);
        View diaLogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_type, null);
        builder.setView(diaLogView);
        screenDialog = builder.create();
        //获得dialog的window窗口
        Window window = screenDialog.getWindow();
        View view = window.getDecorView();
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges, with the
        // dialog sitting at the bottom.
        view.setPadding(0, 0, 0, 0);
        //设置大小 给alertDialog设置宽度为全屏
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        //设置显示位置
        window.setGravity(Gravity.BOTTOM);

        ListView lvDeviceType = diaLogView.findViewById(R.id.lvDeviceType);
        lvDeviceType.setDivider(getResources().getDrawable(R.drawable.shape_list_divider_line_color_eeeeee));
        lvDeviceType.setVerticalScrollBarEnabled(false);
        lvDeviceType.setAdapter(deviceTypeAdapter);
        lvDeviceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes deviceTypeData, whose order matches deviceTypeItemLists.
                String item = deviceTypeData.get(position);
                // The chosen name is matched to a type id. If names repeat, each match sends its
                // own request for page 1.
                for (GetDeviceTypesListBean.DataBean.ItemsBean itemsBean : deviceTypeItemLists) {
                    // If no name matches, deviceType keeps its old value and no request is sent.
                    if (item.equals(itemsBean.getName())) {
                        deviceType = itemsBean.getId();
                        //根据设备类型筛选设备
                        refreshDevice();
                    }
                }
                // The dialog closes whether or not a type matched.
                screenDialog.dismiss();
            }
        });
    }

    @Override
    public void onReceiveDataFromNetSuccess(int taskId, String returnString) {
        // The base handling runs before the reply is parsed.
        super.onReceiveDataFromNetSuccess(taskId, returnString);
        // Each reply follows the same errno rule: "0" is success, "4105" goes to the login-timeout
        // handler, and anything else shows the server's errmsg.
        switch (taskId) {
            case Constant.PST_USER_IS_ADD_ADRESS:
                Logger.d(TAG + "     查询设置地址信息返回数据: " );
                Logger.json(returnString);
                UserAddressBean userAddressBean = MyUtils.getBeanFromJson(UserAddressBean.class, returnString);
                String errno8 = userAddressBean.getErrno();
                switch (errno8) {
                    case "0":
                        // A null addr_id means no address is set, so the user is sent to add one
                        // before adding a device.
                        if (userAddressBean.getData().getAddr_id() == null) {
                            //请求添加地址
                            toOtherActivity(AddAddressActivity.class);
                        } else {
                            //已经设置过地址
                            toOtherActivity(AddDeviceMethodActivity.class);
                        }
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(mContext, userAddressBean.getErrmsg());
                        break;
                }
                break;
            case Constant.PST_DEVICE_TYPES:
                Logger.d(TAG + "      请求设备类型列表返回数据: " );
                Logger.json(returnString);
                GetDeviceTypesListBean getDeviceTypesListBean = MyUtils.getBeanFromJson(GetDeviceTypesListBean.class, returnString);
                String errno = getDeviceTypesListBean.getErrno();
                switch (errno) {
                    case "0":
                        // Both lists are cleared and refilled in the same server order, which
                        // keeps positions in the two lists aligned.
                        deviceTypeData.clear();
                        deviceTypeItemLists.clear();
                        deviceTypeItemLists.addAll(getDeviceTypesListBean.getData().getItems());
                        // Posted as soon as the list is filled, so subscribers do not need to ask
                        // with "getDeviceType".
                        EventBus.getDefault().post(deviceTypeItemLists);
                        for (GetDeviceTypesListBean.DataBean.ItemsBean itemsBean : getDeviceTypesListBean.getData().getItems()) {
                            deviceTypeData.add(itemsBean.getName());
                        }
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(mContext, getDeviceTypesListBean.getErrmsg());
                        break;
                }
                break;
            case Constant.PST_DEVICE_STATUS:
                Logger.d(TAG + "      获取设备状态返回数据：");
                Logger.json(returnString);
                DeviceStatusBean deviceStatusBean = MyUtils.getBeanFromJson(DeviceStatusBean.class, returnString);
                String errno1 = deviceStatusBean.getErrno();
                switch (errno1) {
                    case "0":
                        deviceStatusData = deviceStatusBean.getData();
                        for (DeviceStatusBean.Data data : deviceStatusData) {
                            // A repeated id keeps the last name; different ids with the same name
                            // stay as separate entries.
                            deviceStatusMap.put(data.getId(), data.getName());
                        }
                        // Names follow the HashMap's iteration order, not the server's order.
                        deviceStatusName = new ArrayList<>(deviceStatusMap.values());
                        //编写radiobutton布局，
                        FragUtil.dynamicGenerationRadioButton(getActivity(),
                                deviceStatusName, radioGroup,
                                this, R.drawable.selector_radio_orange_point,
                                R.drawable.selector_radio_text_orange);
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(getActivity());
                        break;
                    default:
                        ToastUtil.showShort(mContext, deviceStatusBean.getErrmsg());
                        break;
                }
                break;
            case Constant.PST_DEVICE:
                Logger.d(TAG + "      请求设备列表返回数据：");
                Logger.json(returnString);
                DeviceListBean deviceListBean = MyUtils.getBeanFromJson(DeviceListBean.class, returnString);
                String errno6 = deviceListBean.getErrno();
                switch (errno6) {
                    case "0":
                        // psize is stored as the page limit checked by load-more.
                        maxPageSize = deviceListBean.getData().getPsize();
                        List<DeviceListBean.DataBean.ItemsBean> data = deviceListBean.getData().getItems();

                        //遍历deviceList里的设备，将图标连接，装配好
                        if (data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                DeviceListBean.DataBean.ItemsBean itemsBeanSingle = data.get(i);
                                // The first type with the same psn supplies the icon. If the type
                                // list has not arrived yet, no icon path is set.
                                for (GetDeviceTypesListBean.DataBean.ItemsBean itemsBean : deviceTypeItemLists) {
                                    if (itemsBeanSingle.getPsn().equals(itemsBean.getPsn())) {
                                        //更新图标地址
                                        data.get(i).setIcoPath(itemsBean.getIco_path());
                                        break;
                                    }
                                }
                            }
                        }
                        // Append for load-more, replace for any other request; the flag is cleared
                        // here so the next reply replaces again.
                        if (isLoadMore) {
                            //加载数据
                            isLoadMore = false;
                            deviceList.addAll(data);
                        } else {
                            //刷新数据
                            if (deviceList != null) {
                                deviceList.clear();
                            }
                            deviceList = data;
                        }
                        //列表为空时显示无设备提示
                        if (deviceList.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            llNoDevice.setVisibility(View.VISIBLE);
                            tvNoData.setText(getString(R.string.no_device));
                            btnAddDevice.setVisibility(View.VISIBLE);
                            fabAdd.setVisibility(View.GONE);
                            fabDelete.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            llNoDevice.setVisibility(View.GONE);
                            btnAddDevice.setVisibility(View.GONE);
                            fabAdd.setVisibility(View.VISIBLE);
                            fabDelete.setVisibility(View.VISIBLE);
                            adapter.updateData(deviceList);
                        }
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(getActivity());
                        break;
                    default:
                        ToastUtil.showShort(mContext, deviceListBean.getErrmsg());
                        // A rejected load-more page is rolled back so it can be asked for again.
                        undoLoadMore();
                        break;
                }
                break;
            case Constant.PST_DELETE_DEVICE:
                Logger.d(TAG + "      onReceiveDataFromNetSuccess: 删除设备返回数据:" + returnString);
                GetMsgBean getMsgBean = MyUtils.getBeanFromJson(GetMsgBean.class, returnString);
                String errno5 = getMsgBean.getErrno();
                switch (errno5) {
                    case "0":
                        ToastUtil.showShort(mContext, getString(R.string.delete_success));
                        // A delete is started from the delete bar, so selection mode is on here
                        // and this toggle turns it off.
                        changeCheckboxIsShow();
                        // Reloads page one so deleted devices disappear.
                        refreshDevice();
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(mContext, getMsgBean.getErrmsg());
                        break;
                }
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
        // The same rollback as for an error reply.
        undoLoadMore();
    }

    /**
     * A page that did not come is asked for again by the next load-more.
     */
    private void undoLoadMore() {
        // Example: page 2 is showing and load-more raised page to 3; if that fails, page goes back
        // to 2 and the next scroll asks for page 3 again.
        if (isLoadMore) {
            isLoadMore = false;
            page--;
        }
    }

    @Override
    public void onReceiveFinish() {
        super.onReceiveFinish();
        // Stops the swipe spinner when a request ends, whatever started it.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 改变checkbox的显示性状
     */
    private void changeCheckboxIsShow() {
        // The adapter's return value is taken as whether checkboxes are now shown, and the same
        // value is passed to MainActivity.
        boolean checkBoxVisibility = adapter.setShowBox();
        adapter.notifyDataSetChanged();
        ((MainActivity) mContext).isShowDeleteAllView(checkBoxVisibility);
        if (checkBoxVisibility) {
            // Entering selection mode starts with select-all unchecked; because checkFrom is 1,
            // this also clears any adapter selection if the box had been checked.
            cbCheckAll.setChecked(false);
            cbCheckAll.setText(R.string.check_all);
            llDelete.setVisibility(View.VISIBLE);
        } else {
            llDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in getContentView.
        unbinder.unbind();
    }

    @Override
    public void itemClick(int position) {
        //设备信息的点击事件
        Bundle bundle = new Bundle();
        // The device at the clicked position is passed as a Serializable under this key to the
        // detail screen.
        bundle.putSerializable("deviceFragmentDeviceBean",
                deviceList.get(position));
        toOtherActivity(DeviceInfoActivity.class,
                "DeviceFragment", bundle);
    }

    @Override
    public boolean itemLongClick(View v, int position) {
        // A long press toggles selection mode and then marks the pressed item.
        changeCheckboxIsShow();
        adapter.setCheckedItem(position);
        // Returning true consumes the long press.
        return true;
    }

    /**
     * @param buttonView 如果是checkBox调此方法，传入checkBox，如果是图标调此方法，传入所点击的图标
     * @param position
     */
    @Override
    public void showBoxItemClick(View buttonView, int position) {
        // The box or icon that was tapped is not used; only the position goes to the adapter.
        adapter.setCheckedItem(position);
    }

    @Override
    public void isCheckAllListener(boolean isCheckAll) {
        // Only a real mismatch is mirrored. The checkFrom guard keeps the box's own listener from
        // calling setAllCheckState, so unchecking one of three checked items leaves the other two
        // checked.
        if (cbCheckAll.isChecked() != isCheckAll) {
            checkFrom = 2;
            cbCheckAll.setChecked(isCheckAll);
            checkFrom = 1;
        }
    }

    @Override
    public void hideDeleteAllView() {
        // changeCheckboxIsShow toggles, so it only runs while the delete bar is shown; otherwise
        // it would enter selection mode.
        if (llDelete.getVisibility() == View.VISIBLE) {
            changeCheckboxIsShow();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The single | evaluates both operands. The change is dropped if nothing is checked (-1),
        // if isMinePage is set, or if statuses have not loaded.
        boolean isIntercepted = checkedId == -1 | isMinePage;
        //没有选中按钮或状态数据未加载时拦截
        if (deviceStatusName == null | isIntercepted) {
            // The flag is cleared so it only swallows one change.
            isMinePage = false;
            return;
        }
        // The button's label is the status name that refreshData maps back to an id.
        RadioButton radioButton = group.findViewById(checkedId);
        radioButtonName = radioButton.getText().toString();
        //刷新数据
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        //设备状态
        Iterator<Map.Entry<Integer, String>> iterator = deviceStatusMap.entrySet().iterator();
        // The first entry whose name equals the label sets deviceStatus; if none matches, the
        // previous status stays.
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> next = iterator.next();
            if (next.getValue().equals(radioButtonName)) {
                deviceStatus = next.getKey();
                break;
            }
        }
        // A progress indicator is shown, then the current status and type are reloaded from page
        // one.
        showProgress(true);
        // Starts again at page 1 with the selected status and type.
        refreshDevice();
    }
}
