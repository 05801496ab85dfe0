/*
 * Shows a remote image in an ImageView, first from the BitmapProcessor memory cache and otherwise
 * by queueing a request with this view as the callback while a placeholder is displayed. Every
 * loaded bitmap can be centre-cropped to the view's aspect ratio and then clipped to rounded
 * corners, in that order, both on a cache hit and on a callback. Results are posted back through
 * MessageSender after a random delay, and handleMessage applies them only if imageUrl still holds
 * the same url. imageUrl is the state shared by both paths: each load call overwrites it, so only
 * the most recent request can change the picture.
 */
package com.mob.tools.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mob.tools.MobLog;
import com.mob.tools.utils.MessageSender;

import java.util.Random;

/**
 * A special ImageView that supports rounded rectangles and cropping.
 */
public final class RoundImageView extends ImageView
        implements Handler.Callback, BitmapCallback {
    private static final int MSG_LOAD_IMAGE = 1;
    /**
     * One Random shared by all instances supplies the posting delays in onBitmapLoaded.
     */
    private static final Random random = new Random();  // use a shared random instance

    private String imageUrl;  // target url
    private int placeholderRes;  // place holder res id
    private boolean cropToFit;

    private Bitmap placeholderBitmap;  // for loading task

    /**
     * Corner radii in the order top-left, top-right, bottom-right, bottom-left; while null,
     * bitmaps are shown without rounding.
     */
    private float[] corners;

    public RoundImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Gives all four corners the same radius; it affects only bitmaps applied after the call, not
     * the one already shown.
     */
    public void setRadius(float radius) {
        this.corners = new float[] {
                radius, radius, radius, radius
        };
    }

    /** Customize the radius of each corner */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.corners = new float[] {
                topLeft, topRight, bottomRight, bottomLeft
        };
    }

    private void init(Context context) {
        if (isInEditMode()) {
            // In edit mode, an ImageView just display its background color.
            setBackgroundColor(Color.BLACK);
        } else {
            // Creates the BitmapProcessor singleton if needed; without it getBitmap returns null
            // and requestImage does nothing.
            BitmapProcessor.prepare(context);
        }
    }

    /**
     * Cropping runs before rounding because roundBitmap scales the whole source into the target
     * size, so a bitmap of another ratio would be stretched.
     */
    private void applyBitmap(Bitmap bitmap) {
        if (cropToFit) {
            bitmap = cropToTargetRatio(bitmap);
        }

        if (corners != null) {
            this.setImageBitmap(roundBitmap(bitmap));
        } else {
            this.setImageBitmap(bitmap);
        }
    }

    /**
     * Stores url first so that a request for another url finishing later is discarded; an empty
     * url shows defResid at once and requests nothing.
     */
    public void loadImage(String url, int defResid) {
        this.imageUrl = url;
        this.placeholderRes = defResid;
        if (TextUtils.isEmpty(url)) {
            this.setImageResource(defResid);
        } else {
            Bitmap bmp = BitmapProcessor.getBitmap(url);
            // A recycled cache entry counts as a miss; the placeholder is set only for a positive
            // resource id before the request is queued.
            if (bmp == null || bmp.isRecycled()) {
                if (defResid > 0) {
                    this.setImageResource(defResid);
                }
                BitmapProcessor.requestImage(url, this);
            } else {
                applyBitmap(bmp);
            }
        }
    }

    public void setCropToFit(boolean cropToFit) {
        this.cropToFit = cropToFit;
    }

    /** Return the expected size of target view */
    private int[] getTargetSize() {
        int targetWidth = getWidth();
        int targetHeight = getHeight();

        // Width and height stay 0 until the view has been laid out.
        if (targetWidth == 0 || targetHeight == 0) {
            // View is not in view root yet, get its size by layout params
            ViewGroup.LayoutParams lp = getLayoutParams();

            if (lp != null) {
                targetWidth = lp.width;
                targetHeight = lp.height;
            }
        }

        // MATCH_PARENT and WRAP_CONTENT are negative: then the view is measured too.
        if (targetWidth <= 0 || targetHeight <= 0) {
            // It still can not get valid hit, let's measure it
            measure(0, 0);
            // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the view's wanted
            // size with no parent limit; this may still be 0.
            targetWidth = getMeasuredWidth();
            targetHeight = getMeasuredHeight();
        }

        return new int[] { targetWidth, targetHeight };
    }

    private Bitmap cropToTargetRatio(Bitmap bmp) {
        float actualWidth = bmp.getWidth();
        float actualHeight = bmp.getHeight();
        if (actualWidth == 0 || actualHeight == 0) {
            return bmp;
        }

        int[] targetSize = getTargetSize();
        if (targetSize[0] == 0 || targetSize[1] == 0) {
            return bmp;
        }

        // Compares the bitmap's height with the height its width would need for the target ratio;
        // e.g. 400x300 into 200x200 gives 400*200/200 - 300 = 100, so the bitmap is too wide.
        float gap = (actualWidth * targetSize[1] / targetSize[0] - actualHeight);
        if (gap == 0) {
            return bmp;
        }

        int[] margins = new int[4];
        // E.g. 300x400 into 200x100 gives gap 150 - 400 = -250, so top and bottom each lose (400 -
        // 150) / 2 = 125 rows, leaving 300x150.
        if (gap < 0) {
            // limit to top and bottom
            margins[1] = (int) ((actualHeight - actualWidth * targetSize[1] / targetSize[0]) / 2);
            margins[3] = margins[1];
        } else {
            // limit to left and right
            margins[0] = (int) ((actualWidth - actualHeight * targetSize[0] / targetSize[1]) / 2);
            // For 400x300 into 200x200 both sides lose (400 - 300) / 2 = 50 columns, leaving
            // 300x300.
            margins[2] = margins[0];
        }

        try {
            // do crop
            Bitmap croppedBitmap;
            int left = margins[0];
            int top = margins[1];
            int right = margins[2];
            int bottom = margins[3];
            int width = bmp.getWidth() - left - right;
            int height = bmp.getHeight() - top - bottom;
            // The int casts can round both margins to 0, and then the original bitmap is kept.
            if (width != bmp.getWidth() || height != bmp.getHeight()) {
                croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(croppedBitmap);
                // Drawing at -left, -top moves the kept region to the origin; pixels outside the
                // new bitmap are clipped.
                canvas.drawBitmap(bmp, -left, -top, new Paint());
                bmp = croppedBitmap;
            }
        } catch (Throwable t) {
            // If allocation or drawing fails, bmp was not yet reassigned, so the uncropped bitmap
            // is returned.
            MobLog.getInstance().w(t);
        }

        return bmp;
    }

    /**
     * Works like loadImage with a bitmap placeholder; handleMessage prefers a usable
     * placeholderBitmap over placeholderRes when a load yields nothing.
     */
    public void loadImageWithFallback(String url, Bitmap placeholder) {
        this.imageUrl = url;
        this.placeholderBitmap = placeholder;
        if (TextUtils.isEmpty(url)) {
            this.setImageBitmap(placeholder);
        } else {
            Bitmap bmp = BitmapProcessor.getBitmap(url);
            if (bmp == null || bmp.isRecycled()) {
                if (placeholder != null && !placeholder.isRecycled()) {
                    this.setImageBitmap(placeholder);
                }
                BitmapProcessor.requestImage(url, this);
            } else {
                applyBitmap(bmp);
            }
        }
    }

    /**
     * Output is target-sized (bitmap-sized while the view has no size), and the source is scaled
     * into it. On any Throwable the input is returned unchanged.
     */
    private Bitmap roundBitmap(Bitmap bitmap) {
        final int color = 0xff424242;

        try {
            int[] targetSize = getTargetSize();
            // A view that has no size yet takes the bitmap's own.
            boolean sized = targetSize[0] > 0 && targetSize[1] > 0;
            int targetWidth = sized ? targetSize[0] : bitmap.getWidth();
            int targetHeight = sized ? targetSize[1] : bitmap.getHeight();

            float leftTopRadius = corners[0];
            float rightTopRadius = corners[1];
            float rightBottomRadius = corners[2];
            float leftBottomRadius = corners[3];

            final int bitmapWidth = bitmap.getWidth();
            final int bitmapHeight = bitmap.getHeight();

            Rect src = new Rect(0, 0, bitmapWidth, bitmapHeight);

            Bitmap shapedBitmap;

            // Both branches allocate targetWidth x targetHeight, since the sizes are equal in the
            // second.
            if (bitmapWidth != targetWidth || bitmapHeight != targetHeight) {
                shapedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            } else {
                shapedBitmap = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(shapedBitmap);
            final Paint paint = new Paint();
            Rect dst = new Rect(0, 0, targetWidth, targetHeight);

            paint.setAntiAlias(true);
            // Transparent start, so whatever the shape does not cover stays transparent in the
            // result.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // RoundRectShape takes eight values, an x and a y radius per corner, clockwise from
            // top-left, matching the order of corners.
            float[] outerR = new float[] { leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius };
            RectF rectF = new RectF(0, 0, 0, 0);
            RoundRectShape roundRectShape = new RoundRectShape(outerR, rectF, outerR);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            shapeDrawable.setBounds(dst);
            shapeDrawable.draw(canvas);

            // SRC_IN keeps the bitmap's pixels only where the shape was drawn, which cuts off the
            // corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // src is scaled to dst, so a bitmap of another aspect ratio is stretched to fill the
            // target.
            canvas.drawBitmap(bitmap, src, dst, paint);
            bitmap = shapedBitmap;
        } catch (Throwable t) {
            MobLog.getInstance().w(t);
        }

        return bitmap;
    }

    /**
     * A result whose url is blank or no longer matches imageUrl is nulled. It is still posted,
     * and then leaves the view as it is.
     */
    @Override
    public final void onBitmapLoaded(String url, Bitmap bitmap) {
        if (url == null || url.trim().length() <= 0 || !url.equals(imageUrl)) {
            bitmap = null;
        }

        // Cropping and rounding happen here, before posting, so handleMessage only sets the
        // finished bitmap.
        if (bitmap != null) {
            if (cropToFit) {
                bitmap = cropToTargetRatio(bitmap);
            }
            if (corners != null) {
                bitmap = roundBitmap(bitmap);
            }
        }

        // wait for a random time before posting loaded bitmap to UI
        Message msg = new Message();
        msg.what = MSG_LOAD_IMAGE;
        msg.obj = new Object[] { url, bitmap };
        // nextInt(300) gives a delay from 0 to 299 ms.
        MessageSender.sendMessageDelayed(msg, random.nextInt(300), this);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_IMAGE: {
                Object url = ((Object[]) msg.obj)[0];
                Object bitmap = ((Object[]) msg.obj)[1];

                // The url is checked again because another load may have started during the delay;
                // a result for an earlier url changes nothing.
                if (bitmap != null && url != null && url.equals(imageUrl)) {
                    this.setImageBitmap((Bitmap) bitmap);
                } else if (url != null && url.equals(imageUrl)) {
                    if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
                        this.setImageBitmap(placeholderBitmap);
                    } else {
                        this.setImageResource(placeholderRes);
                    }
                }
            } break;
        }

        return false;
    }

}
