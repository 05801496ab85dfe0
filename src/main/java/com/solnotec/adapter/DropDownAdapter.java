/*
 * Declares what a drop-down source supplies: a row count, a view for each row, a single drop-down
 * view, and registration of observers for data changes.
 */
package com.solnotec.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface DropDownAdapter {
    int getCount();

    View getView(int position, View convertView, ViewGroup parent);

    View getDropDownView(View convertView, ViewGroup parent);

    void registerObserver(DataSetObserver observer);
    void unregisterObserver(DataSetObserver observer);
}
