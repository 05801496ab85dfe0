/*
 * Builds and launches intents: a launcher-shortcut broadcast, a direct phone call and the in-app
 * web view.
 */
package com.solnotec.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solnotec.R;
import com.solnotec.activity.WebViewActivity;

public final class IntentUtils {
	/*
	 * 创建桌面快捷方式的广播Intent
	 */
	private static Intent buildShortcutIntent(Context context) {
		Intent launchIntent = new Intent();
		// The shortcut relaunches the class of the passed context as a MAIN/LAUNCHER activity, so
		// the context should be the activity to reopen.
		launchIntent.setClass(context, context.getClass());
		launchIntent.setAction("android.intent.action.MAIN");
		launchIntent.addCategory("android.intent.category.LAUNCHER");
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// duplicate=false asks the launcher not to add a second shortcut with the same name. The
		// caller must send the returned intent as a broadcast.
		shortcutIntent.putExtra("duplicate", false);
		shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.app_name));
		shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
				Intent.ShortcutIconResource.fromContext(context, R.drawable.app_icon));
		shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
		return shortcutIntent;
	}
	
	public static void callPhone(Context context, String phoneNumber) {
		// ACTION_CALL starts the call without the dialer's confirmation step and requires the
		// CALL_PHONE permission.
		context.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel://" + phoneNumber)));
	}
	
	public static void openWebView(Context context, String url) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("url", url);
		// The title extra is the same for every URL passed in.
		intent.putExtra("title", "物流详情");
		context.startActivity(intent);
	}
}
