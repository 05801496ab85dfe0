package com.mob.tools.bitmap;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.mob.tools.utils.FileNameUtils;
import com.solnotec.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapProcessorTest {
	private static final String PHOTO = "http://pic.images.example/photos/goods1.png";
	private static final String PHOTO_FILE = "stubs/server/files/photos/goods1.png";

	/** Counts the deliveries of one request and keeps the processor of the worker that made them. */
	private static final class Delivery implements BitmapCallback {
		final CountDownLatch loaded = new CountDownLatch(1);
		final AtomicInteger count = new AtomicInteger();
		volatile Bitmap bitmap;
		volatile BitmapProcessor processor;

		public void onBitmapLoaded(String url, Bitmap bitmap) {
			this.bitmap = bitmap;
			processor = ((WorkerThread) Thread.currentThread()).processor;
			count.incrementAndGet();
			loaded.countDown();
		}
	}

	@Before
	public void prepare() throws Exception {
		StandInServer.start();
		BitmapProcessor.prepare(RuntimeEnvironment.getApplication());
	}

	@Test
	public void loadsAPictureFromItsUrlIntoBothCaches() throws Exception {
		Delivery delivery = new Delivery();
		BitmapProcessor.requestImage(PHOTO, delivery);
		assertTrue(delivery.loaded.await(20, SECONDS));

		assertTrue(delivery.bitmap.sameAs(BitmapFactory.decodeStream(new FileInputStream(PHOTO_FILE))));
		assertSame(delivery.bitmap, BitmapProcessor.getBitmap(PHOTO));
		assertTrue(new File(delivery.processor.cacheDir, FileNameUtils.fromUrl(PHOTO)).isFile());
	}

	@Test
	public void aPictureTheServerLacksComesOnlyFromTheDiskCacheAndOnce() throws Exception {
		String missing = "http://pic.images.example/photos/missing.png";
		Delivery notFound = new Delivery();
		BitmapProcessor.requestImage(missing, notFound);
		assertFalse(notFound.loaded.await(2, SECONDS));

		String copy = PHOTO + "?copy";
		Delivery fetched = new Delivery();
		BitmapProcessor.requestImage(copy, fetched);
		assertTrue(fetched.loaded.await(20, SECONDS));
		File cacheDir = fetched.processor.cacheDir;
		Files.copy(new File(cacheDir, FileNameUtils.fromUrl(copy)).toPath(),
				new File(cacheDir, FileNameUtils.fromUrl(missing)).toPath());

		Delivery cached = new Delivery();
		BitmapProcessor.requestImage(missing, cached);
		assertTrue(cached.loaded.await(20, SECONDS));
		Thread.sleep(500);
		assertEquals(1, cached.count.get());
		assertEquals(fetched.bitmap.getWidth(), cached.bitmap.getWidth());
		assertEquals(0, notFound.count.get());
	}

}
