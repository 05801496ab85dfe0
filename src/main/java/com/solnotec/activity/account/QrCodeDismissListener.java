/*
 * When the QR code popup closes, restores the activity window to full opacity by calling
 * setWindowAlpha with 1.0.
 */
package com.solnotec.activity.account;

import android.widget.PopupWindow;

/**
 * 二维码消失监听器
 * 
 */

final class QrCodeDismissListener implements PopupWindow.OnDismissListener {
	final MyQRCodeActivity activity;

	QrCodeDismissListener(MyQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.setWindowAlpha(1.0f);
	}
}
