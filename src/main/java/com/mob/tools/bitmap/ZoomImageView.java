/*
 * Shows a bitmap placed only by the view's image matrix. The user can move it with one finger,
 * pinch-scale it with two, step the zoom, and turn it by quarter turns. setBitmap fits and centres
 * the image; every later operation copies the view's current matrix into imageMatrix, changes it
 * and pushes it back with setImageMatrix, so the view's matrix is the single record of position
 * and scale. During a gesture, savedMatrix and startPoint hold the state at the start of the
 * current phase, and each move rebuilds the matrix from them. Rotation replaces sourceBitmap
 * itself, so setBitmap must run before rotateLeft or rotateRight; cropBitmap cuts a region from a
 * snapshot of what is on screen.
 */
package com.mob.tools.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.mob.tools.MobLog;
import com.mob.tools.utils.BitmapHelper;

/**
 * 
 * 可缩放旋转的图片预览组件
 * <p>
 * 该组件包括以下功能：<br> <p>
 * 1、拖动（两指和单指都可以）<br>
 * 2、缩放（两指）<br>
 * 3、顺时针旋转90度<br>
 * 4、逆时针旋转90度<br>
 * <p> 
 *  图片修改完成后，调用ZoomImageView.cropBitmap来截取视图中指定区域的图片，并以Bitmap的格式返回
 *
 */
public final class ZoomImageView extends ImageView implements View.OnTouchListener {
	/**
	 * Touch modes: DRAG follows pointer 0, DRAG_SECOND follows the second finger (then pointer 0)
	 * after the first lifts, ZOOM scales by the change in finger distance.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_DRAG_SECOND = 2;
	private static final int MODE_ZOOM = 3;
	/**
	 * The bitmap being shown; the rotate methods recycle it and replace it with a turned copy.
	 */
	private Bitmap sourceBitmap;

	/**
	 * Working copy of the view's matrix, rebuilt by each operation before it is passed to
	 * setImageMatrix.
	 */
	private Matrix imageMatrix;
	/**
	 * Matrix at the start of the current drag or pinch phase; each move applies its total offset
	 * or scale to this snapshot rather than to the last frame, so per-event errors do not build
	 * up.
	 */
	private Matrix savedMatrix;

	/**
	 * Screen position of the tracked finger when the current drag phase began.
	 */
	private float[] startPoint;
	/**
	 * Squared distance between the two fingers when the pinch began.
	 */
	private float oldDistance;
	private int mode;
	/**
	 * Squared by init, so it can be compared with squared move distances without a square root.
	 */
	private int touchSlop;

	private MatrixChangeListener listener;

	public ZoomImageView(Context context) {
		super(context);
		init(context);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		ViewConfiguration conf = ViewConfiguration.get(context);
		touchSlop = conf.getScaledTouchSlop();
		// Example: a slop of 8 px is stored as 64.
		touchSlop *= touchSlop;
		// The image is placed by its matrix alone.
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(this);
	}

	public void setListener(MatrixChangeListener listener) {
		this.listener = listener;
		if (imageMatrix != null) {
			// 监听器目前不会被回调
			setImageMatrix(imageMatrix);
		}
	}

	/**
	 * Fits the bitmap inside the view without cropping, keeping its aspect ratio, and centres it
	 * on the spare axis; the view's current width and height are read here, so the result depends
	 * on the view having been laid out.
	 */
	public void setBitmap(Bitmap bitmap) {
		sourceBitmap = bitmap;
		setImageBitmap(bitmap);

		int[] wh = new int[] { getWidth(), getHeight() };
		int[] sbwh = new int[] { sourceBitmap.getWidth(), sourceBitmap.getHeight() };
		int[] viewwh = new int[2];
		// Example: a 2000x1000 bitmap in a 1080x1920 view has ratio 2 against 0.5625, so it is
		// wide and becomes 1080x540 (1080*1000/2000, plus 0.5 for rounding), with scale 0.54 on
		// both axes and offset (0, 690).
		if ((float) sbwh[0] / sbwh[1] > (float) wh[0] / wh[1]) {
			// 宽图，按视图宽度缩放
			viewwh[0] = wh[0];
			viewwh[1] = (int) ((float) wh[0] * sbwh[1] / sbwh[0] + 0.5f);
		} else {
			// 长图，按视图高度缩放
			viewwh[1] = wh[1];
			viewwh[0] = (int) ((float) wh[1] * sbwh[0] / sbwh[1] + 0.5f);
		}
		int[] offset = new int[] { (wh[0] - viewwh[0]) / 2, (wh[1] - viewwh[1]) / 2 };
		// Scale per axis from source to fitted size; the two can differ slightly because of the
		// rounding above.
		float[] scale = new float[] { (float) viewwh[0] / sbwh[0], (float) viewwh[1] / sbwh[1] };

		imageMatrix = new Matrix();
		imageMatrix.set(getImageMatrix());
		imageMatrix.postScale(scale[0], scale[1]);
		imageMatrix.postTranslate(offset[0], offset[1]);
		setImageMatrix(imageMatrix);
	}

