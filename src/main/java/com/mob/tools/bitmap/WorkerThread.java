/*
 * Threads that drain a processor's queues while hasPendingTasks is set. The primary worker takes
 * pendingTasks, answers memory-cache hits, decodes files already on disk, and moves requests that
 * need the network to waitingTasks. Other workers take waitingTasks first, then pendingTasks, and
 * download them. Each loaded bitmap goes into the memory cache and then to the request's listener,
 * and lastActiveTime is refreshed after each pass so the watchdog can spot stalls.
 */
package com.mob.tools.bitmap;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.mob.tools.MobLog;
import com.mob.tools.http.RequestHelper;
import com.mob.tools.utils.BitmapUtils;
import com.mob.tools.utils.FileNameUtils;

final class WorkerThread extends Thread {
	BitmapProcessor processor;
	BitmapRequest currentRequest;
	long lastActiveTime;
	boolean primary;

	public WorkerThread(BitmapProcessor processor) {
		this.processor = processor;
		lastActiveTime = System.currentTimeMillis();
	}

	/**
	 * Swallows anything super.interrupt throws, so the watchdog's replacement of a stalled worker
	 * carries on.
	 */
	public final void interrupt() {
		try {
			super.interrupt();
		} catch (Throwable t) {
			// ignore
		}
	}

	public final void run() {
		// Any Throwable from one pass is logged and the loop continues, so one bad request does
		// not end the thread.
		while (processor.hasPendingTasks) {
			try {
				if (primary) {
					loadNext();
				} else {
					fetchPending();
				}
			} catch (Throwable t) {
				MobLog.getInstance().w(t);
			}
		}
	}

	/** 共享的方式获取待办的任务 */
	private void fetchPending() throws IOException, InterruptedException {
		BitmapRequest req = null;
		if (processor.waitingTasks.size() > 0) {
			req = processor.waitingTasks.remove(0);
		}

		if (req == null) {
			if (processor.pendingTasks.size() > 0) {
				req = processor.pendingTasks.remove(0);
			}
		}

		if (req != null) {
			Bitmap bitmap = processor.memoryCache.get(req.url);
			if (bitmap != null) {
				currentRequest = req;
				currentRequest.worker = this;
				req.deliverBitmap(bitmap);
			} else {
				download(req);
			}

			lastActiveTime = System.currentTimeMillis();
		}else {
			lastActiveTime = System.currentTimeMillis();
			// When both queues are empty, sleeps 30 ms before polling again.
			sleep(30);
		}
	}

	/** 主力读取待办任务 */
	private void loadNext() throws IOException, InterruptedException {
		BitmapRequest req = null;
		if (processor.pendingTasks.size() > 0) {
			req = processor.pendingTasks.remove(0);
		}

		if (req != null) {
			Bitmap bitmap = processor.memoryCache.get(req.url);
			if (bitmap != null) {
				currentRequest = req;
				currentRequest.worker = this;
				req.deliverBitmap(bitmap);
			} else {
				File file = new File(processor.cacheDir, FileNameUtils.fromUrl(req.url));
				if (file.exists()) {
					// 有缓存，直接让主力下载
					download(req);
					lastActiveTime = System.currentTimeMillis();
					return;
				}

				// 没有缓存，将请求加入等待队列，交给其他线程下载
				if (processor.waitingTasks.size() > processor.trimSize) {
					// 等待队列超出最长，则丢掉一堆待等待读取的旧图
					while (processor.pendingTasks.size() > 0) {
						processor.pendingTasks.remove(0);
					}
					// Also drops the oldest waiting request; e.g. with trimSize 10 and 11 waiting,
					// one is removed and the new one added, giving 11 again.
					processor.waitingTasks.remove(0);
				}
				processor.waitingTasks.add(req);
			}

			lastActiveTime = System.currentTimeMillis();
		}
		else {
			lastActiveTime = System.currentTimeMillis();
			sleep(30);
		}
	}

	/** 下载图片 */
	private void download(final BitmapRequest req) throws IOException {
		currentRequest = req;
		currentRequest.worker = this;

		// PNG and GIF URLs are re-encoded as PNG on disk and all others as JPEG; the test is a
		// case-insensitive suffix match on the whole URL.
		final boolean png = req.url.toLowerCase().endsWith("png")
				|| req.url.toLowerCase().endsWith("gif");
		final File file = new File(processor.cacheDir, FileNameUtils.fromUrl(req.url));

		Bitmap bmp = null;
		if (file.exists()) {
			bmp = BitmapUtils.decodeFile(file.getAbsolutePath());
			if (bmp != null) {
				processor.memoryCache.put(req.url, bmp);
				req.deliverBitmap(bmp);
			}
			currentRequest = null;
		} else {
			RequestHelper client = new RequestHelper();
			// rawGet hands the body stream to DownloadCallback, which decodes, saves and delivers
			// it.
			client.rawGet(req.url, new DownloadCallback(this, file, png, req));
		}
		currentRequest = null;
	}

	/**
	 * Replaces file with bmp compressed at quality 100, creating parent directories; on any
	 * failure the partial file is deleted so a later load does not find it.
	 */
	static void saveBitmap(Bitmap bmp, File file, boolean png) {
		try {
			if (file.exists()) {
				file.delete();
			}

			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}

			file.createNewFile();
			Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			if (png) {
				format = Bitmap.CompressFormat.PNG;
			}
			FileOutputStream fout = new FileOutputStream(file);
			bmp.compress(format, 100, fout);
			fout.flush();
			fout.close();
		} catch (Throwable t) {
			if (file.exists()) {
				file.delete();
			}
		}
	}

}
