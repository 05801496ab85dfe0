/*
 * Stand-in for the Baidu location SDK's listener (the SDK is not served by any registry this
 * build reaches, and there is no device to locate here).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
