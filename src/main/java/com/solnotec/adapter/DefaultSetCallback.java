/*
 * Handles the reply to the set-default request sent by AddressDefaultClickListener. A network
 * failure unchecks the row's box again and toasts the message. On a reply, a "code" of "100" shows
 * success and moves the default flag to the stored position, and any other code shows failure.
 */
package com.solnotec.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class DefaultSetCallback extends RequestCallBack<String> {

    private final int position;
    final AddressDefaultClickListener outer;
    private final AddressViewHolder holder;

    DefaultSetCallback(AddressDefaultClickListener outer, int position, AddressViewHolder holder) {
        this.outer = outer;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onFailure(HttpException e, String s) {
        holder.checkBox.setChecked(false);
        ToastHelper.getInstance(outer.adapter.context).showShortText(s);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> stringResponseInfo) {
        try {
            JSONObject object = new JSONObject(stringResponseInfo.result);
            if (object.getString("code").equals("100")) {
                ToastHelper.getInstance(outer.adapter.context).showShortText("操作成功");
                outer.adapter.setDefaultAddress(position);
            } else {
                ToastHelper.getInstance(outer.adapter.context).showShortText("操作失败");
            }
            // Refreshing even after a failure code re-binds every row from isDefault, which resets
            // the box the user just ticked.
            outer.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // A reply that is not JSON, or that has no code field, ends here: no toast and no
            // refresh, so the checkbox keeps its toggled state.
            e.printStackTrace();
        }
    }
}