	/**
	 * Bakes a quarter turn into a new bitmap instead of the matrix, then recentres it at the
	 * current scale. These values map (x,y) to (y,-x), a counter-clockwise turn on the screen;
	 * createBitmap shifts the result back to start at 0,0.
	 */
	public void rotateLeft() {
		// Any failure, such as running out of memory while creating the turned bitmap, is logged
		// rather than thrown to the caller.
		try {
			imageMatrix = new Matrix();
			float[] mv = new float[] { 0, 1F, 0f, -1F, 0, 0f, 0, 0, 1f };
			imageMatrix.setValues(mv);
			Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), 
					sourceBitmap.getHeight(), imageMatrix, true);
			// The old bitmap is recycled only once a usable replacement exists; otherwise the
			// current one stays in use.
			if (bitmap != null && !bitmap.isRecycled()) {
				sourceBitmap.recycle();
				sourceBitmap = bitmap;
			}
			setImageBitmap(sourceBitmap);

			// The scale is read back from the view's matrix as mv[0] and mv[4], and only the
			// translation terms mv[2] and mv[5] are replaced to centre the turned image at that
			// scale; example: a turned 800x600 bitmap at scale 1.35 in a 1080x1920 view is
			// 1080x810 on screen, so the offset becomes (0, 555).
			imageMatrix = new Matrix();
			imageMatrix.set(getImageMatrix());
			imageMatrix.getValues(mv);
			int[] wh = new int[] { getWidth(), getHeight() };
			float[] sbwh = new float[] {mv[0] * sourceBitmap.getWidth(), mv[4] * sourceBitmap.getHeight()};
			float[] offset = new float[] { (wh[0] - sbwh[0]) / 2, (wh[1] - sbwh[1]) / 2 };
			mv[2] = offset[0];
			mv[5] = offset[1];
			imageMatrix.setValues(mv);

