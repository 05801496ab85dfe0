/*
 * Shows the signed-in user's profile and lets it be edited: sex and avatar through one reusable
 * bottom popup, other fields through separate screens, plus logout. initView fills the fields only
 * from the user that getData loaded. An avatar change goes from camera or gallery to a square
 * crop, then uploads the returned bitmap through mMineService, with request codes linking the
 * steps in onActivityResult. A sex change is saved at once with modifyUserInfo. Replies for
 * request types 109 and 146 arrive through onSuccess and onException.
 */
package com.solnotec.activity.account;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.solnotec.MyApplication;
import com.solnotec.R;
import com.solnotec.activity.login.ForgetPasswordTwoActivity;
import com.solnotec.base.BaseActivity;
import com.solnotec.config.AppConstants;
import com.solnotec.pojo.UserInfo;
import com.solnotec.util.FileUtils;
import com.solnotec.util.ImageLoader;
import com.solnotec.util.MediaPathUtils;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

import java.io.File;
import java.util.UUID;

/**
 * 我的资料
 */
public class UserInfoActivity extends BaseActivity {

	/**
	 * Assigned only when a user exists in initView; the sex popup's buttons write the chosen label
	 * into it.
	 */
	TextView sexView;
	private ImageView avatarView;
	private TextView nickNameView;
	/**
	 * The number passed to the rebind and password screens; a non-empty newMobile extra takes
	 * precedence over the stored user's number, and with neither it stays null.
	 */
	private String mobile;
	private MyApplication app;
	/**
	 * Read once from the application in getData; when null, initView fills no profile fields.
	 */
	UserInfo user;
	/**
	 * These three codes are what onActivityResult switches on; gallery and camera results both
	 * lead on to a crop request.
	 */
	private static final int REQUEST_PICK_IMAGE = 301;
	private static final int REQUEST_CAPTURE = 302;
	private static final int REQUEST_CROP = 303;
	private String newMobile;
	/**
	 * A message with what 1 uploads the Bitmap carried in obj as the avatar; any other what is
	 * ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler avatarHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				mMineService.uploadHeaderImage((Bitmap)msg.obj);
				break;
			}
		}
		
	};
	private TextView registerTimeView;

	@Override
	protected int setLayoutId() {
		return R.layout.my_info_list;
	}

	@Override
	protected void getData() {
		app = (MyApplication) this.getApplication();
		user = app.getUserInfo();
		newMobile = getIntent().getStringExtra("newMobile");
		if(!StringUtils.isEmpty(newMobile)){
			mobile = newMobile;
		}else if(user != null){
			mobile = user.getMobile();
		}
	}
	private TextView maleView;
	private TextView femaleView;
	private TextView secretView;
	@Override
	protected void initView() {
		addTitle("我的资料", false);
		// This activity listens to all eight rows, and onClick tells them apart by view id.
		findViewById(R.id.layout_location).setOnClickListener(this);
		findViewById(R.id.layout_modif).setOnClickListener(this);
		findViewById(R.id.layout_avatar).setOnClickListener(this);
		findViewById(R.id.layout_name).setOnClickListener(this);
		findViewById(R.id.layout_newpwd).setOnClickListener(this);
		findViewById(R.id.layout_logout).setOnClickListener(this);
		findViewById(R.id.layout_newbind).setOnClickListener(this);
		findViewById(R.id.layout_qrcode).setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.ivavatarview);
		if(user!=null){
			ImageLoader.getInstance(this).display(avatarView, user.getPhotoUrl());
			// Sex codes map 1 to male, 0 to female and -1 to secret; any other code keeps the
			// secret text that sexText starts with.
			if("1".equals(user.getSex())){
				sexText = "男";
			}else if("0".equals(user.getSex())){
				sexText = "女";
			}else if("-1".equals(user.getSex())){
				sexText = "保密";
			}
			sexView = (TextView) findViewById(R.id.sex_view);
			sexView.setText(sexText);
			nickNameView = (TextView) findViewById(R.id.nickname_view);
			nickNameView.setText(user.getNickName());
			registerTimeView = (TextView) findViewById(R.id.time_view);
			registerTimeView.setText(user.getRegisterTime());
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.layout_location:
			intent.setClass(this, LocationManagerActivity.class);
			startActivity(intent);
			break;

		case R.id.layout_qrcode:
			intent.setClass(this, MyQRCodeActivity.class);
			startActivity(intent);
			break;
		
		case R.id.layout_name:
			intent.setClass(this, ChangeNickNameActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_newbind:
			Intent modiIntent = new Intent();
			modiIntent.putExtra("title", "验证手机号");
			// Both this row and the password row send the mobile chosen in getData.
			modiIntent.putExtra("mobile", mobile);
			modiIntent.setClass(this, SetNewBindMobileOneActivity.class);
			startActivity(modiIntent);
			break;
		case R.id.layout_newpwd:
			Intent pwdIntent = new Intent();
			pwdIntent.putExtra("mobile", mobile);
			pwdIntent.putExtra("title", "修改密码");
			pwdIntent.putExtra("shabi", true);
			pwdIntent.setClass(this, ForgetPasswordTwoActivity.class);
			startActivity(pwdIntent);
			break;
		case R.id.layout_logout:
			// The in-memory user and flag and the stored login info are all cleared before the
			// screen closes.
			app.setInitialized(false);
			app.setUserInfo(null);
			PrefsStore.clearLoginInfo(this);
			finish();
			break;
		case R.id.layout_avatar:
			// Mode 1 offers the avatar sources and mode 0 the sex values; both use the same popup.
			showSelectPopup(1);
			break;
		case R.id.layout_modif:
			showSelectPopup(0);
			break;
		}
	}
	
	PopupWindow popupWindow;

	/**
	 * Builds the popup and its three buttons on the first call and reuses them afterwards. Each
	 * call relabels the buttons for the given mode and binds new click listeners, so the handlers
	 * always see the current mode.
	 */
	private void showSelectPopup(final int mode) {
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.layout_select_sex, null,false);
			contentView.findViewById(R.id.cancel_btn).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}
					});
			maleView = (TextView) contentView.findViewById(R.id.male_btn);
			femaleView = (TextView) contentView.findViewById(R.id.female_btn);
			secretView = (TextView) contentView.findViewById(R.id.secret_btn);
			popupWindow = new PopupWindow();
			popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow.setContentView(contentView);
			popupWindow.setAnimationStyle(R.style.Anim);
		}
		switch(mode){
		case 0:
			// 性别选择
			maleView.setText("男");
			femaleView.setText("女");
			secretView.setText("保密");
			// Visibility has to be restored here because avatar mode hides this same reused
			// button.
			secretView.setVisibility(View.VISIBLE);
			break;
		case 1:
			// 头像选择
			secretView.setVisibility(View.GONE);
			maleView.setText("拍照");
			femaleView.setText("从相册中选择");
		}
		maleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// In sex mode this button saves male (code 1) and updates the label; in avatar
				// mode it starts the camera.
				if(mode==0){
					sexText = "男";
					user.setSex("1");
					mMineService.modifyUserInfo(user);
					sexView.setText(sexText);
				}else{
					takePhoto();
				}
			}
		});
		femaleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if(mode==0){
					sexText = "女";
					user.setSex("0");
					mMineService.modifyUserInfo(user);
					sexView.setText(sexText);
				}else{
					pickImage();
				}
			}
		});
		// This button can only be clicked in sex mode, because avatar mode hides it.
		secretView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sexText = "保密";
				user.setSex("-1");
				mMineService.modifyUserInfo(user);
				sexView.setText(sexText);
				popupWindow.dismiss();

			}
		});
		// The popup is anchored to the bottom of the window holding layout_head, and the window
		// stays at half opacity until the dismiss listener restores it.
		popupWindow.showAtLocation((View) findViewById(R.id.layout_head),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		setWindowAlpha(0.5f);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});
	}
	
	public static final String IMAGE_TYPE = "image/*";

	/**
	 * Starts as the secret label and is overwritten by initView or by a popup choice.
	 */
	String sexText = "保密";
	private static final int MODE_DEFAULT = 1;

	private Uri photoUri;

	String photoPath;

	private void takePhoto() {
		// The photo path is stored in the default shared preferences before the camera starts, so
		// the REQUEST_CAPTURE branch can read it back even if this activity instance is recreated
		// while the camera is open.
		FileUtils.refreshStorageDir();
		String path = AppConstants.STORAGE_ROOT + "/solnotec/img/";
		// Each capture gets a new random file name under solnotec/img in the storage root.
		photoPath = path + UUID.randomUUID() + ".jpg";
		PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()).edit()
				.putString("pic_locate", photoPath).commit();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(new File(photoPath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, REQUEST_CAPTURE);
		popupWindow.dismiss();
	}

	/**
	 * Changes the opacity of the whole activity window: 0.5 dims it behind the popup and 1.0
	 * restores it.
	 */
	private void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Cancelled or failed results are ignored for all three requests.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_IMAGE:
				// The picked URI is turned into a file path where possible, so the crop screen can
				// be given a file URI.
				photoUri = data.getData();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// 解析文档、content 和 file 类型 uri 的文件路径
					String path = null;
					if (DocumentsContract.isDocumentUri(mContext, photoUri)) {
						if ("com.android.externalstorage.documents".equals(photoUri.getAuthority())) {
							String[] split = DocumentsContract.getDocumentId(photoUri).split(":");
							// Document ids here take the form volume:relative path, and only the
							// primary volume is resolved; for example, primary:DCIM/a.jpg becomes
							// the external storage directory plus /DCIM/a.jpg.
							if ("primary".equalsIgnoreCase(split[0])) {
								path = Environment.getExternalStorageDirectory() + "/" + split[1];
							}
						} else if ("com.android.providers.downloads.documents".equals(photoUri.getAuthority())
								&& TextUtils.isDigitsOnly(DocumentsContract.getDocumentId(photoUri))) {
							// A numeric downloads id is looked up in the public downloads; any other
							// id (such as "raw:..." or "msf:12") leaves the path unresolved.
							String documentId = DocumentsContract.getDocumentId(photoUri);
							Uri contentUri = ContentUris.withAppendedId(
									Uri.parse("content://downloads/public_downloads"),
									Long.valueOf(documentId));
							path = MediaPathUtils.getDataColumn(mContext, contentUri, null, null);
						} else if ("com.android.providers.media.documents".equals(photoUri.getAuthority())) {
							// Media document ids take the form type:row id; for example, image:42
							// queries the external images table for _id 42.
							String[] split = DocumentsContract.getDocumentId(photoUri).split(":");
							String type = split[0];
							Uri contentUri = null;
							if ("image".equals(type)) {
								contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							} else if ("video".equals(type)) {
								contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
							} else if ("audio".equals(type)) {
								contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
							}
							path = MediaPathUtils.getDataColumn(mContext, contentUri, "_id=?",
									new String[] { split[1] });
						}
					} else if ("content".equalsIgnoreCase(photoUri.getScheme())) {
						path = MediaPathUtils.getDataColumn(mContext, photoUri, null, null);
					} else if ("file".equalsIgnoreCase(photoUri.getScheme())) {
						path = photoUri.getPath();
					}
					// This replaces any path left from an earlier camera capture, even when
					// nothing could be resolved.
					photoPath = path;
				} else {// 4.4以下下系统调用方法
					// Before KitKat the data column is read directly from the first row of an
					// activity-managed cursor.
					Cursor cursor = managedQuery(photoUri,
							new String[] { MediaStore.MediaColumns.DATA },
							null, null, null);
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
					cursor.moveToFirst();
					photoPath = cursor.getString(columnIndex);
					if (cursor.isClosed()) {
						cursor.close();
					}
				}
				// Crop receives a file URI built from the resolved path, or the picked URI itself
				// when no path could be resolved.
				cropImage(photoPath != null ? Uri.fromFile(new File(photoPath)) : photoUri);
				break;

			case REQUEST_CAPTURE:
				// Reads back the path that takePhoto stored, since the camera result does not
				// carry the path.
				photoPath = PreferenceManager.getDefaultSharedPreferences(this)
						.getString("pic_locate", "");
				cropImage(Uri.fromFile(new File(photoPath)));
				break;

			case REQUEST_CROP:
				// The crop result carries the bitmap inline under data, because cropImage asks for
				// return-data.
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap bitmap = extras.getParcelable("data");
					if (bitmap != null) {
						avatarView.setImageBitmap(bitmap);
					}
					// The reply dismisses this dialog.
					showLoadDialog();
					mMineService.uploadHeaderImage(bitmap);
				}
				break;

			default:
				break;
			}
		}
	}
	/**
	 * Edge length in pixels of the crop output, which is square because the aspect ratio is 1:1,
	 * so 300 by 300.
	 */
	private int cropSize = 300;
	/**
	 * Starts the platform crop action on the given image, asking for a square result returned
	 * inline rather than written to a file.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_TYPE);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", cropSize);
		intent.putExtra("outputY", cropSize);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * Reads the data column of the first row for a media URI; the query has to return a cursor
	 * with at least one row.
	 */
	private String getRealPathFromUri(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String imgPath = cursor.getString(column_index);
		if (cursor.isClosed()) {
			cursor.close();
		}
		return imgPath;
	}

	/**
	 * Opens a chooser for any openable image content, and the choice comes back as
	 * REQUEST_PICK_IMAGE.
	 */
	private void pickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(IMAGE_TYPE);
		startActivityForResult(
				Intent.createChooser(intent, "请选择上传图片"),
				REQUEST_PICK_IMAGE);
	}

	@Override
	public void onException(int err, int reqType) {
		super.onException(err, reqType);
		// For request types 109 and 146, error 809 shows the code-send failure toast and 812 the
		// unregistered-number toast; other errors get only the base handling.
		switch(reqType){
		case 109:
		case 146:
			switch(err){
			case 809:
				ToastHelper.getInstance(this).showShortText("验证码发送失败，请重新获取");
				break;
			case 812:
				ToastHelper.getInstance(this).showShortText("手机号码未注册");
				break;
			}
			break;
		}
	}

	@Override
	public void onSuccess(Object data, int reqType) {
		// The dialog is dismissed for every reply type before the switch.
		dismissDialog();
		switch(reqType){
		// Type 109 shows a code-sent toast and opens the password screen; type 146 opens the
		// mobile verification screen; both carry the current mobile.
		case 109:
			ToastHelper.getInstance(this).showShortText("验证码已发送");
			Intent intent = new Intent();
			intent.putExtra("mobile", mobile);
			intent.putExtra("title", "修改密码");
			intent.putExtra("shabi", true);
			intent.setClass(this, ForgetPasswordTwoActivity.class);
			startActivity(intent);
			break;
		case 146:
			Intent bindIntent = new Intent();
			bindIntent.putExtra("title", "验证手机号");
			bindIntent.putExtra("mobile", mobile);
			bindIntent.setClass(this, SetNewBindMobileOneActivity.class);
			startActivity(bindIntent);
			break;
		}
	}

}
