/*
 * Shows a QR code for the signed-in user's registration link and shares it through ShareSDK to six
 * social platforms. initView starts the SDK, builds the code from getShareUrl together with a
 * decoded drawable, shows it and saves the bitmap. The share button opens a bottom popup whose
 * rows route back into onClick, where each row builds platform-specific ShareParams with the same
 * title, text and image path. The SDK reports outcomes through onComplete, onError and onCancel,
 * which pack them into a Message that handleMessage turns into toasts. onDestroy closes the popup
 * and stops the SDK that initView started.
 */
package com.solnotec.activity.account;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.config.AppConstants;
import com.solnotec.util.FileUtils;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.QrCodeGenerator;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class MyQRCodeActivity extends BaseActivity
		implements Handler.Callback, PlatformActionListener {

	private ImageView backButton;
	private TextView shareButton;
	private ImageView qrCodeImage;
	/**
	 * Replaced on every share-button press, so onDestroy only sees the most recent popup.
	 */
	private PopupWindow sharePopup;
	private LinearLayout wechatLayout;
	private LinearLayout wechatMomentsLayout;
	private LinearLayout qqLayout;
	private LinearLayout qzoneLayout;
	private LinearLayout sinaWeiboLayout;
	private LinearLayout tencentWeiboLayout;

	/**
	 * MSG_SHOW_TOAST expects the text in obj. MSG_SHARE_RESULT carries a status in arg1 (1
	 * complete, 2 error, 3 cancel) and the action in arg2. MSG_CANCEL_NOTIFICATION carries a
	 * NotificationManager in obj and the notification id in arg1.
	 */
	private static final int MSG_SHOW_TOAST = 1;
	private static final int MSG_SHARE_RESULT = 2;
	private static final int MSG_CANCEL_NOTIFICATION = 3;

	/**
	 * Each holds the platform last fetched by onClick. Only sinaWeibo is read again, by
	 * onComplete, to re-check its authorization.
	 */
	private Platform qq;
	private Platform qzone;
	private Platform sinaWeibo;
	private Platform wechat;
	private Platform wechatMoments;
	private Platform tencentWeibo;

	@Override
	protected int setLayoutId() {
		return R.layout.account_myqrcode_activity;
	}

	@Override
	protected void initView() {
		// Paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(mContext);
		qrCodeImage = (ImageView) findViewById(R.id.mQrCodeImageView);
		// The decoded drawable goes to the generator together with the share URL, so the code
		// holds the same link that the webpage shares send.
		Bitmap srcbitmap = BitmapFactory.decodeResource(res, R.drawable.icon_qr_code);
		Bitmap bitmap = QrCodeGenerator.createQrCode(getShareUrl(),
				srcbitmap);
		qrCodeImage.setImageBitmap(bitmap);
		// 保存二维码图片
		FileUtils.saveBitmap(bitmap);
		shareButton = (TextView) findViewById(R.id.mQrCodeShareTextView);
		shareButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.mQrCodeBackImageView);
		backButton.setOnClickListener(this);
	}

	/**
	 * 用户注册地址 + 用户名的BASE64编码（按URL参数转义）
	 */
	private static String getShareUrl() {
		String url = "https://www.solnotec.com/mobile/register.htm?p=";
		// Read fresh on each call, so the QR code and every share use the username stored at that
		// moment. A null value would throw when encodeBase64 calls getBytes on it.
		String mobile = PrefsStore.getString(mContext, "username");
		// For a username "ab", the UTF-8 bytes encode to "YWI=", and Uri.encode turns "=" into
		// "%3D", so the link ends in "?p=YWI%3D". NO_WRAP keeps long values free of line breaks
		// inside the URL.
		mobile = encodeBase64(mobile);
		return url + Uri.encode(mobile);
	}

	private static String encodeBase64(String mobile) {
		byte[] b = null;
		try {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run.
			b = mobile.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Base64.encodeToString(b, Base64.NO_WRAP);
	}

	/**
	 * 设置窗口透明度
	 * 
	 * @param alpha
	 */
	void setWindowAlpha(float alpha) {
		// Changes the alpha of the whole activity window, where 1.0 is fully opaque;
		// showSharePopup passes 0.5 while the popup is open.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * 弹出分享popupwindow并监听其中的各item项
	 */
	private void showSharePopup() {
		// A new view and popup are built on each press, and the six row fields are rebound to the
		// new view's rows, all routed to onClick.
		View popupView = LayoutInflater.from(MyQRCodeActivity.this)
				.inflate(R.layout.sharepopup, null, false);
		// 分享到微信
		wechatLayout = (LinearLayout) popupView.findViewById(R.id.mWechatLayout);
		wechatLayout.setOnClickListener(this);
		// 分享到朋友圈
		wechatMomentsLayout = (LinearLayout) popupView.findViewById(R.id.mWechatMomentsLayout);
		wechatMomentsLayout.setOnClickListener(this);
		// 分享到QQ好友
		qqLayout = (LinearLayout) popupView.findViewById(R.id.mQQLayout);
		qqLayout.setOnClickListener(this);
		// 分享到QQ空间
		qzoneLayout = (LinearLayout) popupView.findViewById(R.id.mQZoneLayout);
		qzoneLayout.setOnClickListener(this);
		// 分享到新浪
		sinaWeiboLayout = (LinearLayout) popupView.findViewById(R.id.mXinLangWeiBoLayout);
		sinaWeiboLayout.setOnClickListener(this);
		// 分享到腾讯
		tencentWeiboLayout = (LinearLayout) popupView.findViewById(R.id.mTencentWeiBoLayout);
		tencentWeiboLayout.setOnClickListener(this);
		sharePopup = new PopupWindow();
		sharePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		sharePopup.setFocusable(true);
		// A non-null background, even an empty BitmapDrawable, is what lets a focusable
		// PopupWindow close on outside touches and the back key on older Android versions.
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		sharePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		sharePopup.setContentView(popupView);
		sharePopup.setAnimationStyle(R.style.rc_popup_style);
		// Placed at the bottom centre of the root view with no offset; the MATCH_PARENT width
		// makes it span the window.
		sharePopup.showAtLocation((View) findViewById(R.id.mQRcodeRootView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Dimming happens only after the popup is shown. The dismiss listener set next is given
		// this activity.
		setWindowAlpha(0.5f);
		// 添加pop窗口关闭事件
		sharePopup.setOnDismissListener(new QrCodeDismissListener(MyQRCodeActivity.this));
	}

	/**
	 * 快速分享
	 */
	@Override
	public void onClick(View v) {
		// Declared outside the switch because all cases share one scope; the Tencent row reuses
		// sinaParams.
		Wechat.ShareParams wechatParams;
		WechatMoments.ShareParams wechatMomentsParams;
		QQ.ShareParams qqParams;
		QZone.ShareParams qZoneParams;
		SinaWeibo.ShareParams sinaParams;
		switch (v.getId()) {
		case R.id.mQrCodeBackImageView:// 返回按钮
			this.finish();
			break;
		case R.id.mQrCodeShareTextView:// 分享按钮
			showSharePopup();
			break;

		// Each share row follows the same steps: build params, fetch the platform, register this
		// activity as its listener, call share. Results then arrive in onComplete, onError or
		// onCancel.
		case R.id.mWechatLayout:// 分享到微信
			wechatParams = new Wechat.ShareParams();
			wechatParams.setShareType(4);
			wechatParams.setTitle("扫我更健康");
			wechatParams.setText("淘必速");
			wechatParams.setUrl(getShareUrl());
			wechatParams.setImagePath(AppConstants.STORAGE_ROOT + "/" + AppConstants.QRCODE_PATH);
			wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(this);
			wechat.share(wechatParams);
			break;
		// Sends exactly the same fields as the WeChat row and differs only in the platform it
		// fetches.
		case R.id.mWechatMomentsLayout:// 分享到朋友圈
			wechatMomentsParams = new WechatMoments.ShareParams();
			wechatMomentsParams.setShareType(4);
			wechatMomentsParams.setTitle("扫我更健康");
			wechatMomentsParams.setText("淘必速");
			wechatMomentsParams.setUrl(getShareUrl());
			wechatMomentsParams.setImagePath(AppConstants.STORAGE_ROOT + "/" + AppConstants.QRCODE_PATH);
			wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
			wechatMoments.setPlatformActionListener(this);
			wechatMoments.share(wechatMomentsParams);
			break;
		// QQ and QZone put the link in both the title URL and the site URL, rather than calling
		// setUrl.
		case R.id.mQQLayout:// 分享到QQ好友
			qqParams = new QQ.ShareParams();
			qqParams.setShareType(4);
			qqParams.setTitle("扫我更健康");
			qqParams.setTitleUrl(getShareUrl());
			qqParams.setSite("淘必速");
			qqParams.setSiteUrl(getShareUrl());
			qqParams.setText("淘必速");
			qqParams.setImagePath(AppConstants.STORAGE_ROOT + "/" + AppConstants.QRCODE_PATH);
			qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(this);
			qq.share(qqParams);
			break;
		case R.id.mQZoneLayout:// 分享到QQ空间
			qZoneParams = new QZone.ShareParams();
			qZoneParams.setShareType(4);
			qZoneParams.setTitle("扫我更健康");
			qZoneParams.setTitleUrl(getShareUrl());
			qZoneParams.setSite("淘必速");
			qZoneParams.setSiteUrl(getShareUrl());
			qZoneParams.setText("淘必速");
			qZoneParams.setImagePath(AppConstants.STORAGE_ROOT + "/" + AppConstants.QRCODE_PATH);
			qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(this);
			qzone.share(qZoneParams);
			break;
		case R.id.mXinLangWeiBoLayout:// 分享到新浪
			sinaParams = new SinaWeibo.ShareParams();
			// Sina uses a different share type from the other rows and sets no link field, so only
			// the title, text, site and QR image go out.
			sinaParams.setShareType(2);
			sinaParams.setTitle("扫我更健康");
			sinaParams.setText("淘必速");
			sinaParams.setSite("淘必速");
			sinaParams.setImagePath(AppConstants.STORAGE_ROOT + "/" + AppConstants.QRCODE_PATH);
			sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
			// 授权无效时先删除之前存入的账号信息
			if (!sinaWeibo.isValid()) {
				sinaWeibo.removeAccount();
			}
			sinaWeibo.setPlatformActionListener(this);
			sinaWeibo.share(sinaParams);
			break;
		case R.id.mTencentWeiBoLayout:// 分享到腾讯
			// Tencent Weibo receives a SinaWeibo.ShareParams object, filled like the QQ rows but
			// without a site URL.
			sinaParams = new SinaWeibo.ShareParams();
			sinaParams.setShareType(4);
			sinaParams.setTitle("扫我更健康");
			sinaParams.setTitleUrl(getShareUrl());
			sinaParams.setText("淘必速");
			sinaParams.setSite("淘必速");
			sinaParams.setImagePath(AppConstants.STORAGE_ROOT + "/" + AppConstants.QRCODE_PATH);
			tencentWeibo = ShareSDK.getPlatform(TencentWeibo.NAME);
			tencentWeibo.setPlatformActionListener(this);
			tencentWeibo.share(sinaParams);
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Handles the work that the SDK callbacks hand over through MessageSender. Returning false
		// at the end lets the Handler's own handleMessage run as well.
		switch (msg.what) {
		case MSG_SHOW_TOAST: {
			String text = String.valueOf(msg.obj);
			Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_SHARE_RESULT: {
			// Status 1 (complete) falls to default and shows nothing, so only errors and cancels
			// produce a toast.
			switch (msg.arg1) {
			case 2: {
				// 失败
				int resId = 0;
				// The failure is classified by the simple class name of the Throwable from
				// onError, so any exception type not named here gets the generic share_failed
				// text.
				String text = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(text) ||
						"WechatTimelineNotSupportedException".equals(text) ||
						"WechatFavoriteNotSupportedException".equals(text)) {
					// Looked up by name through the SDK's resource helper. A result of 0 or below
					// means there is no such string, and then no toast appears.
					resId = com.mob.tools.utils.R.getStringRes(mContext, "wechat_client_inavailable");
					if (resId > 0) {
						showToast(mContext.getString(resId));
					}
				} else if ("QQClientNotExistException".equals(text)) {
					resId = com.mob.tools.utils.R.getStringRes(mContext, "qq_client_inavailable");
					if (resId > 0) {
						showToast(mContext.getString(resId));
					}
				} else {
					resId = com.mob.tools.utils.R.getStringRes(mContext, "share_failed");
					if (resId > 0) {
						showToast(mContext.getString(resId));
					}
				}
			}
				break;
			case 3: {
				// 取消
				int resId = com.mob.tools.utils.R.getStringRes(mContext, "share_canceled");

				if (resId > 0) {
					showToast(mContext.getString(resId));
				}
			}
				break;
			default:
				break;
			}
		}
			break;
		case MSG_CANCEL_NOTIFICATION: {
			// arg1 holds the id of the notification to cancel; a null manager is ignored.
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		default:
			break;
		}
		return false;
	}

	private static void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	// 平台分享结果监听事件
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// A Sina completion while its authorization is invalid reopens this screen as a new
		// activity instead of reporting. sinaWeibo is always set when this branch runs, because
		// only the Sina row fetches that platform.
		if (platform.getName().equals(SinaWeibo.NAME)
				&& !sinaWeibo.isValid()) {
			// 新浪微博授权无效时重新打开本页面
			Intent intent = new Intent();
			intent.setClass(MyQRCodeActivity.this, MyQRCodeActivity.class);
			startActivity(intent);
		} else {
			Message msg = new Message();
			msg.what = MSG_SHARE_RESULT;
			// Status 1 marks completion, with the platform in obj and the SDK action code in arg2.
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = platform;
			com.mob.tools.utils.MessageSender.sendMessage(msg, this);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// The Throwable goes into obj so handleMessage can choose a message from its class name.
		t.printStackTrace();
		Message msg = new Message();
		msg.what = MSG_SHARE_RESULT;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		com.mob.tools.utils.MessageSender.sendMessage(msg, this);
		ShareSDK.logDemoEvent(4, platform);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = MSG_SHARE_RESULT;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		com.mob.tools.utils.MessageSender.sendMessage(msg, this);
		ShareSDK.logDemoEvent(5, platform);
	}

	@Override
	protected void onDestroy() {
		// 关闭分享弹窗
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
		ShareSDK.stopSDK(getBaseContext());
		super.onDestroy();
	}

	@Override
	public void onSuccess(Object mRequest, int whichRequest) {
	}

}
