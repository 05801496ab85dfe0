/*
 * Handles the server reply to a delete-order request. On code "100" it removes the order from the
 * adapter's list and refreshes the list; any other code shows the server's "msg" as a toast, and a
 * network failure shows the error text.
 */
package com.solnotec.adapter;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.pojo.Order;
import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteOrderCallback extends RequestCallBack<String> {
	
	final DeleteOrderClickListener parent;
	/** The order at position when the request was sent; removed wherever it stands by then. */
	private final Order order;

	DeleteOrderCallback(DeleteOrderClickListener parent, int position) {
		this.parent = parent;
		// Looked up when the callback is built, so the position must be valid then; removal later
		// matches the object through equals, not the index.
		this.order = parent.adapter.items.get(position);
	}

	@Override
	public void onFailure(HttpException error, String err) {
		ToastHelper.getInstance(parent.adapter.context).showShortText(err);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		Log.e("====删除订单====", response.result);
		try {
			JSONObject object = new JSONObject(response.result);
			String code = object.getString("code");
			if (code.equals("100")) {
				parent.adapter.items.remove(order);
				parent.adapter.notifyDataSetChanged();
			} else
				ToastHelper.getInstance(parent.adapter.context).showShortText(object.getString("msg"));
		} catch (JSONException e) {
			// A reply that is not JSON, or that lacks "code" or "msg", is only logged and leaves
			// the list as it was.
			e.printStackTrace();
		}

	}
}
