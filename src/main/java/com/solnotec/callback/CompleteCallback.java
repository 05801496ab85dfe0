package com.solnotec.callback;

/**
 * 完成一个任务后的回调
 */
public interface CompleteCallback {
	/**
	 * 完成任务回调命令方法
	 */
	void onComplete();
}
