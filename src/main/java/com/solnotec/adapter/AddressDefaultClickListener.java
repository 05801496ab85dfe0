/*
 * Handles a tap on a row's default checkbox. For an address that is not yet the default, it posts
 * the user id, token and address id, and passes the row position and holder to DefaultSetCallback
 * to handle the reply. For the current default it forces the box back to checked, because a tap on
 * a checked CheckBox unchecks it and the default cannot be cleared this way.
 */
package com.solnotec.adapter;

import android.view.View;

import com.solnotec.pojo.UserAddress;
import com.solnotec.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

final class AddressDefaultClickListener implements View.OnClickListener {
    private final UserAddress address;
    private final int position;
    private final AddressViewHolder holder;
    final AddressAdapter adapter;

    AddressDefaultClickListener(AddressAdapter adapter, UserAddress address, AddressViewHolder holder, int position) {
        this.adapter = adapter;
        this.address = address;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // 设置默认地址
        if (!address.isDefault()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", adapter.userId);
            params.put("token", adapter.token);
            params.put("addr_id", address.getId() + "");
            HttpUtils.post("https://api.shop.example/mobile/buyer_address_default_set.htm",
                    params, new DefaultSetCallback(this, position,holder));
        } else {
            holder.checkBox.setChecked(true);
        }
    }
}
