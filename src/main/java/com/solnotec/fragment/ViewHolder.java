package com.solnotec.fragment;

import android.widget.TextView;

final class ViewHolder
{
    final CategoryAdapter owner;

    TextView titleView;
    TextView priceView;
    TextView salesView;
    /**
     * The private constructor limits construction to this class itself.
     */
    private ViewHolder(CategoryAdapter categoryAdapter)
    {
        this.owner = categoryAdapter;
    }
}
