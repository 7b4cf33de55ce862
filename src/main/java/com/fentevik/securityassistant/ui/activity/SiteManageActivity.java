/*
 * Lists sites, reloads them on swipe or on a "refreshSite" bus message, and opens screens to edit
 * a site or add one. initView creates the presenter and sends the first PST_GET_SITE request, then
 * builds the adapter and listeners. Replies arrive in onReceiveDataFromNetSuccess, which replaces
 * siteList and shows either the list or the no-data view. The item click listener reads the bean
 * at the tapped position from that same siteList. onReceiveFinish stops the swipe spinner.
 */
package com.fentevik.securityassistant.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.adapter.SiteAdapter;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.GetSiteBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.ListItemDecoration;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SiteManageActivity extends BaseActivity {
    public static final String TAG = "SiteManageActivity";
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout llNoData;
    private PresenterImp presenterImp;
    private SiteAdapter adapter;
    /**
     * Latest list from a successful reply; null until then.
     */
    private List<GetSiteBean.DataBean.ItemBean> siteList;

    @Override
    protected View getContentView() {
        View contentView = ViewStub.inflate(mContext, R.layout.activity_site_manage, null);
        ButterKnife.bind(mContext, contentView);
        return contentView;
    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.site_manager));
        setIvRightImage(R.mipmap.ic_site_add_device);
        initData();
        initEvent();
    }

    private void initData() {
        presenterImp = new PresenterImp(this);

        // The request goes out before the adapter exists, so the adapter starts from a siteList
        // that is still unset. The PST_GET_SITE reply fills it through updateData.
        refreshSite();
        // siteList is still null here because the reply has not been handled yet.
        adapter = new SiteAdapter(mContext, siteList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ListItemDecoration(mContext, getResources().getDimensionPixelOffset(R.dimen.dp_5),
                0, mContext.getResources().getDrawable(R.color.transparent), ListItemDecoration.DecorationLocation.BOTTOM));
        recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        EventBus.getDefault().register(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshSite();
            }
        });

        // A tapped site is passed whole to EditSiteActivity under "siteBean".
        adapter.setOnItemClickListener(new SiteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Each PST_GET_SITE reply replaces siteList, so position indexes the most recent list.
                bundle.putSerializable("siteBean", siteList.get(position));
                toOtherActivity(EditSiteActivity.class,TAG, bundle);
            }
        });
    }

    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        switch (message){
            case "refreshSite":
                refreshSite();
                break;
        }
    }

    private void refreshSite() {
        // Shows progress before each request; the answer comes back to onReceiveDataFromNetSuccess
        // as PST_GET_SITE.
        showProgress(true);
        presenterImp.getSite(Constant.PST_GET_SITE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The flRight click opens AddSiteActivity.
            case R.id.flRight:
                toOtherActivity(AddSiteActivity.class);
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String response) {
        super.onReceiveDataFromNetSuccess(requestCode, response);
        switch (requestCode) {
            case Constant.PST_GET_SITE:
                Logger.d(TAG + "      获取场所返回数据: ");
                Logger.json(response);
                GetSiteBean bean = MyUtils.getBeanFromJson(GetSiteBean.class,
                        response);
                switch (bean.getErrno()) {
                    case "0":
                        // An empty list shows the no-data view and hides the list without calling
                        // updateData, so the adapter keeps its earlier items hidden.
                        siteList = bean.getData().getItems();
                        if (siteList.size() > 0) {
                            adapter.updateData(siteList);
                            llNoData.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        break;
                    // Code "4105" goes to the login-timeout handler; any other code shows the
                    // server's errmsg.
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(mContext, bean.getErrmsg());
                        break;
                }
                break;
        }
    }

    @Override
    public void onReceiveFinish() {
        super.onReceiveFinish();
        // Stops the swipe spinner after the base class handling.
        swipeRefreshLayout.setRefreshing(false);
    }
}
