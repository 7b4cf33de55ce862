/*
 * Shows a list of device records in a RecyclerView, with one extra footer row after the last
 * record. getItemCount reports the record count plus one, and getItemViewType gives the footer
 * type only at the position equal to that count. onCreateViewHolder therefore inflates the footer
 * layout for that position and the device-row layout for every other one. onBindViewHolder fills
 * each device row from the record at its position: identifier, online or offline state, fault or
 * fire badge, location, name and icon. updateData replaces the records in place, and row clicks
 * are passed by position to the listener given to setOnItemClickListener.
 */
package com.fentevik.securityassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.MyApplication;
import com.fentevik.securityassistant.bean.DeviceListBean;

import java.util.ArrayList;
import java.util.List;

public class SearchDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Holds the list passed to the constructor itself, which updateData later clears and refills;
     * a null argument becomes an empty list, so this is not null after construction.
     */
    private List<DeviceListBean.DataBean.ItemsBean> data;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * View type codes: FOOT_TYPE marks the single trailing footer row and LINEAR_TYPE marks every
     * device row.
     */
    private final int FOOT_TYPE = 0x0001;
    private final int LINEAR_TYPE = 0x0002;

    public SearchDeviceAdapter(Context context, List<DeviceListBean.DataBean.ItemsBean> data) {
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than LINEAR_TYPE gets the footer layout.
        if (viewType == LINEAR_TYPE) {
            View view = inflater.inflate(R.layout.adapter_device_linear_list, parent, false);
            return new LinearViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.adapter_footer_view, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LinearViewHolder) {
            LinearViewHolder linearHolder = (LinearViewHolder) holder;
            linearHolder.itemView.setTag(position);
            //为点击事件设置监听器
            linearHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position);
                }
            });
            DeviceListBean.DataBean.ItemsBean bean = data.get(position);
            String name = bean.getName();

            String site = bean.getSite();
            String is_malfunction = bean.getIs_malfunction();
            String is_fire = bean.getIs_fire();
            String is_online = bean.getIs_online();
            String bssid = bean.getBssid();
            String icoPath = bean.getIcoPath();
            // 设置产品标识
            linearHolder.tvProductIdentify.setText(MyApplication.getInstance().getString(R.string.product_identify_point) + bssid);
            // 设置报警、在线状态
            linearHolder.tvAlarm.setVisibility(View.GONE);
            // Each flag counts as set only when it equals the string "1". State badges appear only
            // for online devices.
            if (is_online.equals("1")) {
                linearHolder.tvState.setText(R.string.online);
                linearHolder.tvState.setTextColor(context.getResources().getColor(R.color.color_30ca4d));
                if (is_malfunction.equals("1")) {
                    linearHolder.tvAlarm.setVisibility(View.VISIBLE);
                    linearHolder.tvAlarm.setText(R.string.malfunction);
                    linearHolder.tvAlarm.setBackground(context.getResources().getDrawable(R.drawable.shape_device_malfunction_event));
                }
                // The fire check runs after the fault check, so a device with both flags set ends
                // up showing the fire alarm text and background.
                if (is_fire.equals("1")) {
                    linearHolder.tvAlarm.setVisibility(View.VISIBLE);
                    linearHolder.tvAlarm.setText(R.string.fire_alarm);
                    linearHolder.tvAlarm.setBackground(context.getResources().getDrawable(R.drawable.shape_device_fire_alarm_event));
                }
            } else {
                // The offline branch leaves tvAlarm hidden.
                linearHolder.tvState.setText(R.string.offline);
                linearHolder.tvState.setTextColor(context.getResources().getColor(R.color.color_B1B1B1));
                linearHolder.tvState.setVisibility(View.VISIBLE);
            }


            // Only a null site falls back to the default room text; an empty string is shown as it
            // is.
            if (site != null) {
                linearHolder.tvLocation.setText(site);//设置位置信息
            } else {
                linearHolder.tvLocation.setText(R.string.default_room);//位置信息默认"默认房间"
            }
            linearHolder.tvDeviceName.setText(name);

            // 设置图标
            if (TextUtils.isEmpty(icoPath)) {
                linearHolder.ivDevice.setImageResource(R.mipmap.device);
            } else {
                Glide.with(context).load(icoPath).into(linearHolder.ivDevice);
            }


        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 records, positions 0 to 2 are device rows and position 3 is the footer;
        // getItemCount returns 4.
        if (position == data.size()) {
            return FOOT_TYPE;
        } else {
            return LINEAR_TYPE;
        }

    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are replaced and
     * notifyDataSetChanged rebinds every row, the footer included.
     */
    public void updateData(List<DeviceListBean.DataBean.ItemsBean> list) {
        if (list != null) {
            data.clear();//先把原数据清空
            data.addAll(list);//更新为最新数据
            notifyDataSetChanged();//更新完毕，通知页面刷新
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() + 1 : 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //通过位置判断是否为底部视图
    public boolean isFooterView(int position) {
        return data.size() == position;
    }

    /**
     * 加载完成后底部View
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tvFooterView;

        FooterViewHolder(View view) {
            super(view);
            tvFooterView = view.findViewById(R.id.tv_no_more_data);
        }
    }

    /**
     * Caches the row's child views once per inflated view, so binding does no repeated lookups.
     */
    public static class LinearViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDevice;
        private TextView tvDeviceName;
        private TextView tvProductIdentify;
        private TextView tvLocation;
        private TextView tvState;
        private TextView tvAlarm;
        private CheckBox checkBox;

        public LinearViewHolder(View view) {
            super(view);
            ivDevice = view.findViewById(R.id.ivDevice);
            tvDeviceName = view.findViewById(R.id.tvDeviceName);
            tvProductIdentify = view.findViewById(R.id.tvProductIdentify);
            tvLocation = view.findViewById(R.id.tvLocation);
            tvState = view.findViewById(R.id.tvState);
            tvAlarm = view.findViewById(R.id.tvAlarm);
            checkBox = view.findViewById(R.id.cbDelete);
        }
    }
}
