/*
 * Shows the user's emergency contacts in a RecyclerView and reloads them on every onResume and
 * after each delete reply. Tapping a row opens ModifyContactActivity with that contact's name,
 * phone and id. Long-pressing a row shows a small popup, and its delete entry asks for
 * confirmation before sending the contact's id, name and mobile to deleteContact.
 * longClickPosition carries the long-pressed row from the popup to that confirmation. The view
 * group group is hidden when exactly two contacts are loaded and shown otherwise.
 */
package com.fentevik.securityassistant.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.adapter.EmergencyContactsAdapter;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.EmergencyContactsBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.ListItemDecoration;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.ToastUtil;
import com.fentevik.securityassistant.widget.SaxonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description 紧急联系人界面
 */
public class EmergencyContactsActivity extends BaseActivity implements EmergencyContactsAdapter.ItemClickListener {

    public static final String TAG = EmergencyContactsActivity.class.getSimpleName();
    RecyclerView mRecyclerView;
    private View mContentView;
    /**
     * Found by id in initView. Its visibility is set only after a successful list reply.
     */
    Group group;
    private Button btnAddContace;
    /**
     * Rebuilt on each long press. The delete entry dismisses whichever popup was created last.
     */
    private PopupWindow popupWindow;//popup管理器
    private PresenterImp presenterImp;
    /**
     * Null until the first successful list reply. itemClick and the delete confirmation index into
     * it by adapter position.
     */
    private List<EmergencyContactsBean.DataBean.ItemsBean> data;
    private EmergencyContactsAdapter adapter;
    /**
     * Stored when the popup opens and read only when deletion is confirmed. A later long press
     * therefore overwrites it.
     */
    private int longClickPosition;	//	联系人的长按位置
    /**
     * Name and mobile of the row last tapped. They are also sent to the modify screen in the
     * bundle.
     */
    private String oldName;
    private String oldMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected View getContentView() {
        mContentView = ViewStub.inflate(mContext, R.layout.activity_emergency_contacts, null);
        ButterKnife.bind(mContext, mContentView);
        return mContentView;
    }

