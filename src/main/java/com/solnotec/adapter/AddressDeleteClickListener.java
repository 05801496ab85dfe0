/*
 * Handles a row's delete button. The address is looked up at click time by the stored position. A
 * default address is refused with a short toast, and any other address goes to
 * AddressAdapter.deleteAddress, which sends the request.
 */
package com.solnotec.adapter;

import android.view.View;

import com.solnotec.pojo.UserAddress;
import com.solnotec.util.ToastHelper;

final class AddressDeleteClickListener implements View.OnClickListener {

    private final int position;
    final AddressAdapter adapter;

    AddressDeleteClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // 删除地址
        UserAddress address = adapter.addresses.get(position);
        if (address.isDefault()) {
            ToastHelper.getInstance(adapter.context).showShortText("不可以删除默认地址");
        } else {
            adapter.deleteAddress(position);
        }
    }
}
