/*
 * Supplies a list of area entries to an address wheel, one row per entry using the wheel_text_item
 * layout.
 */
package com.solnotec.activity.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solnotec.R;
import com.solnotec.adapter.ListAdapterBase;
import com.solnotec.pojo.AreaInfo;

import java.util.ArrayList;

final class AddressWheelAdapter extends ListAdapterBase {

    protected AddressWheelAdapter(AddLocationActivity activity, Context context, ArrayList items) {
        super(context, R.layout.wheel_text_item);
        this.activity = activity;
        initialize();
        this.items = items;
    }

    @Override
    public final int getCount() {
        // The count comes from the list given to the constructor, so that list must not be null.
        return items.size();
    }

    public final View getView(int index, View cachedView, ViewGroup parent) {
        return super.getView(index, cachedView, parent);
    }

    @Override
    protected final CharSequence getItemText(int index) {
        // Names longer than six characters are cut to their first six, so a seven-character name
        // loses its last character; names of six or fewer pass through unchanged.
        return items.get(index).getName().length() > 6 ? items.get(index).getName().substring(0, 6) : items.get(index).getName();
    }

    final AddLocationActivity activity;
    private ArrayList<AreaInfo> items;
}
