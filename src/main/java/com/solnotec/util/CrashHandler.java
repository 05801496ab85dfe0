/*
 * A single shared instance becomes the default uncaught-exception handler once init runs. On a
 * crash it logs the exception and writes the stack trace to a new crash-<millis>.log file. It then
 * passes the crash to the handler that was installed before init, if there was one.
 */
package com.solnotec.util;

import android.content.Context;
import android.util.Log;

import com.solnotec.config.AppConstants;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 文件描述：未捕获异常处理。崩溃信息写入日志和应用files目录下的{@link AppConstants#CRASH_DIR}，
 * 然后交给原来的默认处理器。
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static final CrashHandler instance = new CrashHandler();
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	private CrashHandler() {
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init keeps the handler found the first time, so a crash is not handed to itself.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
		saveCrashInfo(ex);
		if (defaultHandler != null) {
			// Without a previous handler, the crash stops here after being saved.
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Throwable ex) {
		File dir = new File(context.getFilesDir(), AppConstants.CRASH_DIR);
		FileUtils.ensureDir(dir.getPath());
		PrintWriter writer = null;
		try {
			// Any failure to open or write the file is only logged, so the crash still reaches
			// defaultHandler.
			writer = new PrintWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"), "UTF-8");
			ex.printStackTrace(writer);
		} catch (IOException e) {
			Log.e(TAG, "crash log not written", e);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
