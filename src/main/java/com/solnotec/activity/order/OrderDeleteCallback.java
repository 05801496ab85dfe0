/*
 * Handles the reply to the delete request sent by OrderDeleteClickListener. On code "100" it
 * closes the order detail screen and shows a toast. Any other code shows the server's "msg" field,
 * and an HTTP failure shows the library's message.
 */
package com.solnotec.activity.order;

import com.lidroid.xutils.exception.HttpException;

import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderDeleteCallback  extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	final OrderDeleteClickListener parent;
	
	OrderDeleteCallback(OrderDeleteClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastHelper.getInstance(OrderDetailActivity.mContext).showShortText(msg);
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
		try {
			JSONObject obj = new JSONObject(responseInfo.result);
			String code = obj.getString("code");
			if (code.equals("100")) {
				// The activity is reached through the listener that started the request, which
				// holds the OrderDetailActivity.
				parent.activity.finish();
				ToastHelper.getInstance(OrderDetailActivity.mContext).showShortText("订单删除成功");
			} else {
				ToastHelper.getInstance(OrderDetailActivity.mContext).showShortText(obj.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