			setImageMatrix(imageMatrix);
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
	}

	/**
	 * Same steps as rotateLeft with the opposite quarter turn: (x,y) maps to (-y,x).
	 */
	public void rotateRight() {
		try {
			imageMatrix = new Matrix();
			float[] mv = new float[] { 0, -1F, 0f, 1F, 0, 0f, 0, 0, 1f };
			imageMatrix.setValues(mv);
			Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), 
					sourceBitmap.getHeight(), imageMatrix, true);
			// As in rotateLeft, the previous bitmap is dropped only after the turned copy is
			// usable.
			if (bitmap != null && !bitmap.isRecycled()) {
				sourceBitmap.recycle();
				sourceBitmap = bitmap;
			}
			setImageBitmap(sourceBitmap);

			imageMatrix = new Matrix();
			imageMatrix.set(getImageMatrix());
			imageMatrix.getValues(mv);
			int[] wh = new int[] { getWidth(), getHeight() };
			float[] sbwh = new float[] {mv[0] * sourceBitmap.getWidth(), mv[4] * sourceBitmap.getHeight()};
			float[] offset = new float[] { (wh[0] - sbwh[0]) / 2, (wh[1] - sbwh[1]) / 2 };
			mv[2] = offset[0];
			mv[5] = offset[1];
			imageMatrix.setValues(mv);

			setImageMatrix(imageMatrix);
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
	}

	/**
	 * Scales by 1.072 about the view's top-left corner, since postScale is given no pivot, so the
	 * image also drifts away from that corner.
	 */
	public void zoomIn() {
		imageMatrix = new Matrix();
		imageMatrix.set(getImageMatrix());
		imageMatrix.postScale(1.072f, 1.072f);
		setImageMatrix(imageMatrix);
	}

	/**
	 * Scales by 0.933, close to the inverse of zoomIn: one step in and one out leaves a scale of
	 * about 1.0002 (1.072 x 0.933).
	 */
	public void zoomOut() {
		imageMatrix = new Matrix();
		imageMatrix.set(getImageMatrix());
		imageMatrix.postScale(.933f, .933f);
		setImageMatrix(imageMatrix);
	}

	/**
	 * Returns the pixels of rectangle r, in view coordinates, from a snapshot of the view as drawn
	 * with its current matrix; it returns null if the snapshot fails or the rectangle does not
	 * fit, since createBitmap's exception is caught and logged.
	 */
	public Bitmap cropBitmap(Rect r) {
		Bitmap bm = null;
		try {
			Bitmap original = BitmapHelper.captureView(this, getWidth(), getHeight());
			if (original == null) {
				MobLog.getInstance().w("ivPhoto.getDrawingCache() returns null");
			} else {
				bm = Bitmap.createBitmap(original, r.left, r.top, r.width(), r.height());
				// The full snapshot is released once the region has been cut from it.
				original.recycle();
			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return bm;
	}

	/**
	 * The action is not masked, so the pointer index is part of the value: the POINTER_2 cases are
	 * events of pointer 1, the plain POINTER cases those of pointer 0, and a third finger's events
	 * fall to default. Handled events, and any that throw, are consumed.
	 */
	public final boolean onTouch(View v, MotionEvent event) {
		try {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// A new gesture starts from the matrix currently on screen.
					imageMatrix = new Matrix();
					imageMatrix.set(getImageMatrix());
					savedMatrix = new Matrix();
					savedMatrix.set(imageMatrix);
					float x = event.getX(0);
					float y = event.getY(0);
					startPoint = new float[] { x, y };
					mode = MODE_DRAG;
				} break;
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_POINTER_2_DOWN: {
					float x1 = event.getX(0);
					float y1 = event.getY(0);
					float x2 = event.getX(1);
					float y2 = event.getY(1);
					float xSpace = x1 - x2;
					float ySpace = y1 - y2;
					// 使用勾股定理计算两点之间距离的平方
					oldDistance = (xSpace * xSpace) + (ySpace * ySpace);
					// The distance stays squared; the square root is taken once in the zoom step.
					// Zooming starts from where a drag has moved the image.
					savedMatrix.set(imageMatrix);
					mode = MODE_ZOOM;
				} break;
				case MotionEvent.ACTION_UP: {
					// Only a gesture that stayed a single-finger drag and ended within the slop
					// counts as a tap; example: with a squared slop of 64, a finish 5 px right and
					// 5 px down gives 50, so performClick runs.
					float dx = event.getX(0) - startPoint[0];
					float dy = event.getY(0) - startPoint[1];
					if (mode == MODE_DRAG) {
						if (dx*dx+dy*dy <= touchSlop) {
							performClick();
						}
					}
					mode = MODE_NONE;
				} break;
				case MotionEvent.ACTION_POINTER_2_UP: {
					// 第二根手指抬起，恢复为第一根手指拖动
					float x = event.getX(0);
					float y = event.getY(0);
					startPoint = new float[] { x, y };
					// Re-anchoring both the start point and the matrix lets the remaining finger
					// continue the drag without a jump.
					savedMatrix.set(imageMatrix);
					mode = MODE_DRAG;
				} break;
				case MotionEvent.ACTION_POINTER_UP: {
					// 第一根手指抬起，改为第二根手指拖动
					float x = event.getX(1);
					float y = event.getY(1);
					startPoint = new float[] { x, y };
					savedMatrix.set(imageMatrix);
					mode = MODE_DRAG_SECOND;
				} break;
				case MotionEvent.ACTION_MOVE: {
					if (mode == MODE_DRAG) {
						float x = event.getX(0);
						float y = event.getY(0);
						float dx = x - startPoint[0];
						float dy = y - startPoint[1];
						// The matrix becomes the phase snapshot plus the whole offset since the
						// phase began.
						imageMatrix.set(savedMatrix);
						imageMatrix.postTranslate(dx, dy);
					} else if (mode == MODE_DRAG_SECOND) {
						// The second finger is the only one left, at index 0.
						float x = event.getX(0);
						float y = event.getY(0);
						float dx = x - startPoint[0];
						float dy = y - startPoint[1];
						imageMatrix.set(savedMatrix);
						imageMatrix.postTranslate(dx, dy);
					} else if (mode == MODE_ZOOM) {
						float x1 = event.getX(0);
						float y1 = event.getY(0);
						float x2 = event.getX(1);
						float y2 = event.getY(1);
						float xSpace = x1 - x2;
						float ySpace = y1 - y2;
						// 使用勾股定理计算两点之间距离的平方
						float newDistance = (xSpace * xSpace) + (ySpace * ySpace);
						// Both distances are squared, so the square root of their ratio is the
						// true ratio; example: fingers moving from 100 px apart (10000) to 150 px
						// (22500) give sqrt(2.25) = 1.5.
						imageMatrix.set(savedMatrix);
						//得到两次距离相除的缩放因子
						float scale = FloatMath.sqrt(newDistance / oldDistance);
						//从x1、y1到x2、y2的缩放中点坐标
						float[] midPoint = new float[] { (x1 + x2) / 2, (y1 + y2) / 2 };
						//依据中点坐标进行缩放
						imageMatrix.postScale(scale, scale, midPoint[0], midPoint[1]);
					}
				} break;
				default:
					// Other actions, such as a cancel or a third finger, leave the matrix
					// untouched and are not consumed.
					return false;
			}
			// A single call applies the changed matrix for every handled action.
			setImageMatrix(imageMatrix);
			//消费该事件
			return true;
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return true;
	}
}
