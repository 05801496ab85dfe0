package com.solnotec.activity.commodity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;

final class LocationReceiveListener implements BDLocationListener {
	final CommodityDetailActivity activity;

	LocationReceiveListener(CommodityDetailActivity activity) {
		this.activity = activity;
	}

	public void onReceiveLocation(BDLocation location) {
		// A failed fix carries no city; the client keeps running for the next one.
		if (location == null || StringUtils.isEmpty(location.getCity())) {
			return;
		}
		// Stops after the first fix with a city, so only one location is used. The city is stored
		// under "city" and goods are reloaded for it.
		activity.locationClient.stop();
		PrefsStore.setString(activity, "city", location.getCity());
		activity.mSolnotecService.loadTransFeeByCity(activity.goodsId,
				location.getCity());
	}
}
