package com.solnotec.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches one row's views so a recycled row needs no findViewById lookups.
 */
final class ItemHolder {
    TextView titleView;

    TextView quantityView;

    TextView priceView;

    TextView subtotalView;

    TextView statusView;

    CheckBox checkBox;

    TextView feeView;
    final AddressAdapter owner;

    ItemHolder(AddressAdapter addressAdapter) {
        this.owner = addressAdapter;
    }
}
