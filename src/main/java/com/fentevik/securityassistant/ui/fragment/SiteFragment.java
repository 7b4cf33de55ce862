/*
 * Shows the user's sites in a vertical list and keeps it in step with the server. Every load goes
 * through refreshSite, which starts the progress indicator and sends PST_GET_SITE. It runs on
 * setup, on pull-to-refresh, and when the string "refreshSite" arrives on EventBus. The reply
 * replaces siteList and either fills the adapter or shows the empty-state layout, and
 * onReceiveFinish stops the pull spinner. Taps on items, on the add button and on the floating
 * button lead to the detail and add-site pages.
 */
package com.fentevik.securityassistant.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.adapter.SiteAdapter;
import com.fentevik.securityassistant.base.BaseFragment;
import com.fentevik.securityassistant.bean.GetSiteBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.ui.activity.AddSiteActivity;
import com.fentevik.securityassistant.ui.activity.SiteDetailActivity;
import com.fentevik.securityassistant.utils.ListItemDecoration;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地点
 */
public class SiteFragment extends BaseFragment {

    /**
     * Log prefix, and the tag sent with the bundle to SiteDetailActivity.
     */
    public static final String TAG = "SiteFragment";

    /**
     * These five view fields are set by SiteFragment_ViewBinding in getContentView and cleared in
     * onDestroyView.
     */
    FloatingActionButton fabAdd;

    LinearLayout llNoData;

    RecyclerView recyclerView;

    SwipeRefreshLayout swipeRefreshLayout;

    Button btnAddPlace;

    private Unbinder unbinder;

    private SiteAdapter adapter;

    /**
     * Item clicks index into this list by position. Each successful PST_GET_SITE response replaces it
     * wholesale.
     */
    private List<GetSiteBean.DataBean.ItemBean> siteList = new ArrayList<>();
    private PresenterImp presenterImp;
 

    @Override
    protected View getContentView() {
        // The binding must use this view, since it has to contain all five required ids.
        View view = View.inflate(mContext, R.layout.fragment_site, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view) {
        hideActionBar();
        initData();
        initEvent();
    }

    private void initData() {
        presenterImp = new PresenterImp(this);
        refreshSite();
        // The adapter starts with the initial empty siteList object; later replies hand it new
        // lists through updateData.
        adapter = new SiteAdapter(mContext, siteList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Adds a transparent spacer of dp_5 below each item.
        ListItemDecoration headLineDecoration = new ListItemDecoration(mContext, getResources().getDimensionPixelOffset(R.dimen.dp_5), 0, mContext.getResources().getDrawable(R.color.transparent), ListItemDecoration.DecorationLocation.BOTTOM);
        recyclerView.addItemDecoration(headLineDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        // Registering here lets onEvent receive strings posted on the default bus.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshSite();
            }
        });
        adapter.setOnItemClickListener(new SiteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes siteList, the same list last handed to the adapter when it was
                // non-empty.
                GetSiteBean.DataBean.ItemBean bean = siteList.get(position);
                Bundle bundle = new Bundle();
                // The item travels as a Serializable extra under "siteBean".
                bundle.putSerializable("siteBean", bean);
                toOtherActivity(SiteDetailActivity.class, TAG, bundle);
            }
        });
        fabAdd.setOnClickListener(this);
        btnAddPlace.setOnClickListener(this);
    }

    /**
     * Runs on the main thread, so refreshSite can touch views. Priority 100 puts it ahead of
     * lower-priority String subscribers, and sticky false means only events posted after
     * registration arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100, sticky = false)
    public void onEvent(String msg) {
        // Any other string posted on the bus is ignored here.
        switch (msg) {
            case "refreshSite":
                refreshSite();
                break;
            default:
                break;
        }
    }

    private void refreshSite() {
        showProgress(true);
        presenterImp.getSite(Constant.PST_GET_SITE);
    }

    @Override
    public void onReceiveFinish() {
        super.onReceiveFinish();
        // Stops the pull-to-refresh spinner whenever the base class reports a request finished.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnAddPlace:
            // The empty-state button and the floating button lead to the same add-site page.
            case R.id.fabAdd:
                toOtherActivity(AddSiteActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int urlChildComment, String strings) {
        super.onReceiveDataFromNetSuccess(urlChildComment, strings);
        switch (urlChildComment) {
            case Constant.PST_GET_SITE:
                Logger.d(TAG + "      获取场所返回数据: ");
                Logger.json(strings);
                GetSiteBean siteBean = MyUtils.getBeanFromJson(GetSiteBean.class, strings);
                String errno = siteBean.getErrno();
                switch (errno) {
                    case "0":
                        // Example: with 3 items the adapter gets them, the empty view hides and
                        // the list and fab show. With 0 items the empty view shows, the list and
                        // fab hide, and the adapter keeps its old rows.
                        siteList = siteBean.getData().getItems();
                        if (siteList.size() > 0) {
                            adapter.updateData(siteList);
                            llNoData.setVisibility(View.GONE);
                            fabAdd.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                            fabAdd.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(mContext, siteBean.getErrmsg());
                        break;
                }
                break;
            default:
                break;
        }
    }
}
