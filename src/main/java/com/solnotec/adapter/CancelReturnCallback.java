/*
 * Handles the reply to SaleReturnAdapter.cancelReturn. On code "100" it sets the item's
 * returnStatus to 1, which getView shows with only the 申请退货 action, and refreshes the list. Other
 * codes change nothing, and a network failure shows a fixed toast.
 */
package com.solnotec.adapter;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelReturnCallback extends RequestCallBack<String> {
	
	final SaleReturnAdapter parent;
	/**
	 * The item is looked up by this index on reply, so it must still point at the same item then.
	 */
	private final int position;

	CancelReturnCallback(SaleReturnAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastHelper.getInstance(parent.context).showShortText("网络异常");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		Log.e("====取消订单返回值====", response.result);
		try {
			JSONObject object = new JSONObject(response.result);
			String code = object.getString("code");
			if (code.equals("100")) {
				parent.items.get(position).returnStatus = 1;
				parent.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
