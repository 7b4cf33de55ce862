/*
 * Shows a paged list of device logs for one log type at a time. Start-up asks the presenter for
 * the log types, and that reply fills logTypeMap and generates one radio button per type name.
 * Checking a button maps its text back to a type id and loads page 1. Swipe refresh reloads page
 * 1, and scrolling to the end loads the next page until the server's page count is reached.
 * Replies come back through onReceiveDataFromNetSuccess by request code, and page, isLoadMore and
 * logType are shared state that each request path sets before getLogs reads them.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.adapter.DeviceLogsFragmentAdapter;
import com.fentevik.securityassistant.base.BaseFragment;
import com.fentevik.securityassistant.bean.DeviceLogBean;
import com.fentevik.securityassistant.bean.GetMsgBean;
import com.fentevik.securityassistant.bean.LogTypeBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.ui.activity.FireHandleActivity;
import com.fentevik.securityassistant.utils.FragUtil;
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
 * Shows device logs filtered by log type through a radio group, with pull-to-refresh, paging and a
 * clear-all action. Request codes PST_GET_LOGS, PST_CLEAR_LOGS and PST_GET_LOG_TYPE must match the cases in
 * onReceiveDataFromNetSuccess that parse their replies.
 */
public class DeviceLogsFragment extends BaseFragment implements DeviceLogsFragmentAdapter.ItemClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Prefix for log output, and the key under which itemClick puts the bundle into the intent.
	 */
	public static final String TAG = DeviceLogsFragment.class.getSimpleName();
	/**
	 * 日志分类 id 与名称
	 */
	private Map<Integer, String> logTypeMap = new HashMap<>();
	/**
	 * Button labels taken from the HashMap's values, so their order follows the map's iteration
	 * order.
	 */
	private List<String> logTypeName;
	/**
	 * 要请求的日志页数
	 */
	private int page = 1;
	/**
	 * 每页请求多少条记录
	 */
	private int perPage = 50;
	/**
	 * 日志类型id
	 */
	private int logType = 0;
	/**
	 * 日志列表总页数
	 */
	private int maxPageSize = 0;

	/**
	 * True while a request for a further page is pending: the logs reply then appends instead of
	 * replacing, and a network failure rolls page back.
	 */
	private boolean isLoadMore = false;
	private DeviceLogsFragmentAdapter adapter;
	/**
	 * RadioButton上的文字
	 */
	private String checkRadioButtonName;
	/**
	 * 要删除的日志ID集合
	 */
	private List<String> logIdList = new ArrayList<>();
	private PresenterImp presenterImp;
	/**
	 * The list handed to the adapter; itemClick indexes into it and the empty-state check reads
	 * its size.
	 */
	private List<DeviceLogBean.DataBean.ItemBean> data;
	Unbinder unbinder;
	/**
	 * Filled by the ButterKnife binding in getContentView; the first four are looked up again in
	 * initView.
	 */
	LinearLayout llNoLogs;
	FloatingActionButton fabClear;
	TextView tvActionBarTitle;
	Toolbar toolbar;
	RadioGroup radioGroup;
	RecyclerView recyclerView;
	SwipeRefreshLayout swipeRefreshLayout;
	ImageView ivNoLogs;
	TextView tvNoLogs;

	@Override
	protected View getContentView() {
		View view = View.inflate(mContext, R.layout.fragment_device_logs, null);
		// The unbinder kept here is released in onDestroyView.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void initView(View view) {
		hideActionBar();
		llNoLogs = view.findViewById(R.id.llNoLogs);
		fabClear = view.findViewById(R.id.fabClear);
		recyclerView = view.findViewById(R.id.recyclerView);
		swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
		// initData must run first: it creates presenterImp and adapter, which initEvent then
		// registers listeners on.
		initData();
		initEvent();
	}

	private void initData() {
		// This list is sent as log_ids by the clear action; it holds the entry "0" added here.
		logIdList.add("0");
		presenterImp = new PresenterImp(this);
		// getLogs runs only from refresh, load-more, a checked type button or a successful clear,
		// so this start-up step fetches types only.
		presenterImp.getLogType(Constant.PST_GET_LOG_TYPE);
		// The spinner stays on until a logs reply or a failure callback turns it off.
		swipeRefreshLayout.setRefreshing(true);
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		data = new ArrayList<>();
		adapter = new DeviceLogsFragmentAdapter(mContext, data);
		recyclerView.setAdapter(adapter);
		// 设置分割线
		recyclerView.addItemDecoration(
				new ListItemDecoration(mContext,
						getResources().getDimensionPixelOffset(R.dimen.dp_5),
						0x000000,
						getResources().getDrawable(R.drawable.shape_transparency),
						ListItemDecoration.DecorationLocation.TOP));
	}

	private void initEvent() {
		fabClear.setOnClickListener(this);
		adapter.setListener(this);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull to refresh drops paging state and reloads page 1 with the current logType.
				isLoadMore = false;
				page = 1;
				getLogs();
			}
		});
		recyclerView.addOnScrollListener(new MyOnLoadMoreListener() {
			@Override
			protected void onLoadingMore(int firstVisibleItemPosition, int lastVisibleItemPosition) {
				// maxPageSize is 0 until the first logs reply, so any earlier load-more only shows
				// the toast; with psize 3 and page 3, no request is sent either.
				if (page >= maxPageSize) {
					ToastUtil.showShort(mContext, getString(R.string.no_load_more));
					return;
				}
				page++;
				isLoadMore = true;
				// Load state 1 set here is paired with state 2, which is set when the reply or a
				// failure arrives.
				adapter.setLoadState(1);
				// This calls refreshData rather than getLogs, so logType is resolved again from
				// the checked button's text.
				refreshData();
			}
		});
	}

	private void getLogs() {
		// Builds the query from page, perPage and logType; the reply is handled under
		// PST_GET_LOGS.
		Map<String, String> params = new HashMap<>();
		params.put("bssid", "");
		params.put("page", String.valueOf(page));
		params.put("per_page", String.valueOf(perPage));
		params.put("log_type", String.valueOf(logType));
		presenterImp.getDeviceLogs(Constant.PST_GET_LOGS, params);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fabClear) {
			// 清空全部日志
			final SaxonDialog dialog = new SaxonDialog(getActivity(), R.style.MyDialogStyle);
			dialog.setMessage(getString(R.string.is_clear_all_logs));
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
					// The map is raw because log_ids carries the whole list, not a string.
					Map params = new HashMap<>();
					params.put("log_ids", logIdList);
					presenterImp.clearLogs(Constant.PST_CLEAR_LOGS, params);
				}
			});
			dialog.show();
		}
	}

	@Override
	public void onReceiveDataFromNetSuccess(int code, String msg) {
		super.onReceiveDataFromNetSuccess(code, msg);
		switch (code) {
			case Constant.PST_GET_LOG_TYPE:
				Logger.d(TAG + "      获取日志分类列表返回数据: ");
				Logger.json(msg);
				LogTypeBean bean = MyUtils.getBeanFromJson(LogTypeBean.class, msg);
				// errno is compared as a string: "4105" goes to the login-timeout handler, and any
				// other non-zero code shows the server message.
				switch (bean.getErrno()) {
					case "0":
						// Entries are keyed by id, so a repeated id keeps the last name.
						for (LogTypeBean.Data data : bean.getData())
							logTypeMap.put(data.getId(), data.getName());
						logTypeName = new ArrayList(logTypeMap.values());
						// Each name becomes a radio button with this fragment as its check
						// listener, which is how onCheckedChanged receives the selection.
						FragUtil.dynamicGenerationRadioButton(getActivity(), logTypeName, radioGroup, this,
								R.drawable.selector_radio_log, R.drawable.selector_rg_text_color);
						break;
					case "4105":
						MyUtils.ifLoginTimeout(mContext);
						break;
					default:
						ToastUtil.showShort(mContext, bean.getErrmsg());
						break;
				}
				break;
			case Constant.PST_GET_LOGS:
				Logger.d(TAG + "      请求全部设备日志返回数据: ");
				Logger.json(msg);
				DeviceLogBean logBean = MyUtils.getBeanFromJson(DeviceLogBean.class, msg);
				switch (logBean.getErrno()) {
					case "0":
						// psize from the reply is the page count that onLoadingMore compares page
						// with.
						maxPageSize = logBean.getData().getPsize();
						List<DeviceLogBean.DataBean.ItemBean> dataBeans = logBean.getData().getItems();
						// A load-more appends to the list; otherwise the rows are replaced and the
						// refresh spinner is stopped.
						if (isLoadMore) {
							adapter.addData(dataBeans);
							adapter.setLoadState(2);
						} else {
							swipeRefreshLayout.setRefreshing(false);
							adapter.updateData(dataBeans);
						}
						// An empty result hides the list and the clear button and shows the
						// no-logs layout.
						if (data.size() == 0) {
							llNoLogs.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
							fabClear.setVisibility(View.GONE);
						} else {
							llNoLogs.setVisibility(View.GONE);
							recyclerView.setVisibility(View.VISIBLE);
							fabClear.setVisibility(View.VISIBLE);
						}
						break;
					case "4105":
						MyUtils.ifLoginTimeout(mContext);
						break;
					default:
						ToastUtil.showShort(mContext, logBean.getErrmsg());
						swipeRefreshLayout.setRefreshing(false);
						// This also ends the load-more indicator, so a failed page does not leave
						// it showing.
						adapter.setLoadState(2);
						break;
				}
				break;
			case Constant.PST_CLEAR_LOGS:
				Logger.d(TAG + "      清空全部设备的全部日志返回数据: ");
				Logger.json(msg);
				GetMsgBean getMsgBean = MyUtils.getBeanFromJson(GetMsgBean.class, msg);
				switch (getMsgBean.getErrno()) {
					case "0":
						// 清空成功后刷新页面
						ToastUtil.showShort(mContext, getString(R.string.clear_logs_success));
						// Reloads page 1 of the current log type in place of the old rows.
						isLoadMore = false;
						page = 1;
						getLogs();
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
	public void onReceiveDataFailure(int code, int errorNo, String msg) {
		super.onReceiveDataFailure(code, errorNo, msg);
		// Only the spinner is reset here; page and isLoadMore keep their values.
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onReceiveDataFromNetFailure() {
		super.onReceiveDataFromNetFailure();
		swipeRefreshLayout.setRefreshing(false);
		// The page that failed is asked for again by the next load-more.
		if (isLoadMore) {
			isLoadMore = false;
			// For example, a failed request for page 3 returns page to 2, so the next scroll
			// increments it to 3 again.
			page--;
			adapter.setLoadState(2);
		}
	}

	@Override
	public void itemClick(int position) {
		// position indexes data, the list the adapter was built with.
		DeviceLogBean.DataBean.ItemBean itemBean = data.get(position);
		// 只有事件类型为 1 的日志可以进入处理界面
		if (itemBean != null && 1 == (itemBean.getEvent_type())) {
			//传递参数至下一个界面
			Bundle bundle = new Bundle();
			bundle.putString("logId", itemBean.getLog_id());
			bundle.putString("deviceName", itemBean.getName());
			bundle.putString("location", itemBean.getSite());
			bundle.putString("alarmTime", itemBean.getEvent_time());
			bundle.putString("checkTime", itemBean.getUpdate_time());
			bundle.putString("state", itemBean.getState());
			bundle.putString("bssid", itemBean.getBssid());
			bundle.putString("disposeTypeId", itemBean.getDispose_type_id());
			Intent intent = new Intent(mContext, FireHandleActivity.class);
			// The receiving activity must read the bundle with this same key, the class's simple
			// name.
			intent.putExtra(TAG, bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the ButterKnife binding and nulls the bound view fields; a second call would
		// throw.
		unbinder.unbind();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// -1 表示选中被清除
		if (checkedId == -1) return;
		// The button's text is kept and later matched against the names in logTypeMap to find the
		// type id.
		RadioButton radioButton = group.findViewById(checkedId);
		checkRadioButtonName = radioButton.getText().toString();
		// Switching type starts again from page 1 and replaces the list.
		isLoadMore = false;
		page = 1;
		refreshData();
	}

	private void refreshData() {
		// This is a linear search by name. With duplicate names the first entry met wins, and if
		// none matches, logType keeps its previous value, initially 0. For example, if the text
		// matches the entry with id 2, getLogs sends log_type "2".
		for (Map.Entry<Integer, String> entry : logTypeMap.entrySet()) {
			if (entry.getValue().equals(checkRadioButtonName)) {
				logType = entry.getKey();
				break;
			}
		}
		// 显示加载圈圈
		showProgress(true);
		getLogs();
	}
}
