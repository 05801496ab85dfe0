/*
 * Before each test a ZoomImageView is laid out at 300 by 300 and given a 2 by 1 bitmap, red on the
 * left and blue on the right. One test reads the turned bitmap back from the view's drawable. The
 * other feeds hand-built finger events through dispatchTouchEvent and reads the x translation of
 * the image matrix before and after.
 */
package com.mob.tools.bitmap;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The zoomable view made in code: its turns, and a drag carried through a pinch by either finger. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomImageViewTest {
	/**
	 * show rebuilds it before each test, so no zoom or pan carries from one test to the next.
	 */
	private ZoomImageView view;

	@Before
	public void show() {
		view = new ZoomImageView(RuntimeEnvironment.getApplication());
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 300, 300);
		Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(0, 0, Color.RED);
		bitmap.setPixel(1, 0, Color.BLUE);
		view.setBitmap(bitmap);
	}

	/** Fingers at the given x, y pairs, the first at index 0. */
	private static MotionEvent touch(int action, float... xy) {
		// Two floats per finger, so (120, 100, 220, 100) gives two pointers with ids 0 and 1; an
		// odd last value is dropped.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Both times are zero; the pointer count and the two arrays come from the loop above.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private float shiftX() {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		// Only the x shift is read, as every move in the drag test is horizontal.
		return values[Matrix.MTRANS_X];
	}

	@Test
	public void rotateLeftTurnsThePictureCounterClockwise() {
		view.rotateLeft();
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Turning the 2 by 1 picture counterclockwise makes it 1 wide and 2 high, with the blue
		// right-hand pixel on top and the red one below.
		assertEquals(1, shown.getWidth());
		assertEquals(Color.BLUE, shown.getPixel(0, 0));
		assertEquals(Color.RED, shown.getPixel(0, 1));
	}

	@Test
	public void aDragCarriesIntoAPinchAndOnWithTheFingerLeft() {
		float start = shiftX();
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 120, 100));
		// The pointer index sits in the action's upper bits, so this is finger 1 going down at 220
		// while finger 0 stays at 120.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				120, 100, 220, 100));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 120, 100, 220, 100));
		// Neither finger moved after the second one came down, so the shift is still the 20 pixels
		// of the one-finger drag from 100 to 120.
		assertEquals(start + 20, shiftX(), 0.01f);

		// With no index bits the action lifts pointer 0, leaving the finger at 220.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 120, 100, 220, 100));
		// The one pointer left moves from 220 to 250, and those 30 pixels add to the earlier 20
		// for 50 in all.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 250, 100));
		assertEquals(start + 50, shiftX(), 0.01f);
	}
}
