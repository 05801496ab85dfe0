/*
 * Stand-in for ShareSDK's entry point (a sharing service: not rebuilt here). It hands out the six
 * platforms the app names; none of them can reach its service (see Platform).
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {
    private static final Platform[] PLATFORMS = {new Wechat(), new WechatMoments(), new QQ(),
            new QZone(), new SinaWeibo(), new TencentWeibo()};

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : PLATFORMS) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }

    public static void logDemoEvent(int event, Platform platform) {
        Log.d("ShareSDK", "event " + event + " on " + platform.getName());
    }
}
