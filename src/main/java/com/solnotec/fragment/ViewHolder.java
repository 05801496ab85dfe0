/*
 * Holds one row's title, price and sales text views, together with its owning ListPageAdapter.
 */
package com.solnotec.fragment;

import android.widget.TextView;

final class ViewHolder
{
    final ListPageAdapter owner;

    TextView titleView;
    TextView priceView;
    TextView salesView;
    ViewHolder(ListPageAdapter listPageAdapter)
    {
        this.owner = listPageAdapter;
    }
}
