package com.solnotec.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

public final class DeviceIdUtils {
    public static String getDeviceId(Context context) {
        String devIdShortHash;
        SharedPreferences prefs = context
                .getSharedPreferences("deviceId", Context.MODE_PRIVATE);
        devIdShortHash = prefs.getString("device_id", "");

        if (StringUtils.isEmpty(devIdShortHash)) {
            try {
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                devIdShortHash = wifiManager.getConnectionInfo().getMacAddress();
                // From Android 6 every device reports this same placeholder instead of its address.
                if (StringUtils.isEmpty(devIdShortHash) || "02:00:00:00:00:00".equals(devIdShortHash)) {
                    // Not kept: where the phone's ids are refused too, a random id is stored.
                    devIdShortHash = null;
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    devIdShortHash = tm.getDeviceId();
                    if (StringUtils.isEmpty(devIdShortHash)) {
                        devIdShortHash = tm.getSimSerialNumber();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (StringUtils.isEmpty(devIdShortHash)) {
                devIdShortHash = UUID.randomUUID().toString();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("device_id", devIdShortHash);
            editor.commit();
        }
        return devIdShortHash;
    }
}
