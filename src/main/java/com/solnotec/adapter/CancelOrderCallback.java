/*
 * Updates the order list after the server answers a cancel-order request, failing with a toast of
 * the library's message. Only reply code "100" changes anything; other codes and unparsable bodies
 * leave the list as it was.
 */
package com.solnotec.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.pojo.Order;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the cancel-order reply for the order that was at position in adapter.items when the
 * request was sent, wherever it stands by then.
 */
final class CancelOrderCallback extends RequestCallBack<String> {
	
	private final Order order;
	final OrderListAdapter adapter;

	CancelOrderCallback(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		// The Order object is kept rather than the index, so position only has to be valid here,
		// at construction.
		this.order = adapter.items.get(position);
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		ToastHelper.getInstance(adapter.context).showShortText(msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JSONObject object = new JSONObject(response.result);
			String code = object.getString("code");
			if (code.equals("100")) {
				// With no filter the order stays and its state becomes "0"; with a filter it is
				// removed from items by object.
				if (StringUtils.isEmpty(adapter.filter))
					order.setState("0");
				else
					adapter.items.remove(order);
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
