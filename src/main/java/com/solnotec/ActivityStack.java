/*
 * Keeps a static stack of the open activities, which callers push and remove. It can finish all of
 * them, or only those of one class, and can then kill the process. The finish loops walk a copy of
 * the stack, so removeActivity calls made during a loop do not disturb the iteration.
 */
package com.solnotec;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 文件描述：打开的activity栈。BaseActivity在onCreate时入栈，在onDestroy时出栈。
 */
public final class ActivityStack {
	private static final Stack<Activity> activities = new Stack<Activity>();
	private static final ActivityStack instance = new ActivityStack();

	public static ActivityStack getInstance() {
		return instance;
	}

	private ActivityStack() {
	}

	public static void addActivity(Activity activity) {
		activities.push(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭栈中该类的所有activity。
	 */
	public void finishActivity(Class<? extends Activity> cls) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// This is an exact class match, so activities of a subclass of cls stay open.
			if (activity.getClass() == cls) {
				activity.finish();
			}
		}
	}

	public static void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	/**
	 * 关闭所有activity并结束进程。
	 */
	public static void exitApp(Context context) {
		finishAll();
		Process.killProcess(Process.myPid());
	}
}
