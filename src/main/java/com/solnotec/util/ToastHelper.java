/*
 * Shows custom-layout toasts at the bottom of the screen through a single, lazily created
 * instance. The constructor inflates layout_toast once into static fields. Every showToast call
 * rewrites that shared TextView and attaches the same view to a new Toast.
 */
package com.solnotec.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnotec.R;

/**
 * 文件描述：toast辅助类
 */
public class ToastHelper {
	private Context context;
	private static TextView messageView;
	private static View toastView;
	private static volatile ToastHelper instance;

	/**
	 * Double-checked locking on a volatile field; only the first caller's application context is
	 * kept.
	 */
	public static ToastHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (ToastHelper.class) {
				if (instance == null)
					instance = new ToastHelper(context
							.getApplicationContext());
			}
		}
		return instance;
	}

	private ToastHelper(Context context) {
		this.context = context;
		toastView = LayoutInflater.from(context).inflate(
				R.layout.layout_toast, null);
		messageView = (TextView) toastView.findViewById(R.id.toast_textview);
	}

	/**
	 * 显示toast
	 */
	private void showToast(String message, int duration) {
		Toast toast = new Toast(this.context);
		messageView.setText(message);
		toast.setView(toastView);
		// The offset from the bottom comes from toast_Y_offset, and the cast below drops any
		// fraction of a pixel.
		float height = this.context.getResources().getDimension(
				R.dimen.toast_Y_offset);
		// getDimension already gives pixels
		int bottom = (int) height;
		toast.setGravity(Gravity.BOTTOM, 0, bottom);
		toast.setDuration(duration);
		toast.show();
	}

	private void showLongResource(int resId) {
		showToast(this.context.getResources().getString(resId), Toast.LENGTH_LONG);
	}

	private void showLongText(String message) {
		showToast(message, Toast.LENGTH_LONG);
	}

	public final void showShortResource(int resId) {
		// A resId of 0, as ResourceLookup returns for an unknown name, is skipped instead of being
		// passed to getString.
		if (resId != 0)
			showToast(this.context.getResources().getString(resId), Toast.LENGTH_SHORT);
	}

	public final void showShortText(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

}
