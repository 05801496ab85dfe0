/*
 * Stand-in for the xUtils bitmap library's load listener, called on the main looper.
 */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {
    public abstract void onLoadStarted(T container);

    public abstract void onLoadCompleted(T container, Bitmap bitmap, BitmapDisplayConfig config);

    public abstract void onLoadFailed(T container, Drawable failedDrawable);
}
