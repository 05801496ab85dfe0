/*
 * Takes one location fix from the Baidu LocationClient, stops the client at once and saves the
 * reported city in preferences under "city".
 */
package com.solnotec;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.solnotec.util.PrefsStore;

final class CityLocationListener implements BDLocationListener {
	final MyApplication application;
	CityLocationListener(MyApplication application) {
		this.application = application;
	}
	public final void onReceiveLocation(BDLocation location) {
		application.locationClient.stop();
		PrefsStore.putString(application, "city", location.getCity());
	}
}
