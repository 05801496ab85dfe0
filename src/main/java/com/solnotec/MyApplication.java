/*
 * Application object that keeps app-wide state (session, user info, logistics companies, a
 * fragment) and registers a crash handler on creation. It also finds the city through Baidu
 * location: initLocation clears the stored city, and CityLocationListener stops the client and
 * writes the new one. For updates, callers feed updateDownloadProgress repeatedly. When progress
 * equals max it removes the notification and calls installDownloadedApk, which opens the installer
 * only after isSignedLikeThisApp accepts the file.
 */
package com.solnotec;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solnotec.config.AppConstants;
import com.solnotec.util.CrashHandler;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;
import com.solnotec.pojo.LogisticsCompany;
import com.solnotec.pojo.UserInfo;
import com.solnotec.pojo.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class MyApplication extends Application {
	private ArrayList<LogisticsCompany> logisticsCompanies;
	private UserSession session;
	private UserInfo userInfo;
	/**
	 * Null until initLocation creates it; the listener is built during field setup with a
	 * reference to this application.
	 */
	public LocationClient locationClient = null;
	public BDLocationListener locationListener = new CityLocationListener(this);
	/**
	 * Last percentage shown in the download notification; 0 means nothing shown yet or a finished
	 * download was reset.
	 */
	int downloadPercent = 0;
	private boolean initialized;
	private Fragment fragment;

	/**
	 * Tests the FLAG_DEBUGGABLE bit of the application flags; any exception leaves the result
	 * false.
	 */
	private static boolean isDebuggable(Context context) {
		boolean debuggable = false;

		try {
			debuggable = ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		} catch (Exception e) {
		}

		return debuggable;
	}

	/**
	 * Opens the system package installer view for the APK at the given path.
	 */
	private void installApkFile(String apkFilePath) {
		File file = new File(apkFilePath);

		Intent intent = new Intent();

		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);

		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * True only when the archive parses, carries at least one signature, declares this app's
	 * package name and has the same signature set as the installed app; any exception gives false.
	 */
	private boolean isSignedLikeThisApp(String apkPath) {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Comparing as sets ignores order and duplicates: [A,B] matches [B,A], but [A] does
			// not match [A,B].
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			return false;
		}
	}

	public final ArrayList<LogisticsCompany> getLogisticsCompanies() {
		return this.logisticsCompanies;
	}

	private Fragment getFragment() {
		return fragment;
	}

	private void initLocation() {
		// Clears any old city first, so a reader sees an empty value until the listener stores the
		// new fix.
		PrefsStore.putString(MyApplication.this, "city", "");
		locationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		// Requests address data, which the listener's getCity call reads.
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();// 调用此方法开始定位
	}

	public final void updateDownloadProgress(int max, int progress) {
		// Integer division: max 200 and progress 37 give 3700/200 = 18; max must be nonzero,
		// because 0 throws ArithmeticException.
		int percent = progress * 100 / max;

		// Rebuilds the notification only when the percentage changed, the download finished, or
		// nothing has been shown yet; repeated calls at the same percentage do nothing.
		if ((Math.abs(percent - downloadPercent) > 0) || (max == progress)
				|| (this.downloadPercent == 0)) {

			downloadPercent = percent;

			NotificationManager manager = (NotificationManager) getSystemService(
					Context.NOTIFICATION_SERVICE);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					this);

			builder.setSmallIcon(R.drawable.ic_launcher);
			builder.setTicker("开始下载");
			builder.setContentTitle(getString(R.string.tbs_downloading_new_version)
					+ "(" + downloadPercent + "%)");
			builder.setProgress(max, progress, false);
			builder.setOngoing(true);

			Notification notify = builder.build();

			manager.notify(AppConstants.DOWNLOAD_NOTIFICATION_ID, notify);

			// Resets the percentage for the next download, removes the ongoing notification and
			// hands off to the install step.
			if (max == progress) {
				this.downloadPercent = 0;
				manager.cancel(AppConstants.DOWNLOAD_NOTIFICATION_ID);
				installDownloadedApk();
			}
		}
	}

	public final void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public final void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public final void setSession(UserSession session) {
		this.session = session;
	}

	public final void setLogisticsCompanies(
			ArrayList<LogisticsCompany> companies) {
		this.logisticsCompanies = companies;
	}

	public final void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public final boolean isDownloadedApkVersion(String version) {
		// Empty prefix when storage is not mounted, which leaves the relative path
		// "solnotec/temp/solnotec.apk".
		String path = "";

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			path = new StringBuilder(String.valueOf(Environment
					.getExternalStorageDirectory().getAbsolutePath()))
					.append(File.separator).toString();
		}

		String apkPath = new StringBuilder(String.valueOf(path))
				.append("solnotec/temp/solnotec.apk").toString();
		PackageInfo info = getPackageManager().getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES);

		// True only if the archive parses and its versionName matches exactly; a null version
		// throws.
		if ((info != null) && (version.equals(info.versionName))) {
			return true;
		}

		return false;
	}

	public final UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * Login state comes only from a non-empty stored "user_id", not from the session or userInfo
	 * fields.
	 */
	public final boolean isLoggedIn() {
		return !StringUtils.isEmpty(PrefsStore.getString(MyApplication.this,
				"user_id"));
	}

	public final UserSession getSession() {
		return session;
	}

	public final void installDownloadedApk() {
		String path = "";

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			path = new StringBuilder(String.valueOf(Environment
					.getExternalStorageDirectory().getAbsolutePath()))
					.append(File.separator).toString();
		}

		String apkPath = new StringBuilder(String.valueOf(path))
				.append("solnotec/temp/solnotec.apk").toString();
		// Stops before chmod and install when the signature check fails, so an archive from
		// another package or signer is never opened.
		if (!isSignedLikeThisApp(apkPath)) {
			return;
		}
		String command;
		// Mode 755 makes the file readable by other processes such as the installer; a failure is
		// only printed and the install goes ahead.
		command = "chmod 755 " + apkPath;
		try {
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			e.printStackTrace();
		}

		File file = new File(apkPath);

		Intent intent = new Intent();

		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);

		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	public void onCreate() {
		super.onCreate();

		CrashHandler crashHandler = CrashHandler.getInstance();

		// Sets up the crash handler with the application context right after super.onCreate.
		crashHandler.init(getApplicationContext());
	}

}
