/*
 * Timer tick that, while the processor has pending tasks, runs the watchdog check on the first
 * tick and every hundredth after.
 */
package com.mob.tools.bitmap;

import java.util.TimerTask;

final class WatchdogTask extends TimerTask {
	final WorkerWatchdog monitor;
	private int ticksLeft;

	WatchdogTask(WorkerWatchdog monitor) {
		this.monitor = monitor;
	}

	public final void run() {
		if (monitor.processor.hasPendingTasks) {
			ticksLeft--;
			if (ticksLeft <= 0) {
				ticksLeft = 100;
				monitor.checkWorkers();
			}
		}
	}

}
