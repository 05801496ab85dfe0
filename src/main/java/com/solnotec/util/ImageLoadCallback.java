/*
 * Bitmap load callback attached by ImageLoader.displayInstance. It writes each load stage into the
 * target view: the default image while loading, the bitmap on success and the drawable handed over
 * on failure.
 */
package com.solnotec.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.solnotec.R;

final class ImageLoadCallback
extends com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<View>
{
final ImageLoader loader;

/**
 * Each callback casts the view to ImageView, so this callback must only be attached to ImageView
 * targets.
 */
@Override
public final void onLoadCompleted( View view, Bitmap bitmap, BitmapDisplayConfig config )
{((ImageView)view).setImageBitmap(bitmap);

	}

@Override
public final void onLoadFailed( View view, Drawable drawable )
{	((ImageView)view).setImageDrawable(drawable);

	}

@Override
public final void onLoadStarted( View view )
{	((ImageView)view).setImageResource(R.drawable.default_image);

	}

ImageLoadCallback( ImageLoader imageloader )
{
	super();
	loader = imageloader;
	}
}
