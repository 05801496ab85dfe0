/*
 * Handles the server reply to a message delete request from MessageAdapter. A reply whose code is
 * 100 removes the captured message from adapter.messages and refreshes the list. Any other code
 * toasts the server's msg text, and a network failure toasts a generic error.
 */
package com.solnotec.activity.account;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.pojo.MyMessage;
import com.solnotec.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除消息回调
 * 
 */

final class DeleteMessageCallback extends RequestCallBack<String> {
	/** 要删除的消息 */
	private final MyMessage message;
	/** 适配器 */
	final MessageAdapter adapter;

	/**
	 * The message at position now is the one removed from adapter.messages once the server
	 * confirms, wherever it stands by then.
	 */
	DeleteMessageCallback(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.message = adapter.messages.get(position);
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		ToastHelper.getInstance(adapter.context).showShortText("网络异常");
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject result = new JSONObject(responseInfo.result);
			if (result.getString("code").equals("100")) {
				adapter.messages.remove(message);
				ToastHelper.getInstance(adapter.context).showShortText("消息删除成功");
				// The refresh comes after the removal, so the redraw and the empty-view toggle
				// both see the shorter list.
				adapter.notifyDataSetChanged();
			} else {
				ToastHelper.getInstance(adapter.context).showShortText(
						result.getString("msg"));
			}
		} catch (JSONException e) {
			// A reply that is not JSON, or that lacks code or msg, ends here with only a stack
			// trace and no toast.
			e.printStackTrace();
		}
	}
}
