/*
 * Stand-in for the Baidu location SDK's options: only whether the fix carries an address.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
