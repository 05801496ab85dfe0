/*
 * Swipe adapter that reports three items but returns null for every item and view, 0 for every
 * item id, and zero headers, footers and columns.
 */
package com.solnotec.activity.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solnotec.view.swipe.SwipeAdapterBase;

public final class SwipeStubAdapter extends SwipeAdapterBase {
    /**
     * The constructor is private, so only this class can create instances.
     */
    private SwipeStubAdapter(Context context) {
        super(context);
    }
    
    @Override
    public final int getCount() {
        // getView returns null for each of these three positions.
        return 3;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public final int getFooterCount() {
        return 0;
    }

    @Override
    public final int getHeaderCount() {
        return 0;
    }

    @Override
    public final int getColumnCount() {
        return 0;
    }

}
