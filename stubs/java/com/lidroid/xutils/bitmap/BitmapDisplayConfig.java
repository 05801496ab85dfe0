/*
 * Stand-in for the xUtils bitmap library's display settings: the decode format, the drawables
 * shown while loading and after a failure, and the largest decoded size.
 */
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.bitmap.core.BitmapSize;

public final class BitmapDisplayConfig {
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;
    private BitmapSize bitmapMaxSize;

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }

    public BitmapSize getBitmapMaxSize() {
        return bitmapMaxSize;
    }

    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
        this.loadFailedDrawable = loadFailedDrawable;
    }

    public void setBitmapMaxSize(BitmapSize bitmapMaxSize) {
        this.bitmapMaxSize = bitmapMaxSize;
    }
}
