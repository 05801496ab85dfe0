/*
 * Handles a row's edit button by starting AddLocationActivity from the adapter's context. The
 * address to edit is looked up in the adapter's list at click time, by the position stored when
 * the row was bound.
 */
package com.solnotec.adapter;

import android.content.Intent;
import android.view.View;

import com.solnotec.activity.account.AddLocationActivity;

final class AddressEditClickListener implements View.OnClickListener {
    private final int position;
    final AddressAdapter adapter;

    AddressEditClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // 修改地址
        Intent intent = new Intent();
        // Opens AddLocationActivity in edit mode with the address as the Serializable extra
        // "data".
        intent.setClass(adapter.context, AddLocationActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("data", adapter.addresses.get(position));
        adapter.context.startActivity(intent);
    }
}
