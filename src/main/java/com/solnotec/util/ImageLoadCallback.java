package com.solnotec.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.c_2;
import com.solnotec.R;

/**
 * Casts every view to ImageView, so attach it only to ImageView loads.
 */
final class ImageLoadCallback
extends com.lidroid.xutils.bitmap.callback.a<View>
{
final ImageLoader loader;

@Override
public final void a( View view, Bitmap bitmap, c_2 config )
{((ImageView)view).setImageBitmap(bitmap);

	}

@Override
public final void a( View view, Drawable drawable )
{	((ImageView)view).setImageDrawable(drawable);

	}

/**
 * Shows default_image on this path, the same drawable the display config uses.
 */
@Override
public final void a( View view )
{	((ImageView)view).setImageResource(R.drawable.default_image);

	}

ImageLoadCallback( ImageLoader imageloader )
{
	super();
	loader = imageloader;
	}
}
