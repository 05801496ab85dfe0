/*
 * Turns the group classify reply into a map of two category lists and passes it to the listener,
 * tagged with 141 like every outcome from this handler.
 */
package com.solnotec.api;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.pojo.CategoryRef;
import com.solnotec.util.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取分组分类callback
 * @ClassName: GroupClassifyCallback 
 *
 */
final class GroupClassifyCallback extends RequestCallBack<String> {

	final ApiClient api;

	GroupClassifyCallback(ApiClient api) {
		this.api = api;
	}

	@Override
	public void onFailure(HttpException exception, String desc) {
		api.callback.onFailure(exception, desc, 141);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject root = new JSONObject(responseInfo.result);
			String resultCode = ApiClient.getResultCode(root);
			// The code is compared as text, so only "100" counts as success; any other value
			// reports onException(0, 141).
			if (resultCode.equals("100")) {
				// Parses the same root twice, with selector 0 for the list stored under "goods"
				// and selector 1 for the list stored under "life", so the listener gets both lists
				// in one map.
				HashMap<String, ArrayList<CategoryRef>> map = new HashMap<String, ArrayList<CategoryRef>>();
				ArrayList<CategoryRef> goods = JsonParser.parseClassifies(root, 0);
				ArrayList<CategoryRef> life = JsonParser.parseClassifies(root, 1);
				map.put("goods", goods);
				map.put("life", life);
				api.callback.onSuccess(map, 141);
			} else {
				api.callback.onException(0, 141);
			}
		} catch (JSONException e) {
			Log.e("tag...", api.callback.toString());
			// A JSON parse error reports 808 after the listener's string form is logged.
			api.callback.onException(808, 141);
			e.printStackTrace();
		}
	}

}
