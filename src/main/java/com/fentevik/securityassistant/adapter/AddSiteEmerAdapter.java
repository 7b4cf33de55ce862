/*
 * Shows emergency contacts as a single-choice RecyclerView list and returns the id of the chosen
 * contact. Rows are held in the adapter's own copy of the list, so changes to the caller's list
 * are not seen until updateData. The choice lives only in index. setCheck and updateData change it
 * and redraw every row. onBindViewHolder paints the row whose position equals index in the
 * highlight colour and marks it selected, and getId reads the id at index. Taps go to the listener
 * as a bare position.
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
 * Single-choice list of emergency contacts for a new site. A tap only reports the position; the
 * activity then calls setCheck, which marks that row as the chosen one.
 */
public class AddSiteEmerAdapter extends RecyclerView.Adapter<AddSiteEmerAdapter.ViewHolder> {
    /**
     * The adapter's own copy of the rows. The constructor and updateData fill it, and it starts as
     * an empty list, so it is never null.
     */
    private List<EmergencyContactsBean.DataBean.ItemsBean> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Position of the chosen contact, -1 when none.
     */
    private int index = -1;

    /**
     * A null list leaves the adapter empty instead of failing. The context is kept so
     * onBindViewHolder can read colours.
     */
    public AddSiteEmerAdapter(Context context, List<EmergencyContactsBean.DataBean.ItemsBean> list) {
        if (list != null) {
            data.addAll(list);
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * New rows clear the choice. A null list is ignored.
     */
    public void updateData(List<EmergencyContactsBean.DataBean.ItemsBean> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
            // The choice is reset because position 3 in the old list may hold a different contact,
            // or none at all, in the new one.
            index = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * 选中该位置的联系人（单选）
     */
    public void setCheck(int position) {
        // There is no bounds check. A position outside the list, or -1, matches no row in
        // onBindViewHolder, and getId then returns null.
        index = position;
        notifyDataSetChanged();
    }

    /**
     * id of the chosen contact, or null when none is chosen.
     */
    public String getId() {
        // One test covers both -1 (nothing chosen) and an index left past the end of the list.
        if (index < 0 || index >= data.size()) {
            return null;
        }
        return data.get(index).getId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_add_site_emer, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A new listener is set on each bind, replacing the one from whatever row this holder
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        EmergencyContactsBean.DataBean.ItemsBean itemsBean = data.get(position);
        holder.tvContactName.setText(itemsBean.getName());
        holder.tvContactMobile.setText(itemsBean.getMobile());
        // 选中的联系人显示为蓝色
        int color = context.getResources().getColor(position == index ? R.color.color_2084FF : R.color.color_666666);
        holder.tvContactName.setTextColor(color);
        holder.tvContactMobile.setTextColor(color);
        // setSelected lets any selected-state styling of the row follow the same choice as the
        // text colour.
        holder.itemView.setSelected(position == index);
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

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
