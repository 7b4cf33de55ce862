/*
 * Shows devices in a RecyclerView as a grid or a list, with one extra footer row after the last
 * device. The caller picks the layout with setType, 0 for grid and 1 for list, and getItemViewType
 * returns that value for every device row and 2 for the footer. A multi-select mode, toggled by
 * setShowBox, shows a checkbox on each row; map records the tick of each position, and each change
 * is checked against the whole map to tell IsCheckAllListener whether every row is ticked. Clicks
 * go to ItemClickListener, to a method that depends on whether the checkboxes are showing.
 */
package com.fentevik.securityassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.MyApplication;
import com.fentevik.securityassistant.bean.DeviceListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = DeviceListAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    /**
     * Holds the constructor's list, or an empty list when given null, so it is never null
     * afterwards; updateData clears and refills this same object.
     */
    private List<DeviceListBean.DataBean.ItemsBean> data;//设备信息集合
    private Context context;
    private ItemClickListener listener;
    private boolean isShowBox = false;// 是否显示复选框 默认不显示
    /**
     * Keys are adapter positions of device rows; initMap and binding add entries, and updateData
     * drops keys past the end of the list.
     */
    private Map<Integer, Boolean> map = new HashMap<>();//记录复选框选中的position和状态
    private IsCheckAllListener isCheckAllListener;
    /**
     * View type for every device row; it stays -1 until setType is called, and onCreateViewHolder
     * builds the footer layout for any value other than 0 or 1.
     */
    private int type = -1;

    public DeviceListAdapter(Context context, List<DeviceListBean.DataBean.ItemsBean> data) {
        this.context = context;
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
        inflater = LayoutInflater.from(context);
        initMap();
    }

    /**
     * Sets every position from 0 to size-1 to unchecked; keys past the end are left as they are.
     */
    private void initMap() {
        if (data != null) {
            for (int i = 0, length = data.size(); i < length; i++) {
                map.put(i, false);
            }
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setIsCheckAllListener(IsCheckAllListener listener) {
        isCheckAllListener = listener;
    }

    /**
     * 更新数据
     *
     * @param datas
     */
    public void updateData(List<DeviceListBean.DataBean.ItemsBean> datas) {
        // map keeps the ticks of positions still in the list and drops those past its end.
        // Positions it lacks are added as unchecked when they are bound. Null input is ignored.
        if (datas != null) {
            data.clear();
            data.addAll(datas);
            Iterator<Integer> positions = map.keySet().iterator();
            while (positions.hasNext()) {
                if (positions.next() >= data.size()) positions.remove();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type_data) {
        // Type 0 gets the grid row and 1 the list row; every other value, including 2 from
        // getItemViewType for the footer, gets the footer layout.
        if (type_data == 0) {
            View view = inflater.inflate(R.layout.adapter_device_grid_list, viewGroup, false);
            GridViewHolder gridViewHolder = new GridViewHolder(view);
            return gridViewHolder;
        }
        if (type_data == 1) {
            View view = inflater.inflate(R.layout.adapter_device_linear_list, viewGroup, false);
            LinearViewHolder linearViewHolder = new LinearViewHolder(view);
            return linearViewHolder;
        } else {
            View view = inflater.inflate(R.layout.adapter_footer_view, viewGroup, false);
            FooterViewHolder footerViewHolder = new FooterViewHolder(view);
            return footerViewHolder;
        }
    }

    /**
     * Must be set to 0 or 1 before rows are created, otherwise device rows get the footer layout;
     * it does not refresh rows already shown.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The size check keeps an empty list from reaching data.get; with no devices the only row
        // is the footer.
        if (data.size() > 0 && viewHolder instanceof GridViewHolder) {
            DeviceListBean.DataBean.ItemsBean itemsBean = data.get(position);

            String deviceName = itemsBean.getName();
            String site = itemsBean.getSite();
            String is_malfunction = itemsBean.getIs_malfunction();
            String is_fire = itemsBean.getIs_fire();
            String is_online = itemsBean.getIs_online();
            String icoPath = itemsBean.getIcoPath();
            itemsBean.getAddr_name();

            GridViewHolder gridViewHolder = (GridViewHolder) viewHolder;
            if (isShowBox) {
                gridViewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                gridViewHolder.checkBox.setVisibility(View.GONE);
            }
            // The position is kept as the view tag so the long-click handler and the checkbox-mode
            // click read the last bound position from the view itself.
            gridViewHolder.itemView.setTag(position);
            // The listener is replaced before setChecked below, so a recycled box's old listener,
            // which captured another position, cannot write into that position's entry when the
            // box takes this row's state.
            gridViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    map.put(position, isChecked);
                    // Reports all-checked only when no entry is false: with map {0: true, 1:
                    // false}, ticking row 1 passes true, and then unticking row 0 passes false.
                    // isCheckAllListener is called without a null check, and setChecked during
                    // bind can trigger this, so it must be set before rows are bound.
                    if (map.containsValue(false)) {
                        isCheckAllListener.isCheckAllListener(false);
                    } else {
                        isCheckAllListener.isCheckAllListener(true);
                    }
                }
            });
            // A position first seen here, such as one added by updateData, starts unchecked so the
            // unboxing in setChecked has a value.
            if (map.get(position) == null) {
                map.put(position, false);
            }
            gridViewHolder.checkBox.setChecked(map.get(position));
            gridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In checkbox mode a tap goes to showBoxItemClick, otherwise to itemClick;
                    // listener has no null check here, so setItemClickListener must be called
                    // first.
                    if (isShowBox) {
                        listener.showBoxItemClick(v, (int) v.getTag());
                    } else {
                        listener.itemClick(position);
                    }
                }
            });

            gridViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        int position = (int) v.getTag();
                        // Returns the listener's answer, so the listener decides whether the long
                        // press is consumed; with no listener it is not.
                        return listener.itemLongClick(v, position);
                    }
                    return false;
                }
            });
            // The alarm label is hidden first because the view may be recycled from a row that
            // showed one.
            gridViewHolder.tvAlarm.setVisibility(View.GONE);
            // is_online, is_malfunction and is_fire must not be null, since equals is called on
            // them; only the value "1" counts as set.
            if (is_online.equals("1")) {
                gridViewHolder.tvState.setText(R.string.online);
                gridViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.color_1bb33b));
                if (is_malfunction.equals("1")) {
                    gridViewHolder.tvAlarm.setVisibility(View.VISIBLE);
                    gridViewHolder.tvAlarm.setText(R.string.malfunction);
                    gridViewHolder.tvAlarm.setBackground(context.getResources().getDrawable(R.drawable.shape_device_malfunction_event));
                }
                // Fire is checked after malfunction, so when both are "1" the label shows the fire
                // alarm text and background; offline rows show no alarm label whatever their
                // flags.
                if (is_fire.equals("1")) {
                    gridViewHolder.tvAlarm.setVisibility(View.VISIBLE);
                    gridViewHolder.tvAlarm.setText(R.string.fire_alarm);
                    gridViewHolder.tvAlarm.setBackground(context.getResources().getDrawable(R.drawable.shape_device_fire_alarm_event));
                }
            } else {
                gridViewHolder.tvState.setText(R.string.offline);
                gridViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.color_979797));
                gridViewHolder.tvState.setVisibility(View.VISIBLE);
            }
            gridViewHolder.tvLocation.setText(site);
            gridViewHolder.tvDeviceName.setText(deviceName);
            // An empty or null icon path shows the bundled device image; otherwise Glide loads the
            // path into the view.
            if (TextUtils.isEmpty(icoPath)) {
                gridViewHolder.ivDevice.setImageResource(R.mipmap.device);
            } else {
                Glide.with(context).load(icoPath).into(gridViewHolder.ivDevice);
            }
        } else if (data.size() > 0 && viewHolder instanceof LinearViewHolder) {
            // Binds a list row the same way as the grid row above, plus the product identifier
            // line.
            DeviceListBean.DataBean.ItemsBean itemsBean = data.get(position);

            String deviceName = itemsBean.getName();
            itemsBean.getAddr_name();
            String site = itemsBean.getSite();
            String is_malfunction = itemsBean.getIs_malfunction();
            String is_fire = itemsBean.getIs_fire();
            String is_online = itemsBean.getIs_online();
            String bssid = itemsBean.getBssid();
            String icoPath = itemsBean.getIcoPath();

            LinearViewHolder linearViewHolder = (LinearViewHolder) viewHolder;
            if (isShowBox) {
                linearViewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                linearViewHolder.checkBox.setVisibility(View.GONE);
            }
            linearViewHolder.itemView.setTag(position);
            linearViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    map.put(position, isChecked);
                    if (map.containsValue(false)) {
                        isCheckAllListener.isCheckAllListener(false);
                    } else {
                        isCheckAllListener.isCheckAllListener(true);
                    }
                }
            });
            if (map.get(position) == null) {
                map.put(position, false);
            }
            linearViewHolder.checkBox.setChecked(map.get(position));
            linearViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowBox) {
                        listener.showBoxItemClick(v, (int) v.getTag());
                    } else {
                        listener.itemClick(position);
                    }
                }
            });
            linearViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        int position = (int) v.getTag();
                        return listener.itemLongClick(v, position);
                    }
                    return false;
                }
            });
            // Only the list layout shows this line, the product identifier label followed by the
            // bssid.
            linearViewHolder.tvProductIdentify.setText(MyApplication.getInstance().getString(R.string.product_identify_point) + bssid);
            linearViewHolder.tvAlarm.setVisibility(View.GONE);
            if (is_online.equals("1")) {
                linearViewHolder.tvState.setText(R.string.online);
                linearViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.color_1bb33b));
                if (is_malfunction.equals("1")) {
                    linearViewHolder.tvAlarm.setVisibility(View.VISIBLE);
                    linearViewHolder.tvAlarm.setText(R.string.malfunction);
                    linearViewHolder.tvAlarm.setBackground(context.getResources().getDrawable(R.drawable.shape_device_malfunction_event));
                }
                if (is_fire.equals("1")) {
                    linearViewHolder.tvAlarm.setVisibility(View.VISIBLE);
                    linearViewHolder.tvAlarm.setText(R.string.fire_alarm);
                    linearViewHolder.tvAlarm.setBackground(context.getResources().getDrawable(R.drawable.shape_device_fire_alarm_event));
                }
            } else {
                linearViewHolder.tvState.setText(R.string.offline);
                linearViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.color_979797));
                linearViewHolder.tvState.setVisibility(View.VISIBLE);
            }
            linearViewHolder.tvLocation.setText(site);
            linearViewHolder.tvDeviceName.setText(deviceName);
            if (TextUtils.isEmpty(icoPath)) {
                linearViewHolder.ivDevice.setImageResource(R.mipmap.device);
            } else {
                Glide.with(context).load(icoPath).into(linearViewHolder.ivDevice);
            }
        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
            footerViewHolder.itemView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 改变是否显示多选框
     */
    public boolean setShowBox() {
        // Each toggle, on or off, resets every tick to unchecked through initMap and returns the
        // new mode; rows show or hide their boxes on their next bind.
        isShowBox = !isShowBox;
        initMap();
        return isShowBox;
    }

    /**
     * 设置item的选择状态
     *
     * @param position
     */
    public void setCheckedItem(int position) {
        // The position must already have an entry from initMap or a bind, or unboxing null throws;
        // a false entry becomes true, and if it was the last false one the listener gets true.
        if (map.get(position)) {
            map.put(position, false);
        } else {
            map.put(position, true);
        }
        if (map.containsValue(false)) {
            isCheckAllListener.isCheckAllListener(false);
        } else {
            isCheckAllListener.isCheckAllListener(true);
        }
        // Refreshes every row so the toggled position's checkbox shows its new state.
        notifyDataSetChanged();
    }

    /**
     * 设置全部选中或取消
     *
     * @param isCheckAll
     */
    public void setAllCheckState(boolean isCheckAll) {
        // Writes keys 0 to map.size()-1, which covers every entry when the keys run from 0 without
        // gaps, as initMap leaves them.
        for (int i = 0, length = map.size(); i < length; i++) {
            map.put(i, isCheckAll);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, so callers see later ticks and any change they make shows on the rows'
     * next bind.
     */
    public Map<Integer, Boolean> getMap() {
        return map;
    }

    /**
     * 判断当前位置是否是Footer
     *
     * @param position
     */
    public boolean isFooterView(int position) {
        // The footer sits one past the last device: with 4 devices, positions 0 to 3 are devices
        // and 4 is the footer.
        if (position == data.size()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the device count for the footer, so an empty list still shows one row.
        return data != null ? data.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == data.size()) {
            return 2;
        } else {
            return type;
        }
    }

    /**
     * itemClick is used while checkboxes are hidden, showBoxItemClick while they are shown, and
     * itemLongClick in both modes, its return value telling the view whether the long press was
     * consumed.
     */
    public interface ItemClickListener {
        public void itemClick(int position);

        public void showBoxItemClick(View view, int position);

        public boolean itemLongClick(View view, int position);
    }

    public interface IsCheckAllListener {
        public void isCheckAllListener(boolean isCheckAll);
    }

    /**
     * Views of one grid row; cbDelete is the checkbox shown in multi-select mode.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivDevice;
        private TextView tvDeviceName;
        private TextView tvLocation;
        private TextView tvState;
        private TextView tvAlarm;
        private CheckBox checkBox;

        public GridViewHolder(View itemView) {
            super(itemView);
            ivDevice = itemView.findViewById(R.id.ivDevice);
            tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            tvState = itemView.findViewById(R.id.tvState);
            tvAlarm = itemView.findViewById(R.id.tvAlarm);
            checkBox = itemView.findViewById(R.id.cbDelete);
        }
    }

    /**
     * Same views as the grid holder plus the product identifier text.
     */
    public static class LinearViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivDevice;
        private TextView tvDeviceName;
        private TextView tvProductIdentify;
        private TextView tvLocation;
        private TextView tvState;
        private TextView tvAlarm;
        private CheckBox checkBox;

        public LinearViewHolder(View itemView) {
            super(itemView);
            ivDevice = itemView.findViewById(R.id.ivDevice);
            tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
            tvProductIdentify = itemView.findViewById(R.id.tvProductIdentify);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            tvState = itemView.findViewById(R.id.tvState);
            tvAlarm = itemView.findViewById(R.id.tvAlarm);
            checkBox = itemView.findViewById(R.id.cbDelete);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tvFooterView;

        FooterViewHolder(View itemView) {
            super(itemView);
            tvFooterView = itemView.findViewById(R.id.tv_no_more_data);
        }
    }
}
