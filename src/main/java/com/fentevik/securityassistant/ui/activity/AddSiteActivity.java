/*
 * Screen for creating a site: it loads the emergency contact list into AddSiteEmerAdapter, lets
 * the user tap a row, and on confirm sends the typed site name and the adapter's id as "name" and
 * "em_id". The contacts request and the add request share onReceiveDataFromNetSuccess and are told
 * apart by their Constant codes. Each branches on errno, where "0" is success and "4105" goes to
 * the login timeout handling. A successful add posts "refreshSite" on EventBus, shows a toast and
 * closes.
 */
package com.fentevik.securityassistant.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.adapter.AddSiteEmerAdapter;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.EmergencyContactsBean;
import com.fentevik.securityassistant.bean.GetSiteBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.ListItemDecoration;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * ================================================
 **
 * @Description: 添加场所界面
 * <p>
 **
 * ================================================
 */
public class AddSiteActivity extends BaseActivity implements AddSiteEmerAdapter.OnItemClickListener {

    private final static String TAG = "AddSiteActivity";

    TextView tvPlaceHint, tvSlectEmr;
    RecyclerView recyclerView;
    Button btnDetermine;
    EditText etPlace;

    private AddSiteEmerAdapter adapter;
    /**
     * Null when the adapter is built; filled only by an errno "0" contacts reply.
     */
    private List<EmergencyContactsBean.DataBean.ItemsBean> emerList;
    private PresenterImp presenterImp;
    /**
     * Contact id read from the adapter at confirm time and sent as "em_id".
     */
    private String id;

    @Override
    protected View getContentView() {
        View inflate = ViewStub.inflate(mContext, R.layout.activity_add_place, null);
        ButterKnife.bind(mContext, inflate);
        return inflate;
    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.add_site));
        initData();
        initEvent();

    }

    private void initData() {
        presenterImp = new PresenterImp(this);
        // The list is requested here; the adapter starts on a null list and is refilled by
        // updateData when the reply arrives.
        presenterImp.emergencyContacts(Constant.PST_EMERGENCY_CONTACTS);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a dp_5 transparent gap under each row.
        ListItemDecoration decoration = new ListItemDecoration(mContext, getResources().getDimensionPixelOffset(R.dimen.dp_5), 0,
                mContext.getResources().getDrawable(R.color.transparent), ListItemDecoration.DecorationLocation.BOTTOM);
        recyclerView.addItemDecoration(decoration);
        adapter = new AddSiteEmerAdapter(mContext, emerList);
        recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        btnDetermine.setOnClickListener(this);
        // Needs initData to have run, since the adapter is created there.
        adapter.setListener(this);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String result) {
        super.onReceiveDataFromNetSuccess(requestCode, result);
        switch (requestCode) {
            case Constant.PST_EMERGENCY_CONTACTS: //请求紧急联系人列表返回数据
                Logger.d(TAG + "      请求紧急联系人列表返回数据: ");
                Logger.json(result);
                EmergencyContactsBean emergencyContactsBean = MyUtils.getBeanFromJson(EmergencyContactsBean.class, result);
                // errno "4105" goes to MyUtils.ifLoginTimeout, and any other non-zero value shows
                // errmsg and leaves the list as it was.
                switch (emergencyContactsBean.getErrno()) {

                    case "0":
                        // The reply replaces the field and the adapter contents together.
                        emerList = emergencyContactsBean.getData().getItems();
                        adapter.updateData(emerList);
                        break;

                    case "4105":  //登陆超时
                        MyUtils.ifLoginTimeout(mContext);
                        break;

                    default:
                        ToastUtil.showShort(this, emergencyContactsBean.getErrmsg());
                        break;
                }
                break;

            case Constant.PST_ADD_SITE: //新增场所返回数据
                Logger.d(TAG + "      新增场所返回数据: ");
                Logger.json(result);
                GetSiteBean getSiteBean = MyUtils.getBeanFromJson(GetSiteBean.class, result);
                switch (getSiteBean.getErrno()) {
                    case "0":
                        // Posted before finish, so any subscriber for "refreshSite" hears of the
                        // new site.
                        EventBus.getDefault().post("refreshSite");
                        ToastUtil.showShort(this, getString(R.string.add_site_success));
                        finish();
                        break;

                    case "4105":  //登陆超时
                        MyUtils.ifLoginTimeout(mContext);
                        break;

                    default:
                        ToastUtil.showShort(this, getSiteBean.getErrmsg());
                        break;
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btnDetermine:
                if (TextUtils.isEmpty(etPlace.getText())) {
                    ToastUtil.showShort(this, getString(R.string.please_input_site_name));
                } else {
                    // Read at click time from the adapter, after any setCheck calls made by row
                    // taps.
                    id = adapter.getId();
                    Map<String, String> map = new HashMap<>();
                    map.put("name", etPlace.getText().toString().trim());
                    map.put("em_id", id);
                    presenterImp.addSite(Constant.PST_ADD_SITE, map);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Row taps only forward the position to setCheck; this activity keeps no selection of its
        // own.
        adapter.setCheck(position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch event, not only ACTION_DOWN, and checks only the site name field.
        SaxonUtil.isShouldHideSoftKeyboard(this, etPlace, ev);
        return super.dispatchTouchEvent(ev);
    }
}
