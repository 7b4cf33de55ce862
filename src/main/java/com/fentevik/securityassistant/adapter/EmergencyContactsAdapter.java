/*
 * Lists emergency contacts by name and mobile in a RecyclerView. Taps and long presses go to a
 * single ItemClickListener. The rows are a private copy of the given list, and updateData replaces
 * that copy wholesale and redraws everything. The positions handed to the listener index the list
 * that was last passed in.
 */
package com.fentevik.securityassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.bean.EmergencyContactsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List of emergency contacts. Click and long press report the position; the long press also
 * passes the row view, which the activity anchors its delete popup to.
 */
public class EmergencyContactsAdapter extends RecyclerView.Adapter<EmergencyContactsAdapter.ViewHolder> {
    /**
     * Never null: it starts empty and is only ever cleared and refilled.
     */
    private List<EmergencyContactsBean.DataBean.ItemsBean> data = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemClickListener listener;

    /**
     * The rows are copied, so the caller may reuse or change its own list afterwards without
     * changing what is shown.
     */
    public EmergencyContactsAdapter(Context context, List<EmergencyContactsBean.DataBean.ItemsBean> list) {
        if (list != null) {
            data.addAll(list);
        }
        inflater = LayoutInflater.from(context);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current rows stay.
     */
    public void updateData(List<EmergencyContactsBean.DataBean.ItemsBean> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_emergency_contacts, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both handlers are set again on every bind, so a recycled holder reports the position it
        // shows now, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.itemLongClick(position, v);
                }
                // Returning true consumes the long press even when there is no listener, so the
                // same gesture does not also fire the click handler.
                return true;
            }
        });
        EmergencyContactsBean.DataBean.ItemsBean itemsBean = data.get(position);
        holder.tvContactName.setText(itemsBean.getName());
        holder.tvContactMobile.setText(itemsBean.getMobile());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContactName;
        private TextView tvContactMobile;

        ViewHolder(View itemView) {
            super(itemView);
            tvContactName = itemView.findViewById(R.id.tvContactName);
            tvContactMobile = itemView.findViewById(R.id.tvContactMobile);
        }
    }

    public interface ItemClickListener {
        void itemClick(int position);

        void itemLongClick(int position, View v);
    }
}
