/*
 * Feeds a ListView with plain strings, one TextView row per entry. Rows are reused through a
 * holder stored as each view's tag.
 */
package com.fentevik.securityassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentevik.securityassistant.R;

import java.util.List;

/**
 * Device type names for the filter dialog's ListView. The caller's list is kept by reference and
 * its size is read live, because the caller fills it after building the adapter.
 */
public class DeviceTypeAdapter extends BaseAdapter {
    private List<String> data;
    private LayoutInflater inflater;

    public DeviceTypeAdapter(Context context, List<String> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing. getItem
        // and getView are only asked for positions below this count.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, because the names carry no separate key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its TextView is looked up once. A recycled row gets its holder
        // back from the tag, so findViewById is not repeated on every scroll.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_device_type, parent, false);
            holder = new ViewHolder();
            holder.tvDeviceType = convertView.findViewById(R.id.tvDeviceType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvDeviceType.setText(data.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView tvDeviceType;
    }
}
