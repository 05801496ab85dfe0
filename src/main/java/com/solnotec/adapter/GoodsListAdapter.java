/*
 * Lists ScanHistory records as product rows. Each row shows a name, a ￥ price formatted by
 * StringUtils.formatAmount, and a picture loaded through ImageLoader. Rows are recycled, and each
 * one keeps a Holder in its tag so its child views are found only once.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.pojo.ScanHistory;
import com.solnotec.util.ImageLoader;
import com.solnotec.util.StringUtils;

import java.util.ArrayList;

/**
 * Shows ScanHistory rows. A null list is treated as an empty one.
 */
public final class GoodsListAdapter extends BaseAdapter {
    private ArrayList<ScanHistory> items;
    private LayoutInflater inflater;

    public GoodsListAdapter(Context context, ArrayList<ScanHistory> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // The static display below needs the loader made first.
        ImageLoader.getInstance(context);
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row already carries the Holder set as its tag when it was first inflated
        // below, so no findViewById lookups are repeated.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            holder = new Holder();
            // The row is inflated with its parent but not attached to it: the layout params come
            // from the parent, and the ListView adds the row itself.
            convertView = inflater.inflate(R.layout.item_product, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.product_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.product_photo);
            holder.priceView = (TextView) convertView.findViewById(R.id.product_price);
            convertView.setTag(holder);
        }
        // No null check is needed here: getCount returns 0 for a null list, and a ListView asks
        // only for positions below getCount.
        ScanHistory record = items.get(position);
        holder.nameView.setText(record.getGoodsName());
        holder.priceView.setText("￥" + StringUtils.formatAmount(record.getGoodsPrice()));
        ImageLoader.display(holder.imageView, record.getMainPic());
        return convertView;
    }

    /**
     * As a static nested class it holds no reference to the adapter.
     */
    private static final class Holder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;
    }
}
