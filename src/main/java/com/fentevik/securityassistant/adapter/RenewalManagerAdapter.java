/*
 * Shows devices in a RecyclerView with their renewal details. Each row has an icon, the device
 * name, a product identifier and an expiry date, and a tap reports its position to an
 * OnItemClickListener. The list is a private copy that updateData replaces. Icons come from each
 * item's icon address through Glide, or from a bundled image when the address is empty.
 */
package com.fentevik.securityassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.bean.RenewalDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List of devices with their renewal (expiry) date. No footer: this screen has no load-more.
 */
public class RenewalManagerAdapter extends RecyclerView.Adapter<RenewalManagerAdapter.ViewHolder> {
    private List<RenewalDeviceBean.Data.Items> data = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Kept for the label strings and as the context Glide loads images with.
     */
    private Context context;
    private OnItemClickListener listener;

    public RenewalManagerAdapter(Context context, List<RenewalDeviceBean.Data.Items> list) {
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
     * A null list is ignored and the current rows stay.
     */
    public void updateData(List<RenewalDeviceBean.Data.Items> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_renewal_manager, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        RenewalDeviceBean.Data.Items items = data.get(position);
        holder.tvDeviceName.setText(items.getName());
        // Each label is plain concatenation: the resource text followed directly by the raw value,
        // with no separator added here.
        holder.tvProductIdentify.setText(context.getString(R.string.product_identify_point) + items.getBssid());
        holder.tvExDate.setText(context.getString(R.string.expire_date_point) + items.getEx_date());
        // 设置图标，没有图标地址时用默认图片
        String icoPath = items.getIcoPath();
        // TextUtils.isEmpty treats both null and "" as missing, so either one falls back to the
        // bundled device image.
        if (TextUtils.isEmpty(icoPath)) {
            holder.ivDevice.setImageResource(R.mipmap.device);
        } else {
            // Glide loads the address asynchronously and puts the result into the ImageView. A new
            // into() call on the same view cancels that view's earlier request.
            Glide.with(context).load(icoPath).into(holder.ivDevice);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The four views are looked up once per inflated row, so binding only has to set their
     * content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDevice;
        private TextView tvDeviceName;
        private TextView tvProductIdentify;
        private TextView tvExDate;

        ViewHolder(View itemView) {
            super(itemView);
            ivDevice = itemView.findViewById(R.id.ivDevice);
            tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
            tvProductIdentify = itemView.findViewById(R.id.tvProductIdentify);
            tvExDate = itemView.findViewById(R.id.tvExDate);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
