package com.solnotec.activity.commodity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.solnotec.util.PrefsStore;

final class LocationReceiveListener implements BDLocationListener {
	final CommodityDetailActivity activity;

	LocationReceiveListener(CommodityDetailActivity activity) {
		this.activity = activity;
	}

	public void onReceiveLocation(BDLocation location) {
		// Stops after the first fix, so only one location is used. The city is stored under "city"
		// and goods are reloaded for it.
		activity.locationClient.stop();
		PrefsStore.setString(activity, "city", location.getCity());
		activity.mSolnotecService.loadTransFeeByCity(activity.goodsId,
				location.getCity());
	}
}
