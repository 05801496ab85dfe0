/*
 * Reports the installed version name of a fixed package and starts an update check. The check goes
 * through an ApiClient that is built with the same context and callback passed to the constructor.
 */
package com.solnotec.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solnotec.api.ApiClient;
import com.solnotec.callback.RequestCallback;

/**
 * 文件名：AppInfo.java
 * 
 * 文件描述：提供获得App版本名和检查更新的方法
 * 
 */
public final class AppInfo {
	private Context context;
	private RequestCallback callback;
	private ApiClient apiClient;

	public AppInfo(Context context, RequestCallback callback) {
		this.context = context;
		this.callback = callback;
		apiClient = new ApiClient(context, callback);
	}

	/**
	 * 获取程序版本名
	 * 
	 * @return 当前应用的版本名，获取失败时为空字符串
	 */
	public final String getVersionName() {
		try {
			// Looks up the hard-coded package name, not context.getPackageName(). If that package
			// is not found, the catch returns an empty string.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.solnotec", 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * 检查更新
	 */
	public final void checkUpdate() {
		apiClient.loadAppInfo();
	}

}
