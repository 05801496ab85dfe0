/*
 * Returns a device id that is worked out once and then cached in a private preference file, so
 * later calls return the stored string unchanged. The first lookup tries the Wi-Fi MAC address,
 * then the telephony device id, then the SIM serial, and falls back to a random UUID when none of
 * them gives a usable value.
 */
package com.solnotec.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

public final class DeviceIdUtils {
    public static String getDeviceId(Context context) {
        String deviceId;
        SharedPreferences prefs = context
                .getSharedPreferences("deviceId", Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", "");

        if (StringUtils.isEmpty(deviceId)) {
            try {
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                deviceId = wifiManager.getConnectionInfo().getMacAddress();
                // From Android 6 every device reports this same placeholder instead of its address.
                if (StringUtils.isEmpty(deviceId) || "02:00:00:00:00:00".equals(deviceId)) {
                    // Not kept: where the phone's ids are refused too, a random id is stored.
                    deviceId = null;
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // getDeviceId throws a SecurityException when the app lacks phone-state
                    // permission; that exception lands in the catch below.
                    deviceId = tm.getDeviceId();
                    if (StringUtils.isEmpty(deviceId)) {
                        deviceId = tm.getSimSerialNumber();
                    }
                }
            } catch (Exception e) {
                // Any exception from the system services is only logged, so the UUID fallback
                // below still runs.
                e.printStackTrace();
            }

            if (StringUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("device_id", deviceId);
            // commit writes synchronously, so the id is on disk before it is returned and the next
            // call reads it back instead of recomputing.
            editor.commit();
        }
        return deviceId;
    }
}
