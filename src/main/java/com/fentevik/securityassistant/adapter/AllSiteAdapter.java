/*
 * Shows site names in a RecyclerView and tracks at most one selected row, painted color_2084FF
 * while the others use color_666666. A click first reports the position to the
 * OnItemClickListener, then toggles the selection: an unselected row becomes selected and the old
 * one is greyed, while the selected row is cleared. index holds the selected position, -1 for
 * none, and callers read it through getCheck. select holds the TextView currently painted as
 * selected, and onBindViewHolder keeps it in step with index because row views are recycled.
 */
package com.fentevik.securityassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.MyApplication;
import com.fentevik.securityassistant.bean.GetSiteBean;

import java.util.ArrayList;
import java.util.List;

public class AllSiteAdapter extends RecyclerView.Adapter<AllSiteAdapter.ViewHolder> {
    /**
     * Holds the caller's list when one is given; updateData clears and refills this same object,
     * so the caller's list changes with it.
     */
    private List<GetSiteBean.DataBean.ItemBean> data;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * TextView of the selected row, or null when nothing is selected; compared by reference with
     * each holder's view.
     */
    private TextView select;
    private int index = -1;

    public AllSiteAdapter(Context context, List<GetSiteBean.DataBean.ItemBean> list) {
        if (list != null) {
            this.data = list;
        } else {
            this.data = new ArrayList<>();
        }
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null input is ignored; index is not reset, so a selection stays on whatever item now sits at
     * that position.
     */
    public void updateData(List<GetSiteBean.DataBean.ItemBean> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_all_site, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The handler is replaced on every bind and captures this bind's position, so a click
        // reports the position the row had when last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is called without a null check, so setListener must be called before
                // any row is clicked.
                listener.onItemClick(position);
                // Example: with row 2 selected, clicking row 5 greys row 2, paints row 5 blue and
                // sets index to 5; clicking row 5 again greys it and sets index to -1.
                if (select == null) {
                    //第一次进入
                    index = position;
                    select = holder.siteName;
                    holder.siteName.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_2084FF));
                } else if (select == holder.siteName) {
                    //点击自己
                    index = -1;
                    select.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_666666));
                    select = null;
                } else {
                    //点击别人
                    index = position;
                    select.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_666666));
                    holder.siteName.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_2084FF));
                    select = holder.siteName;

                }
            }
        });

        GetSiteBean.DataBean.ItemBean itemBean = data.get(position);
        holder.siteName.setText(itemBean.getName());
        // The highlight follows the selected position, not the recycled row view.
        if (index == position) select = holder.siteName; else if (select == holder.siteName) select = null;
        // The colour is set on every bind so a recycled view that last showed the selected row
        // goes back to grey.
        holder.siteName.setTextColor(MyApplication.getInstance().getResources().getColor(index == position ? R.color.color_2084FF : R.color.color_666666));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView siteName;

        ViewHolder(View itemView) {
            super(itemView);
            siteName = itemView.findViewById(R.id.tvSiteName);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Lets callers read the selected position, -1 when nothing is selected.
     */
    public int getCheck() {
        return index;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }


}
