/*
 * Launch screen that prepares the app, checks for an update and tries an automatic login before
 * moving on. onCreate saves the screen metrics, creates the storage folders, loads the saved
 * credentials, adds a launcher shortcut on first launch and starts the update check. Network
 * callbacks then post messages to WelcomeHandler: a newer version raises a confirmation dialog,
 * otherwise auto-login runs, and success or failure ends in a delayed move to the next screen.
 * firstLaunch is shared with the handler, which uses it to choose between the guide and the main
 * screen.
 */
package com.solnotec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.config.AppConstants;
import com.solnotec.pojo.ApkFileInfo;
import com.solnotec.pojo.AppVersion;
import com.solnotec.util.AesUtils;
import com.solnotec.util.AppInfo;
import com.solnotec.util.ConfirmDialog;
import com.solnotec.util.FileUtils;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;

import java.io.File;

public class WelcomeActivity extends BaseActivity {
	/**
	 * WelcomeHandler and UpdateSkipListener use the literals 101 and 103 for these, so change
	 * them together.
	 */
	private static final int MSG_START_APP = 101;
	private static final int MSG_SPARE = 102;
	private static final int MSG_LOGIN = 103;
	/**
	 * Wait before leaving the screen after a failure or when credentials are missing; a code 100
	 * success waits only 1000 ms.
	 */
	private static final int DELAY_MS = 2000;
	String username;
	String password;
	private AppInfo appInfo;
	AppVersion version;
	/**
	 * Read in onCreate and kept for the whole launch even after the stored "isFirst" flag is
	 * reset, so WelcomeHandler still opens the guide.
	 */
	boolean firstLaunch = true;
	/**
	 * Messages posted here reach WelcomeHandler, which calls back into this activity.
	 */
	Handler handler = new WelcomeHandler(this);

	@Override
	public void onException(int requstCode, int errorNo) {
		// Error number 136 also triggers an auto-login attempt, and in every case a start message
		// is queued two seconds later.
		switch (errorNo) {
		case 136:
			handler.sendEmptyMessage(MSG_LOGIN);
			break;
		default:
			break;
		}
		handler.sendEmptyMessageDelayed(MSG_START_APP, DELAY_MS);
	}

	@Override
	public void onFailure(HttpException error, String msg, int requstCode) {
		handler.sendEmptyMessageDelayed(MSG_START_APP, DELAY_MS);
	}

