/*
 * Holds the name, default label, phone, area, edit, checkbox and delete views of one address row,
 * and keeps the AddressAdapter that created it.
 */
package com.solnotec.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class AddressViewHolder {
    TextView nameView;

    TextView defaultLabel;

    TextView phoneView;

    TextView areaView;

    TextView editView;

    CheckBox checkBox;

    TextView deleteView;
    final AddressAdapter owner;

    AddressViewHolder(AddressAdapter addressAdapter) {
        this.owner = addressAdapter;
    }
}
