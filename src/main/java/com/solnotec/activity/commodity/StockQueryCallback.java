/*
 * Applies the spec query reply. Code 100 updates price, stock count and inventory and lowers
 * quantity to fit. Code -100 shows a failure toast, and other codes change nothing.
 */
package com.solnotec.activity.commodity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

/**
 * 库存量查询回调
 * 
 */
final class StockQueryCallback extends
		RequestCallBack<String> {

	final SpecListCallback outer;

	StockQueryCallback(SpecListCallback specListCallback) {
		this.outer = specListCallback;
	}

	/**
	 * A network failure leaves price and inventory as they were and shows no message.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject rootJson = new JSONObject(
					responseInfo.result);

			// The code arrives as a string. A non-numeric value or a missing key lands in the
			// catch below and shows the JSON error toast.
			switch (Integer
					.valueOf(rootJson.getString("code"))) {
			case -100:
				ToastHelper.getInstance(outer.activity)
						.showShortText("请求库存失败");
				break;
			case 100:
				outer.activity.specPriceText.setText("￥"
						+ rootJson.getString("price"));
				outer.activity.specInventoryText.setText(rootJson
						.getString("count"));
				outer.activity.inventory = Integer.valueOf(rootJson
						.getString("count"));

				// Example: quantity 5 with a count of 3 sets quantity to 3 and redraws it.
				if (outer.activity.quantity > outer.activity.inventory) {
					outer.activity.quantity = outer.activity.inventory;
					outer.activity.specCountText.setText(outer.activity.quantity + "");
				}

				break;
			}

		} catch (Exception e) {
			ToastHelper.getInstance(outer.activity).showShortText(
					"JSON解析出错");
		}
	}
}
