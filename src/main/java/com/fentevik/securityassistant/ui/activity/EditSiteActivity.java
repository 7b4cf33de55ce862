/*
 * Edits a site's name and its emergency contact. initData reads the site passed in the launching
 * intent and fills the form, then requests the contact list. That list's reply sets up a
 * SaxonDialog that both contact rows open, and confirming a row there replaces emerId and the
 * shown name and mobile. The confirm button sends site_id, the trimmed name and emerId to
 * modifySite. On errno "0" it posts "refreshSite" and closes; errno "4105" goes to the
 * login-timeout handler. A "refreshEmer" string on the EventBus rebuilds the dialog and reloads
 * the contacts.
 */
package com.fentevik.securityassistant.ui.activity;

import android.os.Bundle;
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
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.EmergencyContactsBean;
import com.fentevik.securityassistant.bean.GetSiteBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.SaxonUtil;
import com.fentevik.securityassistant.utils.ToastUtil;
import com.fentevik.securityassistant.widget.SaxonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditSiteActivity extends BaseActivity {
    private static final String TAG = "EditSiteActivity";
    TextView tvSiteNameHint;
    EditText etSiteName;
    TextView tvEmerHint;
    TextView tvEmer;
    TextView tvContactHint;
    TextView tvContact;
    Button btnDetermine;
    private PresenterImp presenterImp;
    /**
     * The site being edited. It supplies the initial form values and the site_id sent on save.
     */
    private GetSiteBean.DataBean.ItemBean currentSiteBean;
    /**
     * Contacts from the latest successful list reply. The dialog's selected row index is used as
     * an index into this list.
     */
    private List<EmergencyContactsBean.DataBean.ItemsBean> data;
    private SaxonDialog dialog;
    /**
     * Contact id sent as em_id. It starts as the site's current em_id and changes only when the
     * user confirms a row in the dialog.
     */
    private String emerId;

    /**
     * ButterKnife binds this activity's annotated fields to the inflated layout. initData relies
     * on etSiteName, tvEmer and tvContact being set by this binding.
     */
    @Override
    protected View getContentView() {
        View view = ViewStub.inflate(mContext, R.layout.activity_edit_site, null);
        ButterKnife.bind(mContext, view);
        return view;
    }

    @Override
    protected void initView() {
        setTvTitle(getString(R.string.edit_site));
        initData();
        initEvent();

    }


    /**
     * The "SiteManageActivity" bundle and its "siteBean" entry are required. currentSiteBean is
     * dereferenced below without a null check, so a launch without them ends in a
     * NullPointerException.
     */
    private void initData() {
        presenterImp = new PresenterImp(this);
        Bundle bundle = getIntent().getBundleExtra("SiteManageActivity");
        if (bundle != null) {
            currentSiteBean = (GetSiteBean.DataBean.ItemBean) bundle.getSerializable("siteBean");
        }
        emerId = currentSiteBean.getEm_id();
        etSiteName.setText(currentSiteBean.getName());
        tvEmer.setText(currentSiteBean.getEm_name());
        tvContact.setText(currentSiteBean.getEm_mobile());
        dialog = new SaxonDialog(this, R.style.MyDialogStyle);
        // The dialog gets its contacts only when the PST_EMERGENCY_CONTACTS reply arrives, so opening it earlier
        // shows no choices.
        presenterImp.emergencyContacts(Constant.PST_EMERGENCY_CONTACTS);
    }

    /**
     * Registering with the EventBus is what lets onEvent receive "refreshEmer".
     */
    private void initEvent() {
        EventBus.getDefault().register(this);
        tvEmer.setOnClickListener(this);
        tvContact.setOnClickListener(this);
        btnDetermine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both contact rows open the same dialog. What it offers depends on the last contact-list
        // reply.
        switch (v.getId()) {
            case R.id.tvEmer:
            case R.id.tvContact:
                dialog.show();
                break;
            case R.id.btnDetermine:
                // Only an empty field is rejected here. A name of only spaces passes and is sent
                // as an empty string after trim.
                if (TextUtils.isEmpty(etSiteName.getText())) {
                    ToastUtil.showShort(this, getString(R.string.please_input_site_name));
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("site_id", currentSiteBean.getSite_id());
                map.put("name", etSiteName.getText().toString().trim());
                // If the user never confirmed a contact in the dialog, this is still the site's
                // original em_id.
                map.put("em_id", emerId);
                // Flag PST_MODIFY_SITE routes the reply to the modify branch of onReceiveDataFromNetSuccess.
                presenterImp.modifySite(Constant.PST_MODIFY_SITE, map);
                break;

        }

    }

    /**
     * Handles "refreshEmer". A new dialog replaces the old one before reloading, so the PST_EMERGENCY_CONTACTS reply
     * configures it without earlier contacts or listeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100, sticky = false)
    public void onEvent(String str) {
        // Strings other than "refreshEmer" fall through and are ignored, including the
        // "refreshSite" this class posts itself.
        switch (str) {
            case "refreshEmer":
                dialog = new SaxonDialog(this, R.style.MyDialogStyle);
                presenterImp.emergencyContacts(Constant.PST_EMERGENCY_CONTACTS);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on the flag passed with the request. The modify reply ends the screen on success,
     * and the contact-list reply reconfigures the dialog.
     */
    @Override
    public void onReceiveDataFromNetSuccess(int flag, final String result) {
        super.onReceiveDataFromNetSuccess(flag, result);
        switch (flag) {
            case Constant.PST_MODIFY_SITE:   //修改场所
                Logger.d(TAG + "      修改场所返回数据: ");
                Logger.json(result);
                GetSiteBean modifySite = MyUtils.getBeanFromJson(GetSiteBean.class, result);
                String errno = modifySite.getErrno();
                // errno "0" means success, "4105" is handed to the login-timeout handler, and any
                // other code shows the server's errmsg as a toast.
                switch (errno) {
                    case "0":
                        // Posted before finish(), so String subscribers can reload the site list
                        // while this screen closes.
                        EventBus.getDefault().post("refreshSite");
                        ToastUtil.showShort(this, getString(R.string.modify_site_success));
                        finish();
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(mContext, modifySite.getErrmsg());
                        break;
                }
                break;
            case Constant.PST_EMERGENCY_CONTACTS:   //请求紧急联系人列表
                Logger.d(TAG, "请求紧急联系人列表返回数据: ");
                Logger.json(result);
                EmergencyContactsBean emergencyContactsBean = MyUtils.getBeanFromJson(EmergencyContactsBean.class, result);
                String emer = emergencyContactsBean.getErrno();
                // Same errno convention as the modify reply. Only "0" touches the dialog.
                switch (emer) {
                    case "0":
                        // Replaces any earlier list. The listeners set below read this field when
                        // clicked, so they always index the newest list.
                        data = emergencyContactsBean.getData().getItems();
                        // With no contacts, the dialog shows a prompt, and its yes button opens
                        // AddEmergencyContact. Once a contact is added, a "refreshEmer" post
                        // rebuilds this dialog.
                        if (data.size() == 0) {
                            dialog.setMessage(getString(R.string.add_emer));
                            dialog.setYesOnclickListener(getString(R.string.determine), new SaxonDialog.onYesOnclickListener() {
                                @Override
                                public void onYesOnclick() {
                                    toOtherActivity(AddEmergencyContact.class);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNoOnclickListener(getString(R.string.cancel), new SaxonDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    dialog.dismiss();
                                }
                            });
                        } else if (data.size() == 1) {
                            dialog.setEmerContact1(data.get(0).getName(), data.get(0).getMobile());
                            dialog.setYesOnclickListener(getString(R.string.determine), new SaxonDialog.onYesOnclickListener() {
                                @Override
                                public void onYesOnclick() {
                                    dialog.dismiss();
                                    // This local emerId is the dialog's row index, with -1 when no
                                    // row is selected. The field updated below is
                                    // EditSiteActivity.this.emerId, which holds the contact's id.
                                    // For example, picking the second of two rows gives index 1,
                                    // so data.get(1)'s id, name and mobile replace the current
                                    // ones.
                                    int emerId = dialog.getEmerId();
                                    if (emerId != -1) {
                                        EditSiteActivity.this.emerId = data.get(emerId).getId();
                                        tvEmer.setText(data.get(emerId).getName());
                                        tvContact.setText(data.get(emerId).getMobile());
                                    }
                                }
                            });
                            dialog.setNoOnclickListener(getString(R.string.cancel), new SaxonDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    dialog.dismiss();
                                }
                            });
                        }
                        // Sizes 0, 1 and 2 are exclusive, so at most one branch sets the dialog's
                        // listeners. A list of any other size leaves the dialog without contacts
                        // or buttons configured here.
                        if (data.size() == 2) {
                            dialog.setEmerContactAll(data.get(0).getName(), data.get(0).getMobile(), data.get(1).getName(), data.get(1).getMobile());
                            dialog.setYesOnclickListener(getString(R.string.determine), new SaxonDialog.onYesOnclickListener() {
                                @Override
                                public void onYesOnclick() {
                                    dialog.dismiss();
                                    int emerId = dialog.getEmerId();
                                    if (emerId != -1) {
                                        EditSiteActivity.this.emerId = data.get(emerId).getId();
                                        tvEmer.setText(data.get(emerId).getName());
                                        tvContact.setText(data.get(emerId).getMobile());
                                    }
                                }
                            });
                            dialog.setNoOnclickListener(getString(R.string.cancel), new SaxonDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    dialog.dismiss();
                                }
                            });
                        }
                        break;
                    case "4105":
                        MyUtils.ifLoginTimeout(mContext);
                        break;
                    default:
                        ToastUtil.showShort(this, emergencyContactsBean.getErrmsg());
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SaxonUtil.isShouldHideSoftKeyboard(this, etSiteName, event);
        }
        return super.dispatchTouchEvent(event);
    }
}