	@Override
	public void onSuccess(Object responseInfo, int requstCode) {
		switch (requstCode) {
		case 100:
			handler.sendEmptyMessageDelayed(MSG_START_APP, 1000L);
			break;
		case 136:
			version = ((AppVersion) responseInfo);
			ApkFileInfo apk = ApkFileInfo.getInstance();
			apk.setUrlString(version.getUrl());
			apk.setVersionName(version.getVersion());
			// For example, server "1.3" against installed "1.2.9" compares 3 with 2 and returns 1,
			// so the dialog opens; equal versions return -1 and go straight to login.
			int n = compareVersion(version.getVersion(), appInfo.getVersionName());
			if (n > 0) {
				// 升级
				final ConfirmDialog dialog = new ConfirmDialog(WelcomeActivity.this, "检测到新的版本，是否现在更新");
				// The flow pauses here until a dialog button is pressed; UpdateInstallListener
				// then sends the login message.
				dialog.setButtonListeners(new UpdateSkipListener(this,dialog),
						new UpdateInstallListener(this,dialog));
			} else {
				handler.sendEmptyMessage(MSG_LOGIN);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.welcome_activity_layout;
	}

	/**
	 * 版本号比较
	 * 
	 * @param version1
	 * @param version2
	 * @return 如果version1>version2, 返回1，否则返回-1
	 */
	private static int compareVersion(String version1, String version2) {
		// Parts split on dots are compared as numbers, so "1.10" beats "1.9". Only version1's
		// parts drive the loop: missing version2 parts count as 0, extra version2 parts are not
		// examined, and equal versions return -1. For example, "2.0.1" against "2.0" returns 1,
		// and a non-numeric part throws NumberFormatException.
		String[] s1 = version1.split("\\.");
		String[] s2 = version2.split("\\.");
		for (int i = 0; i < s1.length; i++) {
			int part1 = Integer.valueOf(s1[i]);
			// missing parts of the shorter version count as 0
			int part2 = i < s2.length ? Integer.valueOf(s2[i]) : 0;
			if (part1 > part2) {
				return 1;
			}
			if (part1 < part2) {
				return -1;
			}
		}
		return -1;

	}

	@Override
	public void onNetError() {
		super.onNetError();
		handler.sendEmptyMessageDelayed(MSG_START_APP, DELAY_MS);
	}

	void autoLogin() {
		// Both saved values must be non-empty; otherwise the app moves on after the standard delay
		// without logging in.
		if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
			String pwd;
			try {
				// The saved password is decrypted with AesUtils using the key from PrefsStore. Any
				// exception from decrypting or from starting the login falls back to the delayed
				// start.
				pwd = AesUtils.decrypt(PrefsStore.getPasswordKey(mContext), password);
				mSolnotecService.login(username, pwd);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessageDelayed(MSG_START_APP, DELAY_MS);
			}
		} else {
			handler.sendEmptyMessageDelayed(MSG_START_APP, DELAY_MS);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化屏幕分辨率，单位：像素
		DisplayMetrics dm = new DisplayMetrics();
		// Width, height and density are saved under screen_width, screen_height and screen_dpi.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取屏幕分辨率
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int densityDpi = dm.densityDpi;
		// 保存屏幕宽高
		PrefsStore.putInt(WelcomeActivity.this, "screen_width", screenWidth);
		PrefsStore.putInt(WelcomeActivity.this, "screen_height", screenHeight);
		PrefsStore.putInt(WelcomeActivity.this, "screen_dpi", densityDpi);
		// 查看目录下“solnotec"文件夹是否存在，如果不存在，就重新创建应用目录
		FileUtils.refreshStorageDir();
		File tbbFolder = new File(AppConstants.STORAGE_ROOT + File.separator + "solnotec");
		// Subfolders are created only when the solnotec root folder is missing; if the root
		// exists, missing subfolders are not recreated.
		if (!tbbFolder.exists()) {
			FileUtils.ensureDir(AppConstants.STORAGE_ROOT + File.separator + "solnotec/temp");
			FileUtils.ensureDir(AppConstants.STORAGE_ROOT + File.separator + "solnotec/crash");
			FileUtils.ensureDir(AppConstants.STORAGE_ROOT + File.separator + "solnotec/img");
			FileUtils.ensureDir(AppConstants.STORAGE_ROOT + File.separator + "solnotec/json");
			FileUtils.ensureDir(AppConstants.STORAGE_ROOT + File.separator + AppConstants.IMG_CROP_DIR);
			FileUtils.ensureDir(AppConstants.STORAGE_ROOT + File.separator + AppConstants.IMG_SHOP_DIR);
		}
		// 自动登录
		username = PrefsStore.getString(mContext, "username");
		password = PrefsStore.getString(mContext, "password");
		firstLaunch = PrefsStore.getBoolean(mContext, "isFirst");
		// The shortcut is sent as an INSTALL_SHORTCUT broadcast that launches this activity, and
		// resetting the stored flag keeps later launches from sending it again.
		if (firstLaunch) {
			boolean duplicate = false;
			// 生成快捷方式
			Intent shortcut = new Intent();
			shortcut.setClass(this, this.getClass());
			shortcut.setAction(Intent.ACTION_MAIN);
			shortcut.addCategory(Intent.CATEGORY_LAUNCHER);
			Intent addShortIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// 不允许重复创建
			addShortIntent.putExtra("duplicate", duplicate);
			// 快捷方式名称
			addShortIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			Parcelable iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
			addShortIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			addShortIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
			sendBroadcast(addShortIntent);
			PrefsStore.resetBoolean(mContext, "isFirst");
		}
		appInfo = new AppInfo(WelcomeActivity.this,WelcomeActivity.this);
		appInfo.checkUpdate();
	}


	/**
	 * Deletes, recursively, each entry under a directory whose last-modified time is before
	 * timestamp, and returns how many were deleted, directories included. Subdirectories are
	 * emptied first because File.delete fails on a non-empty directory. A null, missing or
	 * non-directory argument returns 0. If listFiles returns null, the loop's NullPointerException
	 * is caught and the count so far is returned.
	 */
	int deleteFilesOlderThan(File folderOrFile, long timestamp) {
		int ret = 0;
		if (folderOrFile == null || !folderOrFile.isDirectory()) {
			return ret;
		}
		try {
			File[] files = folderOrFile.listFiles();
			for (File file : files) {
				if (file.isDirectory()) {
					ret += deleteFilesOlderThan(file, timestamp);
				}

				if (file.lastModified() < timestamp) {
					boolean deleted = file.delete();

					if (deleted) {
						++ret;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	@Override
	protected void initView() {
	}

	@Override
	public void onClick(View v) {
	}

}
