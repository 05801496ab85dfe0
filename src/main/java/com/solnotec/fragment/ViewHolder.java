package com.solnotec.fragment;

import android.widget.TextView;

final class ViewHolder
{
    final CategoryAdapter owner;

    TextView titleView;
    TextView priceView;
    TextView salesView;
    ViewHolder(CategoryAdapter categoryAdapter)
    {
        this.owner = categoryAdapter;
    }
}
