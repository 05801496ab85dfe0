/*
 * Stand-in for ShareSDK's Wechat platform (a sharing service: not rebuilt here; see Platform).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
