/*
 * Shows the renewal device list filtered by expiry status and lets the user export it as an Excel
 * file to share. Status radio buttons are built from a string array. Choosing one maps its label
 * to an index, which becomes the expire parameter of a PresenterImp request, and the reply arrives
 * in onReceiveDataFromNetSuccess. Device type icons arrive over EventBus and are copied onto list
 * items by matching psn. The export field makes that same callback either refresh the list or
 * start a file download, and a finished download enables the share button in a dialog.
 */
package com.fentevik.securityassistant.ui.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.adapter.RenewalManagerAdapter;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.GetDeviceTypesListBean;
import com.fentevik.securityassistant.bean.RenewalDeviceBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.http.HttpCore;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.DownloadListener;
import com.fentevik.securityassistant.utils.DownloadUtil;
import com.fentevik.securityassistant.utils.FragUtil;
import com.fentevik.securityassistant.utils.InputParameter;
import com.fentevik.securityassistant.utils.ListItemDecoration;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.ToastUtil;
import com.fentevik.securityassistant.widget.SaxonDialog;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its adapter and its status RadioGroup; view clicks are handled in onClick.
 */
public class RenewalManageActivity extends BaseActivity implements RenewalManagerAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = RenewalManageActivity.class.getSimpleName();
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.flBack)
    FrameLayout flBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.flHelp)
    FrameLayout flHelp;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.flShare)
    FrameLayout flShare;
    @BindView(R.id.flToolbar)
    FrameLayout flToolbar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.llNoDevice)
    LinearLayout llNoDevice;

    /**
     * Labels of the status radio buttons; a label's position in this list is what gets sent as
     * expire.
     */
    private List<String> deviceStatus;
    /**
     * Text of the currently checked status button, which refreshData uses to find its index.
     */
    private String checkRadioButtonName;
    private PresenterImp presenterImp;
    /**
     * Index of the selected status as a string, e.g. "1" for the second label; it is kept between
     * requests so pull-to-refresh reuses it.
     */
    private String expire;
    private RenewalManagerAdapter adapter;
    /**
     * Latest items from the server; replaced on each successful list reply.
     */
    private List<RenewalDeviceBean.Data.Items> data;
    /**
     * Device types received over EventBus; the list starts empty, so the icon loop finds no match
     * until a list arrives.
     */
    private List<GetDeviceTypesListBean.DataBean.ItemsBean> deviceTypeList = new ArrayList<>();
    private AlertDialog helpDialog;
    /**
     * HTML help text shown in the help dialog through Html.fromHtml.
     */
    private String helpContent = "点击右上角<font color='#2084FF'>分享</font>图标，出现弹窗提示，系统自动生成Excel表格，点击弹窗中<font color='#2084FF'>提交</font>按钮，弹窗显示当前转换进度，转换完成后，点击<font color='#2084FF'>分享</font>按钮就可以分享给好友了。";
    /**
     * Mode flag sent with each renewal request; "2" marks the pending request as an export, and
     * the reply handler resets it to "0".
     */
    private String export = "0";
    private AlertDialog generateExcelDialog;
    /**
     * Progress bar and share button inside the export dialog, looked up in
     * initGenerateExcelDialog.
     */
    private ProgressBar progressBar;
    private TextView tvShare;
    /**
     * Downloaded Excel file handed to the share intent; it is set only when a download finishes.
     */
    private File excel;
    private Executor executor;
    private String fileUrl;

    @Override
    protected View getContentView() {
        // Inflates the layout with no parent, and the annotated fields are looked up in this view
        // rather than in the window.
        View view = ViewStub.inflate(mContext, R.layout.activity_renewal_manage, null);
        ButterKnife.bind(mContext, view);
        return view;
    }

    @Override
    protected void initView() {
        hideActionBar();
        tvTitle.setText(getString(R.string.renewal_manager));
        // initData must run before initEvent, because initEvent attaches listeners to the adapter
        // and to tvShare, both of which initData creates.
        initData();
        initEvent();
    }


    private void initData() {
        deviceStatus = Arrays.asList(StringUtils.getStringArray(R.array.renewal_manager));
        presenterImp = new PresenterImp(this);
        // Registers before asking for device types, so a list posted in reply can reach onEvent.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post("getDeviceType");
        // Adds one radio button per status label; this activity is the change listener, so
        // checking a button triggers refreshData.
        FragUtil.dynamicGenerationRadioButton(this, deviceStatus, radioGroup, this, R.drawable.selector_radio_log, R.drawable.selector_radio_log_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListItemDecoration(mContext, getResources().getDimensionPixelOffset(R.dimen.dp_3), 0, mContext.getResources().getDrawable(R.color.transparent), ListItemDecoration.DecorationLocation.BOTTOM));
        // The adapter starts with the data field as it is now; rows are filled later through
        // updateData.
        adapter = new RenewalManagerAdapter(mContext, data);
        recyclerView.setAdapter(adapter);
        initHelpDialog();
        // Builds the export dialog here so tvShare and progressBar exist before listeners and
        // downloads use them.
        initGenerateExcelDialog();
    }

    private void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the request with the current expire and export values; the spinner is
                // stopped in onReceiveFinish.
                refreshData();
            }
        });
        flBack.setOnClickListener(this);
        flHelp.setOnClickListener(this);
        flShare.setOnClickListener(this);
        adapter.setListener(this);
        tvShare.setOnClickListener(this);
    }

    /**
     * 从EventBus总线获取数据
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(List<GetDeviceTypesListBean.DataBean.ItemsBean> list) {
        // Replaces the whole list rather than merging, so the most recently posted list is the one
        // used for icon lookup.
        deviceTypeList = list;
    }

    /**
     * 初始化帮助对话框
     */
    private void initHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.NullDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_help, null);
        TextView tvContent = inflate.findViewById(R.id.tvContent);
        tvContent.setText(Html.fromHtml(helpContent));
        builder.setView(inflate);
        helpDialog = builder.create();
        // Removes the decor padding and makes the dialog full width, wrap-content height and
        // centered; the export dialog gets the same window setup.
        Window window = helpDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * 初始化导出Excel对话框
     */
    private void initGenerateExcelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.NullDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_generate_excel, null);
        progressBar = inflate.findViewById(R.id.progressBar);
        tvShare = inflate.findViewById(R.id.tvShare);
        builder.setView(inflate);
        generateExcelDialog = builder.create();
        // The export dialog cannot be closed by tapping outside it, so it stays open while the
        // download runs.
        generateExcelDialog.setCanceledOnTouchOutside(false);
        Window window = generateExcelDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onReceiveFinish() {
        super.onReceiveFinish();
        // Ends the pull-to-refresh animation once a request has finished.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.flBack:
                finish();
                break;
            case R.id.flHelp:
                helpDialog.show();
                break;
            case R.id.flShare:
                // Asks for confirmation first; only the confirm button starts the export.
                final SaxonDialog dialog = new SaxonDialog(this, R.style.MyDialogStyle);
                dialog.setMessage(getString(R.string.generate_excel_share));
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
                        // Share waits for the file.
                        tvShare.setEnabled(false);
                        generateExcelDialog.show();
                        // Set before the request so the reply handler sees "2" and downloads the
                        // file instead of refreshing the list.
                        export = "2";
                        presenterImp.getRenewalDevice(Constant.PST_GET_RENEWAL_DEVICE, expire, export);
                    }
                });
                dialog.show();
                break;
            case R.id.tvShare:
                // tvShare is enabled only after a download finishes, so excel has been set by the
                // time this runs.
                generateExcelDialog.dismiss();
                // Builds a content Uri for the file and shares it with a wildcard MIME type
                // through the system chooser.
                Uri fileUri = FileUtil.getFileUri(this, "*/*", excel);
                new Share2.Builder(this)
                        .setContentType("*/*")
                        .setShareFileUri(fileUri)
                        .build()
                        .shareBySystem();
                break;
        }
    }

    private void startDownload(String path) {
        // Makes sure the export directory exists before the download writes into it.
        FileUtils.createOrExistsDir(Constant.EXCEL_FILE_DIRECTORY);
        tvShare.setEnabled(false);
        // The file is fetched from the base URL plus the export path and saved at path; callbacks
        // are delivered on the UI thread, so the listener can update views directly.
        InputParameter parameter = new InputParameter.Builder(HttpCore.getBaseUrl(), "/api/v2/devices?export=1", path).setCallbackOnUiThread(true).build();
        DownloadUtil.getInstance().downloadFile(parameter, new DownloadListener() {
            @Override
            public void onFinish(File file) {
                tvShare.setEnabled(true);
                excel = file;
            }

            @Override
            public void onProgress(int progress) {
                // Progress values go straight to the dialog's progress bar.
                progressBar.setProgress(progress);
            }

            @Override
            public void onFailed(String errMsg) {
                // On failure only a toast is shown; the share button stays disabled.
                ToastUtil.showShort(mContext, errMsg);
            }
        });
    }

    @Override
    public void onReceiveDataFromNetSuccess(int reqType, String content) {
        super.onReceiveDataFromNetSuccess(reqType, content);
        switch (reqType) {
            case Constant.PST_GET_RENEWAL_DEVICE:
                // With export "2" the reply only acts as a trigger: the list is left as it is, the
                // file is downloaded, and export goes back to "0" so later refreshes fetch the
                // list again.
                if (export.equals("2")) {
                    startDownload(Constant.EXCEL_FILE_DIRECTORY + "/中消安全助手-续费列表.xlsx");
                    export = "0";
                } else {
                    Logger.d(TAG + "      续费列表返回数据：");
                    Logger.json(content);
                    RenewalDeviceBean bean = MyUtils.getBeanFromJson(RenewalDeviceBean.class, content);
                    // Only errno "0" is handled; any other code leaves the list and views
                    // unchanged.
                    switch (bean.getErrno()) {
                        case "0":
                            data = bean.getData().getItems();
                            // An empty result hides the list and shows the no-device view instead.
                            if (data.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                llNoDevice.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                llNoDevice.setVisibility(View.GONE);
                                // For each item, the first device type whose psn is not "0" and
                                // equals the item's psn supplies the icon path. For example, an
                                // item with psn "12" takes the icon of the type with psn "12",
                                // while a type with psn "0" never matches.
                                for (int i = 0; i < data.size(); i++) {
                                    RenewalDeviceBean.Data.Items items = data.get(i);
                                    for (GetDeviceTypesListBean.DataBean.ItemsBean psn : deviceTypeList) {
                                        if (!psn.getPsn().equals("0") && psn.getPsn().equals(items.getPsn())) {
                                            data.get(i).setIcoPath(psn.getIco_path());
                                            break;
                                        }
                                    }
                                }
                                adapter.updateData(data);
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id of -1 means no button is checked, so there is no label to look up.
        if (checkedId == -1) return;
        RadioButton radioButton = group.findViewById(checkedId);
        checkRadioButtonName = radioButton.getText().toString();
        refreshData();
    }

    private void refreshData() {
        // Finds the checked label's position; e.g. the third label gives expire "2". If no label
        // matches, expire keeps its previous value.
        for (int i = 0; i < deviceStatus.size(); i++) {
            if (checkRadioButtonName.equals(deviceStatus.get(i))) {
                expire = String.valueOf(i);
                break;
            }
        }
        presenterImp.getRenewalDevice(Constant.PST_GET_RENEWAL_DEVICE, expire, export);
    }
}
