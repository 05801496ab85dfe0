/*
 * Reacts to a spec change. It joins the first key-value of each spec into a display string and a
 * comma-separated id list, then shows the names. It posts the ids with the goods id, and
 * StockQueryCallback applies the reply to price and inventory.
 */
package com.solnotec.activity.commodity;

import com.solnotec.adapter.SpecSelectListener;
import com.solnotec.pojo.CommoditySpec;
import com.solnotec.util.HttpUtils;
import com.solnotec.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 规格选择回调
 * 
 */
final class SpecListCallback implements SpecSelectListener {

	final CommodityDetailActivity activity;

	SpecListCallback(CommodityDetailActivity activity) {
		this.activity = activity;
	}

	private static CommodityDetailActivity getActivity(
			SpecListCallback callback) {
		return callback.activity;
	}

	@Override
	public void onSpecsChanged(ArrayList<CommoditySpec> specs) {
		String names = "";
		String keys = "";

		// At least one spec is needed, because the trailing-comma trim assumes one was added.
		// Example: ids 7 and 9 build "7,9," and post "7,9".
		for (int i = 0;; i++) {
			if (i >= specs.size()) {
				String specIds = keys.substring(0, keys.length() - 1);
				this.activity.specValueText.setText(names);
				HttpUtils httpUtils = new HttpUtils();
				Map<String, String> params = new HashMap<String, String>();

				// user_id and token are sent only when a user id is present.
				if (!StringUtils.isEmpty(this.activity.userId)) {
					params.put("user_id", this.activity.userId);
					params.put("token", this.activity.token);
				}

				params.put("id", activity.goodsId + "");
				params.put("gsp", specIds);

				HttpUtils.post(
						"https://www.shop.example/mobile/load_goods_gsp.htm",
						params, new StockQueryCallback(SpecListCallback.this));
				return;
			}

			// Only the first key-value of each spec is used, and names are separated by two
			// spaces.
			names = names + specs.get(i).getKeyValues().get(0).value
					+ "  ";
			keys = keys + specs.get(i).getKeyValues().get(0).id + ",";
		}
	}
}
