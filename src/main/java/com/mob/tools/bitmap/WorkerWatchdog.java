/*
 * Timer that periodically logs the cache and queue sizes and keeps the processor's worker array
 * staffed, starting missing workers and replacing any that have stayed idle too long.
 */
package com.mob.tools.bitmap;

import java.util.Timer;

import com.mob.tools.MobLog;

final class WorkerWatchdog extends Timer {
	BitmapProcessor processor;

	public WorkerWatchdog(BitmapProcessor processor) {
		this.processor = processor;
		// Starts at once and repeats every maxQueueSize ms; with the hundred-tick countdown, a
		// value of 100 means a check every 10 seconds.
		schedule(new WatchdogTask(this), 0, processor.maxQueueSize);
	}

	void checkWorkers() {
		int cacheSize = 0;
		if (processor.memoryCache != null) {
			cacheSize = processor.memoryCache.size();
		}
		MobLog.getInstance().d(">>>> BitmapProcessor.cachePool: " + cacheSize);

		int size = 0;
		if (processor.pendingTasks != null) {
			size = processor.pendingTasks.size();
		}
		MobLog.getInstance().d(">>>> BitmapProcessor.reqList: " + size);

		if (processor.hasPendingTasks) {
			long now = System.currentTimeMillis();
			for (int i = 0; i < processor.downloadThreads.length; i++) {
				if (processor.downloadThreads[i] == null) {
					processor.downloadThreads[i] = new WorkerThread(processor);
					processor.downloadThreads[i].setName("worker " + i);
					// Slot 0 is always the primary worker that sorts requests; the other slots
					// download.
					processor.downloadThreads[i].primary = i == 0;
					processor.downloadThreads[i].start();
				} else {
					long idle = now - processor.downloadThreads[i].lastActiveTime;
					// The idle limit is maxQueueSize*100 ms, e.g. 10 s for 100; the old thread is
					// interrupted and a new one takes its slot and primary flag.
					if (idle > processor.maxQueueSize * 100) {
						// 当前线程阻塞过久，替换为新线程
						processor.downloadThreads[i].interrupt();

						boolean primary = processor.downloadThreads[i].primary;
						processor.downloadThreads[i] = new WorkerThread(processor);
						processor.downloadThreads[i].setName("worker " + i);
						processor.downloadThreads[i].primary = primary;
						processor.downloadThreads[i].start();
					}
				}
			}
		}
	}

}
