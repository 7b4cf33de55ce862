/*
 * Shows sites in a RecyclerView, one row per item, inflated from adapter_site and filled with the
 * site name, emergency contact name and mobile. The adapter owns the list that rows are bound
 * from: the constructor fills it and updateData replaces it as a whole. Row taps go to one
 * optional listener, which is read at the moment of each tap.
 */
package com.fentevik.securityassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.bean.GetSiteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List of sites, each with its emergency contact. A tap only reports the position; callers index
 * their own latest list, which holds the same items in the same order.
 */
public class SiteAdapter extends RecyclerView.Adapter<SiteAdapter.ViewHolder> {
    private List<GetSiteBean.DataBean.ItemBean> data = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    /**
     * The rows are copied into the adapter's own list, so a null list gives no rows.
     */
    public SiteAdapter(Context context, List<GetSiteBean.DataBean.ItemBean> list) {
        if (list != null) {
            data.addAll(list);
        }
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list keeps the current rows and skips the redraw; any other list replaces every row,
     * and the whole list is redrawn.
     */
    public void updateData(List<GetSiteBean.DataBean.ItemBean> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.adapter_site, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A new click listener is set on every bind because holders are recycled, so each row
        // reports the position it was last bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing; a listener set after binding still
                // gets later taps.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        GetSiteBean.DataBean.ItemBean itemBean = data.get(position);
        holder.tvSiteName.setText(itemBean.getName());
        holder.tvEmerName.setText(itemBean.getEm_name());
        holder.tvEmerMobile.setText(itemBean.getEm_mobile());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSiteName;
        private TextView tvEmerName;
        private TextView tvEmerMobile;

        ViewHolder(View itemView) {
            super(itemView);
            tvSiteName = itemView.findViewById(R.id.tvSiteName);
            tvEmerName = itemView.findViewById(R.id.tvEmerName);
            tvEmerMobile = itemView.findViewById(R.id.tvEmerMobile);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
