package com.mob.tools.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.mob.tools.utils.R;

import java.io.File;
import java.util.Vector;

/**
 * A bitmap processing facility that supports image queue downloading and lru caching 
 */
public final class BitmapProcessor {
	/**
	 * When pending requests exceed the trigger size of 120, the queue is trimmed oldest-first down
	 * to 100.
	 */
	private static final int THREAD_COUNT = 3;
	private static final int MAX_QUEUE_SIZE = 200;
	private static final int MIN_QUEUE_SIZE = 100;
	private static final int QUEUE_TRIGGER_SIZE = 120;
	private static final int CACHE_SIZE = 50;

	/** Singleton instance of this class */
	private static BitmapProcessor instance;

	/** The upper boundary of pending queue size */
	int maxQueueSize = MAX_QUEUE_SIZE;

	/** The lower boundary of pending queue size */
	int trimSize = MIN_QUEUE_SIZE;

	/** The upper boundary in resizing trigger */
	private int triggerSize = QUEUE_TRIGGER_SIZE;

	/** The work queue of this processor */
	Vector<BitmapRequest> pendingTasks;

	/** The waiting queue of this processor */
	Vector<BitmapRequest> waitingTasks;

	/** The download threads */
	WorkerThread[] downloadThreads;

	/** The watchdog of the worker threads, cancelled on release */
	private WorkerWatchdog timer;

	/** A dummy indicator that indicates if there're unfinished tasks */
	boolean hasPendingTasks;

	/** The image cache directory */
	File cacheDir;

	/** The in-memory cache use to keep bitmap */
	LruCache<String, Bitmap> memoryCache;

	/**
	 * Worker slots start null. release skips null slots when interrupting.
	 */
	private BitmapProcessor(Context context) {
		pendingTasks = new Vector<BitmapRequest>();
		waitingTasks = new Vector<BitmapRequest>();
		downloadThreads = new WorkerThread[THREAD_COUNT];
		memoryCache = new LruCache<String, Bitmap>(CACHE_SIZE);
		cacheDir = new File(R.getImageCachePath(context));
		timer = new WorkerWatchdog(this);
	}

	/**
	 * Return the bitmap of the specified url from memory cache, or null.
	 */
	public static Bitmap getBitmap(String url) {
		// Before prepare, or after release, every lookup is a cache miss.
		return instance == null ? null : instance.memoryCache.get(url);
	}

	/**
	 * Start this bitmap processor.
	 */
	private static void markStarted() {
		if (instance == null) {
			throw new RuntimeException("Call BitmapProcessor.prepare(String) before start");
		} else {
			instance.hasPendingTasks = true;
		}
	}

	/**
	 * Prepare for using of BitmapProcessor.
	 */
	public static synchronized void prepare(Context context) {
		initInstance(context);
	}

	/**
	 * Queue a request for the image at the specified url.
	 */
	public static void requestImage(String url, BitmapCallback listener) {
		// Silently ignored before prepare or for a null url.
		if (instance != null && url != null) {
			BitmapRequest request = new BitmapRequest();
			request.url = url;
			request.listener = listener;
			instance.pendingTasks.add(request);

			// For example, the 121st request exceeds the trigger of 120 and drops the 21 oldest
			// entries from index 0, leaving 100.
			int size = instance.pendingTasks.size();
			if (size > instance.triggerSize) {
				while (instance.pendingTasks.size() > instance.trimSize) {
					instance.pendingTasks.remove(0);  // removed older ones
				}
			}

			// Runs after the add, so hasPendingTasks is set once a request is queued.
			markStarted();
		}
	}

	/** Remove everything and release the downloader */
	private static void release() {
		if (instance != null) {
			instance.hasPendingTasks = false;
			instance.pendingTasks.clear();
			instance.timer.cancel();
			for (int i = 0; i < instance.downloadThreads.length; i++) {
				if (instance.downloadThreads[i] != null) {
					instance.downloadThreads[i].interrupt();
				}
			}
			// After this, getBitmap returns null and requestImage ignores calls until prepare runs
			// again.
			instance = null;
		}
	}

	/** Initialize the singleton instance of BitmapProcessor. */
	private synchronized static void initInstance(Context context) {
		if (instance == null) {
			// The application context keeps the singleton from holding on to an Activity.
			instance = new BitmapProcessor(context.getApplicationContext());
		}
	}

}
