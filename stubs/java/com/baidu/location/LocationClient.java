/*
 * Stand-in for the Baidu location SDK's client. There is no device to locate here: start() reports
 * one fix on the main looper, whose place comes from the settings (system properties)
 * location.province, location.city, location.district and location.street; without an address
 * option, or with no location.city set, the fix carries no address, as a failed fix does.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                boolean address = option.needAddress && System.getProperty("location.city") != null;
                BDLocation fix = address
                        ? new BDLocation(System.getProperty("location.province"), System.getProperty("location.city"),
                                System.getProperty("location.district"), System.getProperty("location.street"))
                        : new BDLocation(null, null, null, null);
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
