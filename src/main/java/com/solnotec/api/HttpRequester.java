/*
 * Wraps a BaseTask: the constructor gives the task its context and result callback, and each send
 * hands the string parameters to the task's execute.
 */
package com.solnotec.api;

import android.content.Context;

import com.solnotec.callback.RequestCallback;

/**
 * 网络请求器，通过任务执行请求并把结果交给回调
 * 
 */
public final class HttpRequester {
	public HttpRequester(BaseTask task, Context context,
			RequestCallback callback) {
		this.task = task;
		this.task.setContext(context);
		this.task.setCallback(callback);
	}

	public final void send(String... params) {
		if (this.task != null) {
			this.task.execute(params);
		}
	}

	private BaseTask task = null;
}
