/*
 * Shows device log entries in a RecyclerView as rows with event, device name, site, identifier,
 * time, status label and icon, followed by one footer row for load-more or no-more-data.
 * getItemCount adds one row past the data, and getItemViewType marks the position equal to the
 * data size as the footer. Unlike the activity adapter, here LOAD_TYPE is 1 and ITEM_TYPE is 2.
 * onBindViewHolder fills item rows and hands the icon choice to showIcon and setIcon. The footer's
 * look follows loadState, which setLoadState changes. updateData replaces the rows, and addData
 * appends a page.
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

public class DeviceLogsFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor stores the caller's own list when one is given, so updateData and addData
     * change it.
     */
    private List<DeviceLogBean.DataBean.ItemBean> data;
    private Context context;
    private LayoutInflater inflater;

    /**
     * A null list becomes an empty ArrayList, so later calls can always clear, add to and size the
     * list.
     */
    public DeviceLogsFragmentAdapter(Context context,List<DeviceLogBean.DataBean.ItemBean> data){
        this.context = context;
        if(data != null){
            this.data = data;
        }else{
            this.data = new ArrayList<>();
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Receives the row position on tap. It is set through setListener, and onBindViewHolder calls
     * it from each item row's click handler.
     */
    private ItemClickListener listener;
    public interface ItemClickListener{
        void itemClick(int position);
    }
    public void setListener(ItemClickListener lis){
        this.listener = lis;
    }

    /**
     * Clears and refills the rows, then always redraws. A null or empty list leaves just the
     * footer.
     */
    public void updateData(List<DeviceLogBean.DataBean.ItemBean> list){
        data.clear();
        if(list != null && list.size() > 0){
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Used for paging. Nothing is appended or redrawn for a null or empty list.
     */
    public void addData(List<DeviceLogBean.DataBean.ItemBean> list){
        if(list != null && list.size() > 0){
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * View type ids; these must stay distinct because onCreateViewHolder chooses the layout by
     * them.
     */
    private final int LOAD_TYPE = 1;
    private final int ITEM_TYPE = 2;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type outside the two ids yields null.
        if(viewType == LOAD_TYPE){
            View view = inflater.inflate(R.layout.load_more_layout,parent,false);
            return new LoadViewHolder(view);
        }else if(viewType == ITEM_TYPE){
            View view = inflater.inflate(R.layout.adapter_frag_log,parent,false);
            return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder){
           ViewHolder viewHolder = (ViewHolder)holder;
            // The position is fixed when this row is bound and passed unchanged to itemClick on
            // every tap.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClick(position);
                }
            });

            DeviceLogBean.DataBean.ItemBean bean = data.get(position);

            //显示事件
            String eventName = bean.getEvent_name();
            // The event text may be replaced further down for type 8 events.
            viewHolder.event.setText(eventName);
            //显示设备标识
            viewHolder.tvIdentify.setText(bean.getBssid());
            //显示时间
            String eventTime = bean.getEvent_time();
            if(eventTime != null){
                // A timestamp like "20190312153045" becomes "2019-03-12 15:30:45". The string
                // needs at least 12 characters, and index 12 onward is kept whole.
                eventTime = eventTime.substring(0,4)+"-"+eventTime.substring(4,6)+"-"+eventTime.substring(6,8)+" "
                        +eventTime.substring(8,10)+":"+eventTime.substring(10,12)+":"+eventTime.substring(12);
            }
            viewHolder.time.setText(eventTime);

            // A null name is set to "" so the row shows no name at all.
            String deviceName = bean.getName();
            if(deviceName != null){
                viewHolder.name.setText(deviceName);
            }else{
                viewHolder.name.setText("");
            }
            // A null site shows a fixed default room text.
            String site = bean.getSite();
            if(site != null){
                viewHolder.location.setText(site);
            }else{
                viewHolder.location.setText("默认房间");
            }
            //显示事件状态相关
            String isConfirm = bean.getState();
            // States other than "0" and "1" keep confirmType at -1, and the status label is then
            // not touched.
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
                    // Unreviewed entries show the red "not disposed" label only when the event
                    // type is 1. Otherwise the label is hidden.
                    if(1 == bean.getEvent_type()){
                        viewHolder.check.setVisibility(View.VISIBLE);
                        viewHolder.check.setText(R.string.no_dispose);
                        viewHolder.check.setTextColor(context.getResources().getColor(R.color.color_FF4027));
                    }else{
                        viewHolder.check.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    viewHolder.check.setVisibility(View.VISIBLE);
                    String dispose_type_id = bean.getDispose_type_id();
                    int disposeType = -1;
                    // A null dispose id becomes "null" here and matches no case, so the label
                    // stays visible without new text or colour.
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
                            viewHolder.check.setText(R.string.false_fire_alarm);
                            viewHolder.check.setTextColor(context.getResources().getColor(R.color.color_FFD927));
                            break;
                        case 1:
                            viewHolder.check.setText(R.string.test_fire_alarm);
                            viewHolder.check.setTextColor(context.getResources().getColor(R.color.color_B1B1B1));
                            break;
                        case 2:
                            viewHolder.check.setText(R.string.real_fire_alarm);
                            viewHolder.check.setTextColor(context.getResources().getColor(R.color.color_FF4027));
                            break;
                    }
                    break;
            }

            //显示图片
            showIcon(viewHolder,eventName,bean.getEvent_type());
            // Comes after showIcon so the icon is chosen from the name without the value. With
            // name "X" and value "25", the row reads "X(25)".
            if(8 == bean.getEvent_type()){ //事件名称后附加数值
                if(!TextUtils.isEmpty(bean.getValue())){
                    viewHolder.event.setText(eventName + bean.getValue());
                    eventName = eventName +"(" + bean.getValue() + ")";
                    viewHolder.event.setText(eventName);
                }
            }

        }else if(holder instanceof LoadViewHolder){
            // Footer state: LOADING shows the progress view, and LOADING_COMPLETE shows the
            // no-more-data view. Other values change nothing.
            switch (loadState){
                case LOADING:
                    ((LoadViewHolder) holder).loadMoreView.setVisibility(View.VISIBLE);
                    ((LoadViewHolder) holder).noMoreData.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    ((LoadViewHolder) holder).loadMoreView.setVisibility(View.GONE);
                    ((LoadViewHolder) holder).noMoreData.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Exact-name lookup: the fault names share one icon and their recovery names share another.
     * Unlisted names fall through to a text badge.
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
     * resId -1 means show the badge instead of the image. The badge colour follows event type 1 to
     * 9, and any other type keeps the default colour. The badge text is the name's first
     * character, so "Abc" gives "A".
     */
    private void setIcon(ViewHolder holder,int resId, int type,String eventName){
        if(resId == -1){
            holder.image.setVisibility(View.GONE);
            holder.tvType.setVisibility(View.VISIBLE);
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
            // The background is set before the text; a null or empty eventName is passed to
            // setText unchanged.
            holder.tvType.setBackgroundResource(colorId);
            if(!TextUtils.isEmpty(eventName)){
                eventName = eventName.substring(0,1);
            }
            holder.tvType.setText(eventName);
        }else{
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(resId);
            holder.tvType.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        // The footer always adds one row: 5 items give 6 rows.
        return 1 + (data != null ? data.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index data.size(), just after the last item.
        if(position == data.size()){
            return LOAD_TYPE;
        }else{
            return ITEM_TYPE;
        }
    }

    /**
     * Caches all views of an item row, including the name, location and identifier fields that the
     * activity adapter lacks.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView check;
        TextView event;
        TextView tvType;
        TextView time;
        TextView name;
        TextView location;
        TextView tvIdentify;
        public ViewHolder(View view){
            super(view);
            image = view.findViewById(R.id.ivType);
            check = view.findViewById(R.id.tvAlarmCheckState);
            event = view.findViewById(R.id.tvDetailType);
            tvType = view.findViewById(R.id.tvType);
            time = view.findViewById(R.id.tvTime);
            name = view.findViewById(R.id.tvDeviceName);
            location = view.findViewById(R.id.tvLocation);
            tvIdentify = view.findViewById(R.id.tvIdentify);
        }
    }

    /**
     * Footer views; loadMoreView and noMoreData are the ones toggled by loadState.
     */
    class LoadViewHolder extends RecyclerView.ViewHolder{
        LinearLayout loadMoreView;
        ProgressBar progressBar;
        TextView textView;
        TextView noMoreData;

        LoadViewHolder(View view){
            super(view);
            loadMoreView = view.findViewById(R.id.ll_load_more_view);
            progressBar = view.findViewById(R.id.load_more_progress_bar);
            textView = view.findViewById(R.id.load_more_text);
            noMoreData = view.findViewById(R.id.tv_no_more_data);
        }
    }

    /**
     * The initial loadState is LOADING_COMPLETE, so until setLoadState(LOADING) is called the
     * footer shows no-more-data.
     */
    private final int LOADING = 1;
    private final int LOADING_COMPLETE = 2;
    private int loadState = 2;

    /**
     * Stores the state and redraws every row so the footer reflects it.
     */
    public void setLoadState(int state){
        this.loadState = state;
        notifyDataSetChanged();
    }
}
