package com.solnotec.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

/**
 * Handles the delete response for one row. The position is captured when the request is sent, so
 * it indexes the list as it was then.
 */
final class AddressDeleteCallback extends RequestCallBack<String> {
    private final int position;
    final AddressAdapter owner;

    AddressDeleteCallback(AddressAdapter addressAdapter, int position) {
        this.owner = addressAdapter;
        this.position = position;
    }

    @Override
    public final void onFailure(HttpException httpException, String s) {
        ToastHelper.getInstance(owner.context).showShortText("删除失败！");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            // Only code 100 removes the row. A missing or non-numeric code throws, and the catch
            // below swallows it without any toast.
            switch (Integer.valueOf(jsonObject.getString("code"))) {
                case 100:
                    // 删除成功
                    ToastHelper.getInstance(owner.context).showShortText("删除成功！");
                    // The row is removed before notifying, so the redraw no longer shows it.
                    owner.addresses.remove(position);
                    owner.notifyDataSetChanged();
                    break;
                default:
                    ToastHelper.getInstance(owner.context).showShortText("删除失败！");
            }
        } catch (Exception ignored) {
            // no op
        }
    }
}
