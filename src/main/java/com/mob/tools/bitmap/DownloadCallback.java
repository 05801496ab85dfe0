/*
 * Receives the HTTP body of a bitmap download, decodes it, writes it to the disk cache file, puts
 * it in the memory cache and hands it to the request, clearing the worker's current request on
 * every return path.
 */
package com.mob.tools.bitmap;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

import com.mob.tools.http.StreamCallback;
import com.mob.tools.utils.BitmapUtils;

final class DownloadCallback implements StreamCallback {
	final File file;
	final WorkerThread worker;
	final BitmapRequest request;
	final boolean png;

	DownloadCallback(WorkerThread worker, File file, boolean png,
			BitmapRequest request) {
		this.worker = worker;
		this.file = file;
		this.png = png;
		this.request = request;
	}

	public final void onStreamReceived(InputStream stream) {
		SkipFullyInputStream sfis = new SkipFullyInputStream(stream);
		Bitmap bitmap = BitmapUtils.decodeStream(sfis, 1);
		// A failed decode saves nothing and never calls the listener.
		if (bitmap == null || bitmap.isRecycled()) {
			worker.currentRequest = null;
			return;
		}

		WorkerThread.saveBitmap(bitmap, file, png);

		if (bitmap != null) {
			worker.processor.memoryCache.put(request.url, bitmap);
			request.deliverBitmap(bitmap);
		}
		worker.currentRequest = null;
	}

}
