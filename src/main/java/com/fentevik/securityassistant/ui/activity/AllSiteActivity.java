/*
 * Site picker that returns a choice to its caller: it requests the site list with a progress
 * indicator, shows it in AllSiteAdapter, and on confirm reads the adapter's checked position. The
 * chosen name and id go back in the launching Intent under "site" and "siteId", both null when
 * nothing is checked, with RESULT_CANCELED as the result code in either case. siteList and the
 * adapter must stay in step, since the checked position indexes siteList.
 */
package com.fentevik.securityassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.adapter.AllSiteAdapter;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.GetSiteBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.ListItemDecoration;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.util.List;

/**
 * ================================================
 **
 * @Description: 选择场所界面
 * <p>
 **
 * ================================================
 */
public class AllSiteActivity extends BaseActivity implements AllSiteAdapter.OnItemClickListener {

    private static final String TAG = "AllSiteActivity";

    RecyclerView recyclerView;
    Button btnDetermine;

    private PresenterImp presenterImp;
    private AllSiteAdapter adapter;
    /**
     * Null until an errno "0" reply with at least one site; confirm indexes it with the adapter's
     * checked position.
     */
    private List<GetSiteBean.DataBean.ItemBean> siteList;
    private String site = null;
    private String siteId;

    @Override
    protected View getContentView() {
        View inflate = ViewStub.inflate(mContext, R.layout.activity_all_site, null);
        ButterKnife.bind(mContext, inflate);
        return inflate;
    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.all));

        initData();
        initEvent();
    }

    private void initData() {
        presenterImp = new PresenterImp(this);
        // Issued before the adapter is built, so the adapter is created on the still-null siteList
        // and refilled by updateData on reply.
        refreshSite();
        adapter = new AllSiteAdapter(this, siteList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ListItemDecoration decoration = new ListItemDecoration(mContext, 0, 0,
                mContext.getResources().getDrawable(R.color.transparent), ListItemDecoration.DecorationLocation.BOTTOM);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        adapter.setListener(this);
        btnDetermine.setOnClickListener(this);
    }

    private void refreshSite() {
        showProgress(true);
        presenterImp.getSite(Constant.PST_GET_SITE);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String result) {
        super.onReceiveDataFromNetSuccess(requestCode, result);
        switch (requestCode) {

            case Constant.PST_GET_SITE: //获取场所返回数据
                Logger.d(TAG + "      获取场所返回数据: ");
                Logger.json(result);
                GetSiteBean getSiteBean = MyUtils.getBeanFromJson(GetSiteBean.class, result);
                switch (getSiteBean.getErrno()) {

                    case "0":
                        siteList = getSiteBean.getData().getItems();
                        // An empty list is not pushed to the adapter, so the adapter keeps what it
                        // had, while siteList still becomes the empty list.
                        if (siteList.size() > 0) {
                            adapter.updateData(siteList);
                        }
                        break;

                    case "4105":  //登陆超时
                        MyUtils.ifLoginTimeout(mContext);
                        break;

                    default:
                        ToastUtil.showShort(mContext, getSiteBean.getErrmsg());
                        break;
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnDetermine: //确定
                // -1 means no row is checked and both values are reset to null. Example: a check
                // of 2 returns the name and site_id of siteList.get(2).
                int check = adapter.getCheck();
                if (check == -1) {
                    site = null;
                    siteId = null;
                } else {
                    site = siteList.get(check).getName();
                    siteId = siteList.get(check).getSite_id();
                }
                //设置返回的数据
                Bundle bundle = new Bundle();
                bundle.putString("site", site);
                bundle.putString("siteId", siteId);
                // The launching Intent is reused as the result, so its own extras travel back with
                // "site" and "siteId".
                Intent intent = getIntent();
                // RESULT_CANCELED is sent whether or not a site was picked; the two cases differ
                // only in whether the extras are null.
                setResult(RESULT_CANCELED, intent);
                intent.putExtras(bundle);
                finish();
                break;
        }

    }

    /**
     * Empty: the selection is read from adapter.getCheck() only when confirm is pressed.
     */
    @Override
    public void onItemClick(int position) {

    }
}
