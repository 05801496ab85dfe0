/*
 * Handles the reply to the confirm-receipt request sent by ConfirmReceiptClickListener, reaching
 * the order list through that listener's adapter. On code "100" it calls openComment for the
 * position, then sets the order's state to "40" when no filter is set or removes it from a
 * filtered list, and refreshes. A failure shows a toast and logs the message.
 */
package com.solnotec.adapter;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfirmReceiptCallback extends RequestCallBack<String> {
	
	final ConfirmReceiptClickListener parent;
	private final int position;

	ConfirmReceiptCallback(ConfirmReceiptClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastHelper.getInstance(parent.adapter.context).showShortText("操作失败");
		Log.e("==确认收货失败==", msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			JSONObject object = new JSONObject(response.result);
			String code = object.getString("code");
			if (code.equals("100")) {
				// Must run before the removal below, which would shift the next order into this
				// position or leave it past the end.
				parent.adapter.openComment(position);
				if(StringUtils.isEmpty(parent.adapter.filter))
					parent.adapter.items.get(position).setState("40");
				else
					parent.adapter.items.remove(position);
				parent.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
}
