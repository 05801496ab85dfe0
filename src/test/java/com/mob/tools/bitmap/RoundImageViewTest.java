package com.mob.tools.bitmap;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.solnotec.Screens;
import com.solnotec.StandInServer;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rounded view made in code, showing the pictures that the bitmap loader fetches for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundImageViewTest {
	private static final String PHOTO = "http://pic.images.example/photos/goods1.png";

	@Before
	public void prepare() throws Exception {
		StandInServer.start();
		BitmapProcessor.prepare(RuntimeEnvironment.getApplication());
		final CountDownLatch loaded = new CountDownLatch(1);
		BitmapProcessor.requestImage(PHOTO, new BitmapCallback() {
			public void onBitmapLoaded(String url, Bitmap bitmap) {
				loaded.countDown();
			}
		});
		assertTrue(loaded.await(20, SECONDS));
	}

	@Test
	public void aLateResultForAnEarlierPictureLeavesTheOneShown() throws Exception {
		RoundImageView view = new RoundImageView(RuntimeEnvironment.getApplication());
		String earlier = PHOTO + "?earlier";
		view.loadImage(earlier, 0);
		view.loadImage(PHOTO, 0);
		Drawable shown = view.getDrawable();
		assertNotNull(shown);

		for (long end = System.currentTimeMillis() + 20000; BitmapProcessor.getBitmap(earlier) == null
				&& System.currentTimeMillis() < end; ) {
			Screens.idle(50);
		}
		Screens.idle(500);
		assertSame(shown, view.getDrawable());
	}

	@Test
	public void aPictureShownBeforeTheViewHasASizeIsStillRounded() throws Exception {
		RoundImageView view = new RoundImageView(RuntimeEnvironment.getApplication());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setRadius(10);
		view.loadImage(PHOTO, 0);
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
		assertEquals(255, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
	}
}
