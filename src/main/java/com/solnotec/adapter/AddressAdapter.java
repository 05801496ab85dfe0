/*
 * Feeds a list with the user's saved addresses, one row per UserAddress, and wires each row's
 * edit, delete and default checkbox to small listener classes that hold this adapter and the row
 * position. The user id and token are read from PrefsStore once, here in the constructor, and are
 * reused by the delete request below and by the set-default request in
 * AddressDefaultClickListener. A set-default reply comes back through DefaultSetCallback, which
 * calls setDefaultAddress and then notifyDataSetChanged. That override also fires the optional
 * change listener, so the owning screen can react after every refresh.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.callback.CompleteCallback;
import com.solnotec.pojo.UserAddress;
import com.solnotec.util.HttpUtils;
import com.solnotec.util.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 地址列表适配器
 */
public final class AddressAdapter extends BaseAdapter {

    /**
     * 地址列表
     */
    ArrayList<UserAddress> addresses;
    /**
     * 用户标识
     */
    String userId;
    /**
     * 用户权限凭证
     */
    String token;
    /**
     * 上下文
     */
    Context context;
    /**
     * 布局发生器
     */
    private LayoutInflater inflater;
    /**
     * 变更回调
     */
    private CompleteCallback changeListener;

    /**
     * 初始化地址数据适配器
     *
     * @param addresses 地址列表
     * @param context   上下文
     */
    public AddressAdapter(ArrayList<UserAddress> addresses, Context context) {
        super();
        this.addresses = addresses;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The id and token are captured once; later changes to them in PrefsStore do not reach
        // this adapter.
        userId = PrefsStore.getString(context, "user_id");
        token = PrefsStore.getString(context, "token");
    }

    /**
     * 获取变更回调
     *
     * @return 变更回调
     */
    private CompleteCallback getChangeListener() {
        return changeListener;
    }

    private void bindView(AddressViewHolder holder, int position) {
        UserAddress address = addresses.get(position);
        holder.areaView.setText(address.getArea() + address.getAreaInfo());
        holder.nameView.setText(address.getTrueName());
        holder.phoneView.setText(address.getMobile());
        holder.checkBox.setChecked(address.isDefault());
        holder.defaultLabel.setVisibility(address.isDefault() ? View.VISIBLE : View.INVISIBLE);
        holder.editView.setOnClickListener(new AddressEditClickListener(this, position));
        holder.deleteView.setOnClickListener(new AddressDeleteClickListener(this, position));
        holder.checkBox.setOnClickListener(new AddressDefaultClickListener(this, address, holder, position));
    }

    /**
     * 将指定的地址设置为默认
     * @param selectPosition 选中的位置
     */
    void setDefaultAddress(int selectPosition) {
        // Makes the chosen index the only default by clearing every other flag. For example, with
        // three addresses and selectPosition 1, the flags become false, true, false; an index
        // outside the list clears all three.
        for (int i = 0; i < addresses.size(); i++) {
            addresses.get(i).setDefault(i == selectPosition);
        }
    }

    /**
     * 删除地址信息
     *
     * @param position 需要被删除的地址的位置
     */
    protected final void deleteAddress(int position) {
        // The list is not changed here; the reply is handled by AddressDeleteCallback with the same
        // position.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("token", token);
        // The id becomes text by appending an empty string. The position must be a valid index, or
        // get throws.
        params.put("addr_id", addresses.get(position).getId() + "");
        HttpUtils.post("https://api.shop.example/mobile/buyer_address_delete.htm",
                params,
                new AddressDeleteCallback(this, position));
    }

    /**
     * 设置变更回调
     *
     * @param listener 变更回调接口
     */
    public final void setChangeListener(CompleteCallback listener) {
        this.changeListener = listener;
    }

    // region 地址数据重写

    @Override
    public final int getCount() {
        // A null list reads as empty, so the list shows no rows.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public final Object getItem(int position) {
        return addresses == null ? null : addresses.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are plain positions, so an id follows the slot, not the address, when rows are
        // removed.
        return addresses == null ? 0 : position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder vh = null;
        // Out-of-range positions skip binding and return convertView as given.
        if (position >= 0 && position < getCount()) {
            if (convertView != null) {
                // A recycled row carries the holder stored in its tag below, so the findViewById
                // lookups run only once per inflated row.
                vh = (AddressViewHolder) convertView.getTag();
            } else {
                vh = new AddressViewHolder(this);
                convertView = inflater.inflate(R.layout.cell_address_list, parent, false);
                vh.nameView = (TextView) convertView.findViewById(R.id.textview_string_choice_cell);
                vh.phoneView = (TextView) convertView.findViewById(R.id.textView_price);
                vh.defaultLabel = (TextView) convertView.findViewById(R.id.textView_quantity);
                vh.areaView = (TextView) convertView.findViewById(R.id.textView_subtotal);
                vh.editView = (TextView) convertView.findViewById(R.id.textView_status);
                vh.deleteView = (TextView) convertView.findViewById(R.id.textView_fee);
                vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_isDefaultAddress);
                convertView.setTag(vh);
            }
            UserAddress address = addresses.get(position);
            vh.areaView.setText(address.getArea() + address.getAreaInfo());
            vh.nameView.setText(address.getTrueName());
            vh.phoneView.setText(address.getMobile());
            // The checkbox and the default label both mirror isDefault, so after setDefaultAddress
            // and a refresh only one row shows them.
            vh.checkBox.setChecked(address.isDefault());
            vh.defaultLabel.setVisibility(address.isDefault() ? View.VISIBLE : View.INVISIBLE);
            // New listeners are attached on every bind, so a recycled row's buttons act on its
            // current position and not on the one it showed before.
            vh.editView.setOnClickListener(new AddressEditClickListener(this, position));
            vh.deleteView.setOnClickListener(new AddressDeleteClickListener(this, position));
            vh.checkBox.setOnClickListener(new AddressDefaultClickListener(this, address, vh, position));
        }
        return convertView;
    }

    // endregion

    @Override
    public final void notifyDataSetChanged() {
        // The base call refreshes the attached views first; the change listener then runs on every
        // refresh, including the ones started by DefaultSetCallback.
        super.notifyDataSetChanged();
        if (changeListener != null) {
            changeListener.onComplete();
        }
    }
}
