/*
 * Process-wide image loader built on xUtils BitmapUtils, with a 0.5 memory cache ratio and an 80
 * MB disk cache under the app storage root. getInstance creates the single instance, and its
 * constructor fills the static bitmapUtils and displayConfig. The static display methods and
 * isCached read those fields, so getInstance must run before any of them. Paths without an http or
 * https scheme get a fixed image-host prefix, and the sized variant also appends a size suffix
 * chosen from the network type.
 */
package com.solnotec.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.solnotec.MyApplication;
import com.solnotec.R;
import com.solnotec.config.AppConstants;

import java.io.File;

import org.apache.commons.lang.StringUtils;

/**
 * 文件名：ImageLoader.java
 * <p/>
 * 文件描述：单例模式的imageloader，提供显示图片重载方法，支持图片缓存
 */

public class ImageLoader {
    /**
     * Set by the constructor before initDisplayConfig runs, because that method needs it to load
     * resources and preferences.
     */
    private static Context appContext;
    private MyApplication application;
    private static ImageLoader instance;
    /**
     * bitmap上层封装利器utils
     */
    private static com.lidroid.xutils.BitmapUtils bitmapUtils;
    /**
     * 图片的config
     */
    private static BitmapDisplayConfig displayConfig;
    /**
     * 内存缓存比例
     */
    private static float cacheRatio = 0.5f;
    /**
     * sd卡缓存大小
     */
    private static int diskCacheSize = 80 * 1024 * 1024;

    /**
     * 获得单例对象
     */
    public static ImageLoader getInstance(Context context) {
        // Double-checked locking: only the first caller's context is used, and later contexts are
        // ignored.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数，初始化bitmaputils
     */
    private ImageLoader(Context context) {
        // Order matters here: appContext must be set before initDisplayConfig runs, and
        // displayConfig must exist before it is registered as the default.
        appContext = context;
        // Casts the application context, so this throws ClassCastException unless the app's
        // Application class is MyApplication.
        application = (MyApplication) appContext.getApplicationContext();
        //实例化
        bitmapUtils = new com.lidroid.xutils.BitmapUtils(appContext, AppConstants.STORAGE_ROOT + File.separator
                + AppConstants.IMG_CACHE_DIR, cacheRatio, diskCacheSize);
        //初始化配置
        initDisplayConfig();
        //设置默认的配置
        bitmapUtils.configDefaultDisplayConfig(displayConfig);
    }

    /**
     * 显示图片，加载失败时显示默认图片
     */
    public final void displayInstance(ImageView iv, String url) {
        // 没有图片地址时显示默认图片
        if (StringUtils.isEmpty(url)) {
            // An empty or null URL shows the default image directly and issues no load.
            iv.setImageResource(R.drawable.default_image);
            return;
        }
        // Any string without an http or https scheme is treated as a path on the fixed image host.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            //绝对路径
            url = "http://pic.images.example/pic" + url;
        }
        bitmapUtils.display(iv, url, new ImageLoadCallback(this));

    }

    /**
     * 初始化displayconfig
     */
    private static void initDisplayConfig() {
        displayConfig = new BitmapDisplayConfig();
        displayConfig.setBitmapConfig(Bitmap.Config.ARGB_8888);
        displayConfig.setLoadingDrawable(appContext.getResources().getDrawable(R.drawable.default_image));
        displayConfig.setLoadFailedDrawable(appContext.getResources().getDrawable(R.drawable.default_image));
        //设置图片的大小为屏幕的大小
        int screenWidth = PrefsStore.getInt(appContext, "screen_width");
        int screenHeight = PrefsStore.getInt(appContext, "screen_height");
        // Both sizes come from PrefsStore.getInt, which returns 0 for a key that was never stored.
        displayConfig.setBitmapMaxSize(new com.lidroid.xutils.bitmap.core.BitmapSize(screenWidth, screenHeight));
    }

    /**
     * 显示图片(默认使用全局imageloader引用)
     */
    public static void display(ImageView iv, String url) {
        // Unlike displayInstance, an empty URL leaves the view untouched, so it keeps whatever
        // image it already had.
        if (!StringUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                //绝对路径
                url = "http://pic.images.example/pic" + url;
            }
            bitmapUtils.display(iv, url);
        }

    }

    /**
     * 根据需求传入图片的大小，默认使用全局的imageloader引用
     */
    public static void displayWithSize(ImageView iv, String url, int w, int h) {
        if (!StringUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                //绝对路径
                url = "http://pic.images.example/pic" + url;
            }
            ConnectivityManager cm =
                    (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // With no active network, a toast is shown and nothing is loaded.
            if (ni == null) {
                ToastHelper.getInstance(appContext).showShortResource(R.string.network_disconnected);
            }
            else {
                //根据网络类型加载不同类型的图片
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    // Example: w=200, h=120 on Wi-Fi appends "_200*120"; on mobile each side is
                    // multiplied by 0.75 and truncated, giving "_150*90". Other network types load
                    // the URL without a suffix.
                    url += "_" + w + "*" + h;
                }
                else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    url += "_" + (int) (w * 0.75) + "*" + (int) (h * 0.75);
                }
                bitmapUtils.display(iv, url);
            }

        }

    }

    /**
     * 图片是否缓存过了
     */
    public static boolean isCached(String url) {
        // Checks only the memory cache, using the shared displayConfig. The host prefix is always
        // prepended, so the argument is taken as a path on the image host.
        return bitmapUtils.getBitmapFromMemCache("http://pic.images.example/pic" + url, displayConfig) != null ? true : false;
    }

    /**
     * 清除缓存
     */
    private static void clearCache() {
        bitmapUtils.clearCache();
    }

    /**
     * 移除指定url的缓存
     */
    private static void removeCache(String uri) {
        bitmapUtils.clearCache(uri);
    }

    /**
     * 手动同步缓存数据到磁盘
     */
    private static void flushCache() {
        bitmapUtils.flushCache();
    }
}
