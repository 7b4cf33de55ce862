/*
 * Shows a list of device log entries in a RecyclerView, with one extra footer row after them that
 * shows either load-more progress or an end-of-data notice. getItemCount always adds one row to
 * the list size, and getItemViewType marks the position equal to the list size as the footer, so
 * onCreateViewHolder inflates either the item layout or the footer layout. For each item row,
 * onBindViewHolder reformats the timestamp, picks a status label and colour from the state and
 * dispose fields, then calls showIcon, which asks setIcon for either a fixed drawable or a
 * colour-coded one-character badge. Callers replace rows with updateData, append rows with addData
 * and switch the footer with setLoadState.
 */
package com.fentevik.securityassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.bean.DeviceLogBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceLogsActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder; the two values
     * must differ or every row would get the same layout.
     */
    private final int ITEM_TYPE = 1;
    private final int LOAD_TYPE = 2;

    private Context context;
    /**
     * The constructor keeps the caller's list object itself, so updateData and addData change that
     * same list.
     */
    private List<DeviceLogBean.DataBean.ItemBean> data;
    private LayoutInflater inflater;
    /**
     * Called with the bound adapter position when an item row is tapped; set through setListener.
     */
    private ItemClickListener listener;
    public interface ItemClickListener{
        void itemClick(int position);
    }
    public void setListener(ItemClickListener lis){
        this.listener = lis;
    }

    /**
     * A null list is swapped for an empty ArrayList, so clear, addAll and size in the other
     * methods always have a list to work on.
     */
    public DeviceLogsActivityAdapter(Context context, List<DeviceLogBean.DataBean.ItemBean> data){
        this.context = context;
        if(data != null){
            this.data = data;
        }else{
            this.data = new ArrayList<>();
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows. A null or empty list leaves only the footer row, and the view is redrawn
     * in every case.
     */
    public void updateData(List<DeviceLogBean.DataBean.ItemBean> list){
        data.clear();
        if(list != null && list.size() > 0){
            data.addAll(list);
        }
        notifyDataSetChanged();
    }
    /**
     * Appends a page of rows. A null or empty list changes nothing and triggers no redraw.
     */
    public void addData(List<DeviceLogBean.DataBean.ItemBean> list){
        if(list != null && list.size() > 0){
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two ids returns null.
        if(viewType == ITEM_TYPE){
            View view = inflater.inflate(R.layout.adapter_device_logs_activity_list,parent,false);
            return new ViewHolder(view);
        }else if(viewType == LOAD_TYPE){
            View view = inflater.inflate(R.layout.load_more_layout,parent,false);
            return new LoadViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder){
            // The click handler captures the position passed to this bind, not a position looked
            // up when the tap happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClick(position);
                }
            });

            DeviceLogBean.DataBean.ItemBean bean = data.get(position);

            String eventName = bean.getEvent_name();
            String eventTime = bean.getEvent_time();
            if(eventTime != null){
                // Expects a compact timestamp of at least 12 characters: "20190312153045" becomes
                // "2019-03-12 15:30:45". Everything from index 12 onward is kept as the seconds
                // part.
                eventTime = eventTime.substring(0,4)+"-"+eventTime.substring(4,6)+"-"+eventTime.substring(6,8)+" "
                        +eventTime.substring(8,10)+":"+eventTime.substring(10,12)+":"+eventTime.substring(12);
            }
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.tvDetailName.setText(eventName);
            holder1.time.setText(eventTime);

            //显示事件状态相关
            String isConfirm = bean.getState();
            // Stays -1 when the state is neither "0" nor "1". Then no case of the next switch runs
            // and the label is left as it is.
            int confirmType = -1;
            switch (isConfirm){
                case "0":       //未审核
                    confirmType = 0;
                    break;
                case "1":       //已经审核
                    confirmType = 1;
                    break;
            }
            switch (confirmType){
                case 0:
                    // An unreviewed entry shows the red "not disposed" label only for event type
                    // 1. Other types hide the label.
                    if(1 == bean.getEvent_type()){
                        holder1.check.setVisibility(View.VISIBLE);
                        holder1.check.setText(R.string.no_dispose);
                        holder1.check.setTextColor(context.getResources().getColor(R.color.color_FF4027));
                    }else{
                        holder1.check.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    holder1.check.setVisibility(View.VISIBLE);
                    String dispose_type_id = bean.getDispose_type_id();
                    int disposeType = -1;
                    // String.valueOf turns a null id into "null", which matches no case. The label
                    // is then visible but its text and colour are not set here.
                    switch (String.valueOf(dispose_type_id)){
                        case "0":       //误报
                            disposeType = 0;
                            break;
                        case "1":       //测试
                            disposeType = 1;
                            break;
                        case "2":       //真实
                            disposeType = 2;
                            break;
                    }
                    switch (disposeType){
                        case 0:
                            holder1.check.setText(R.string.false_fire_alarm);
                            holder1.check.setTextColor(context.getResources().getColor(R.color.color_FFD927));
                            break;
                        case 1:
                            holder1.check.setText(R.string.test_fire_alarm);
                            holder1.check.setTextColor(context.getResources().getColor(R.color.color_B1B1B1));
                            break;
                        case 2:
                            holder1.check.setText(R.string.real_fire_alarm);
                            holder1.check.setTextColor(context.getResources().getColor(R.color.color_FF4027));
                            break;
                    }
                    break;
            }
            //调用icon
            showIcon(holder1,eventName,bean.getEvent_type());
            // This runs after showIcon, so the icon lookup uses the bare event name. For type 8
            // with value "25", name "X" is shown as "X(25)".
            if(8 == bean.getEvent_type()){ //事件名称后附加数值
                if(!TextUtils.isEmpty(bean.getValue())){
                    holder1.tvDetailName.setText(eventName + bean.getValue());
                    eventName = eventName +"(" + bean.getValue() + ")";
                    holder1.tvDetailName.setText(eventName);
                }
            }
        }else if(holder instanceof LoadViewHolder){
            // Any loadState other than LOADING or LOADING_COMPLETE leaves the footer views as they
            // are.
            switch (loadState){
                case LOADING:
                    ((LoadViewHolder) holder).loadMoreData.setVisibility(View.VISIBLE);
                    ((LoadViewHolder) holder).noDataView.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    ((LoadViewHolder) holder).loadMoreData.setVisibility(View.GONE);
                    ((LoadViewHolder) holder).noDataView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Matches the exact event name. The four fault names share one icon and their four recovery
     * names share another. Any other name gets the text badge through setIcon with -1.
     */
    private void showIcon(ViewHolder holder,String eventName, int type){
        switch (eventName){
            case "火警":
                setIcon(holder,R.mipmap.ic_fire_alarm,type,null);
                break;
            case "火警解除":
                setIcon(holder,R.mipmap.ic_fire_relief,type,null);
                break;
            case "主电故障":
            case "备电故障":
            case "低电压故障":
            case "传感器故障":
                setIcon(holder,R.mipmap.ic_fault,type,null);
                break;
            case "主电故障解除":
            case "备电故障解除":
            case "低电压故障恢复":
            case "传感器故障解除":
                setIcon(holder,R.mipmap.ic_troubleshooting,type,null);
                break;
            case "屏蔽":
                setIcon(holder,R.mipmap.ic_shield,type,null);
                break;
            case "屏蔽解除":
                setIcon(holder,R.mipmap.ic_shield_off,type,null);
                break;
            case "复位":
                setIcon(holder,R.mipmap.ic_reset,type,null);
                break;
            case "消音":
                setIcon(holder,R.mipmap.ic_silencing,type,null);
                break;
            case "在线":
                setIcon(holder,R.mipmap.ic_online,type,null);
                break;
            case "恢复出厂设置":
                setIcon(holder,R.mipmap.ic_restore_factory_setting,type,null);
                break;
            case "离线":
                setIcon(holder,R.mipmap.ic_device_offline,type,null);
                break;
            default:
                setIcon(holder, -1, type,eventName);
                break;
        }
    }

    /**
     * A resId of -1 means no drawable. The badge background colour is picked by event type 1 to 9,
     * with a default colour for any other type. The badge text is the first character of
     * eventName, so "Abc" shows "A". Otherwise only the image is shown and the badge is hidden.
     */
    private void setIcon(ViewHolder holder,int resId, int type,String eventName){
        if(resId == -1){
            holder.tvEventType.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            int colorId = R.color.color_02cec2;
            switch (type){
                case 1:
                    colorId = R.color.color_F0584B;
                    break;
                case 2:
                    colorId = R.color.color_797bc8;
                    break;
                case 3:
                    colorId = R.color.color_30b1d3;
                    break;
                case 4:
                    colorId = R.color.color_ff6602;
                    break;
                case 5:
                    colorId = R.color.color_9358e2;
                    break;
                case 6:
                    colorId = R.color.color_2c54ea;
                    break;
                case 7:
                    colorId = R.color.color_7097a8;
                    break;
                case 8:
                    colorId = R.color.color_1fcbad;
                    break;
                case 9:
                    colorId = R.color.color_1bb33b;
                    break;
            }
            if(!TextUtils.isEmpty(eventName)){
                eventName = eventName.substring(0,1);
            }
            holder.tvEventType.setText(eventName);
            holder.tvEventType.setBackgroundResource(colorId);
        }else{
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(resId);
            holder.tvEventType.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the list size: 10 items give 11 rows, with the footer at position 10.
        return 1 + (data != null ? data.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last item is the footer. All lower positions index into
        // data.
        if(position == data.size()){
            return LOAD_TYPE;
        }else{
            return ITEM_TYPE;
        }
    }

    /**
     * Looks up the item row's views once when it is created, for reuse on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView check;
        TextView tvDetailName;
        TextView tvEventType;
        TextView time;
        ViewHolder(View view){
            super(view);
            image = view.findViewById(R.id.ivType);
            check = view.findViewById(R.id.tvEvent);
            tvEventType = view.findViewById(R.id.tvType);
            tvDetailName = view.findViewById(R.id.tvDetailType);
            time = view.findViewById(R.id.tvTime);
        }
    }
    /**
     * Holds the footer views. loadMoreData and noDataView are toggled in onBindViewHolder
     * according to loadState.
     */
    class LoadViewHolder extends RecyclerView.ViewHolder{
        LinearLayout loadMoreData;
        ProgressBar progressBar;
        TextView textView;
        TextView noDataView;
        LoadViewHolder(View view){
            super(view);
            loadMoreData = view.findViewById(R.id.ll_load_more_view);
            progressBar = view.findViewById(R.id.load_more_progress_bar);
            textView = view.findViewById(R.id.load_more_text);
            noDataView = view.findViewById(R.id.tv_no_more_data);
        }
    }

    /**
     * loadState starts at LOADING_COMPLETE, so the footer shows the no-more-data view until
     * setLoadState(LOADING) is called.
     */
    private final int LOADING = 1;
    private final int LOADING_COMPLETE = 2;
    private int loadState = 2;

    /**
     * Redraws the whole list so the footer row is bound again with the new state.
     */
    public void setLoadState(int state){
        this.loadState = state;
        notifyDataSetChanged();
    }

}
