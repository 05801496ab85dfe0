package com.solnotec.callback;

/**
 * 重新尝试某件事的回调
 */
public interface RetryCallback {
	/**
	 * 重新尝试
	 */
	void onRetry();
}
