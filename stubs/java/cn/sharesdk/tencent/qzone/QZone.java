/*
 * Stand-in for ShareSDK's QZone platform (a sharing service: not rebuilt here; see Platform).
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
