/*
 * Shows a list of brief goods entries, each row with its name, a price after the yuan sign and the
 * main photo loaded through ImageLoader. Rows are recycled by keeping a ProductViewHolder as the
 * view tag, and a null list counts as empty.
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
import com.solnotec.pojo.GoodsBrief;
import com.solnotec.util.ImageLoader;
import com.solnotec.util.StringUtils;

import java.util.ArrayList;

public final class ProductListAdapter
        extends BaseAdapter
{
    private ArrayList<GoodsBrief> items;
    private LayoutInflater inflater;
    private Context context;

    public ProductListAdapter(ArrayList<GoodsBrief> items, Context context)
    {
        this.items = items;
        this.context = context;

        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount()
    {
        // A null list counts as having no rows, so the list view shows nothing instead of failing.
        return items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The id is simply the position, or 0 when there is no list.
        return items == null ? 0 : position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ProductViewHolder holder = null;

        if (position >= 0 && position < getCount()) {
            // Views are looked up only when a row is inflated; a recycled row reuses the holder
            // stored in its tag.
            if (convertView != null) {
                holder = (ProductViewHolder) convertView.getTag();
            } else {
                holder = new ProductViewHolder(this);
                convertView = inflater
                        .inflate(R.layout.item_product, parent, false);
                holder.nameView   = (TextView) convertView
                        .findViewById(R.id.product_name);
                holder.imageView  = (ImageView) convertView
                        .findViewById(R.id.product_photo);
                holder.priceView = (TextView) convertView
                        .findViewById(R.id.product_price);

                convertView.setTag(holder);
            }
        }

        holder.nameView.setText(items.get(position).getName());
        // The price is formatted by StringUtils and placed after the yuan sign.
        holder.priceView.setText("￥" + StringUtils.formatPrice(items.get(position).getPrice()));
        // The loader instance is requested with this adapter's context before the static display
        // call; the returned object is not kept.
        ImageLoader.getInstance(this.context);
        ImageLoader.display(
                holder.imageView,
                items.get(position).getMainPhoto());

        return convertView;
    }
}