    /**
     * mRecyclerView comes from the ButterKnife binding in getContentView. group and btnAddContace
     * are looked up here because that binding does not cover them.
     */
    @Override
    protected void initView() {
        setTvTitle(getString(R.string.emergency_contacts));
        group = findViewById(R.id.group);
        btnAddContace = findViewById(R.id.btnAddContact);

        presenterImp = new PresenterImp(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // 设置列表项分割线
        ListItemDecoration listItemDecoration = new ListItemDecoration(mContext, 5,
                0, mContext.getResources().
                getDrawable(R.drawable.shape_list_divider_line_color_f6f9f6), ListItemDecoration.DecorationLocation.BOTTOM);
        mRecyclerView.addItemDecoration(listItemDecoration);

        // No list has loaded yet at this point. Rows arrive later through updateData when the PST_EMERGENCY_CONTACTS
        // reply comes in.
        adapter = new EmergencyContactsAdapter(mContext, data);
        mRecyclerView.setAdapter(adapter);

        initEvent();
    }

    private void initEvent() {
        btnAddContace.setOnClickListener(this);
        adapter.setListener(this);    // 对RecyclerView添加条目点击监听
    }

    /**
     * 获得紧急联系人列表
     */
    private void getEmergencyContacts() {
        presenterImp.emergencyContacts(Constant.PST_EMERGENCY_CONTACTS);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Returning from the add screen runs onResume, which reloads the list.
        switch (v.getId()) {
            case R.id.btnAddContact:
                toOtherActivityForResult(AddEmergencyContact.class, Constant.ADD_EMERGENCY_CONTACT);
                break;
            case R.id.tv_delete_contact:    //删除紧急联系人
                // Closed first so that only the confirmation dialog stays on screen.
                popupWindow.dismiss();
                final SaxonDialog dialog = new SaxonDialog(this, R.style.MyDialogStyle);
                dialog.setMessage("是否删除此联系人");
                dialog.setYesOnclickListener("确定", new SaxonDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {

                        // The position is read when the user confirms, not when the popup opened.
                        // It refers to the row of the most recent long press in the current data
                        // list.
                        EmergencyContactsBean.DataBean.ItemsBean itemsBean = data.get(longClickPosition);
                        Map<String, String> map = new HashMap<>();
                        map.put("id", itemsBean.getId());
                        map.put("name", itemsBean.getName());
                        map.put("mobile", itemsBean.getMobile());
                        // Flag PST_DELETE_EMERGENCY. Its reply triggers a reload whatever the outcome.
                        presenterImp.deleteContact(Constant.PST_DELETE_EMERGENCY, map);
                        dialog.dismiss();
                    }
                });
                dialog.setNoOnclickListener("取消", new SaxonDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

        }
    }

    @Override
    public void itemClick(int position) {
        EmergencyContactsBean.DataBean.ItemsBean itemsBean = data.get(position);
        oldName = itemsBean.getName();
        oldMobile = itemsBean.getMobile();
        Bundle bundle = new Bundle();
        bundle.putString("name",oldName);
        bundle.putString("phone",oldMobile);
        bundle.putString("id",itemsBean.getId());
        toOtherActivityForResult(ModifyContactActivity.class,TAG,bundle,Constant.MODIFY_EMERGENCY_CONTACT);
    }

    @Override
    public void itemLongClick(int position, View v) {
        // The popup is 120 × 44 dp. A background drawable together with outside-touchable and
        // focusable settings lets a tap outside or the back key close it.
        popupWindow = new PopupWindow(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_delete_emergency_contact, null);
        TextView tvDeleteContact = view.findViewById(R.id.tv_delete_contact);
        tvDeleteContact.setOnClickListener(this);
        popupWindow.setContentView(view);
        popupWindow.setHeight(MyUtils.dip2px(mContext, 44));
        popupWindow.setWidth(MyUtils.dip2px(mContext, 120));
        //点击外部popueWindow消失
        Drawable brwseBackground = this.getResources().getDrawable(R.drawable.shape_popup_delete_contact);
        popupWindow.setBackgroundDrawable(brwseBackground);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //显示在长按条目下方，同时设置偏移量
        popupWindow.showAsDropDown(v, (int) (v.getWidth() * 0.6), -50);

        this.longClickPosition = position;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int flag, final String result) {
        super.onReceiveDataFromNetSuccess(flag, result);
        // Only the list reply and the delete reply are handled. Other flags are left to the base
        // class call above.
        switch (flag) {
            case Constant.PST_EMERGENCY_CONTACTS:   //请求紧急联系人列表
                Logger.d(TAG + "      请求紧急联系人列表返回数据: ");
                Logger.json(result);
                EmergencyContactsBean emergencyContactsBean = MyUtils.getBeanFromJson(EmergencyContactsBean.class, result);
                String emer = emergencyContactsBean.getErrno();
                switch (emer) {
                    case "0":
                        data = emergencyContactsBean.getData().getItems();
                        // The adapter gets the new list on every successful reply, so positions in
                        // later clicks match this data field.
                        adapter.updateData(data);
                        // Exactly two contacts hides the group. Zero, one or more than two
                        // contacts show it.
                        if (data.size() == 2) {
                            group.setVisibility(View.GONE);
                        } else {
                            group.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(this, emergencyContactsBean.getErrmsg());
                }
                break;
            case Constant.PST_DELETE_EMERGENCY:   //删除紧急联系人
                Logger.d(TAG + "      删除紧急联系人列表返回数据: ");
                Logger.json(result);
                getEmergencyContacts();
                break;
        }
    }

    /**
     * This is also the first load, since initView only creates an empty adapter. Coming back from
     * the add or modify screens refreshes the list here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getEmergencyContacts();
    }
}
