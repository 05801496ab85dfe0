/*
 * Runs a barcode scanning screen: once the preview surface exists it opens the camera, maps the
 * on-screen scan box into camera resolution coordinates as a crop rectangle, and starts a
 * CaptureActivityHandler that other code reaches through getHandler. A decoded string comes back
 * through handleResult, which beeps and vibrates and then either shows toasts or, for a link on
 * the shop's host that carries a numeric goods id, opens CommodityDetailActivity and finishes.
 * onResume and surfaceCreated both lead to initCamera, and hasSurface keeps it from running twice
 * for one surface. onPause quits the handler and closes the camera, so each resume builds a new
 * handler.
 */
package com.solnotec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solnotec.R;
import com.solnotec.activity.commodity.CommodityDetailActivity;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.ToastHelper;
import com.zbar.lib.camera.CameraManager;
import com.zbar.lib.decode.CaptureActivityHandler;
import com.zbar.lib.decode.InactivityTimer;

import java.io.IOException;

public class CaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback {

	/**
	 * Null until initCamera succeeds, and null again after onPause quits it; while it is set,
	 * initCamera does not build a second one.
	 */
	private CaptureActivityHandler handler;

	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to open the camera at
	 * once instead of waiting for the surface callback.
	 */
	private boolean hasSurface;

	/**
	 * The four crop values are in the camera resolution's coordinates, not screen pixels, and stay
	 * 0 until cropReady is set.
	 */
	private int cropLeft = 0;

	private int cropTop = 0;

	private int cropWidth = 0;

	private int cropHeight = 0;

	private RelativeLayout cameraContainer = null;

	private RelativeLayout scanFrame = null;

	/**
	 * Set by initCamera only after all four crop values are stored; nothing in this class sets it
	 * back to false.
	 */
	private boolean cropReady = false;

	/**
	 * Recomputed on every resume, and false whenever the ringer is silent or vibrate-only.
	 */
	private boolean playBeep;

	private static final float BEEP_VOLUME = 0.50f;

	private boolean vibrate;

	private static final long VIBRATE_DURATION = 200L;

	private InactivityTimer inactivityTimer;

	private ImageView flashButton;

	/**
	 * True while the torch is off; the flash button flips this flag and the light together.
	 */
	boolean scanning = true;

	private MediaPlayer mediaPlayer;

	private Dialog dialog;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_capture;
	}

	private final MediaPlayer.OnCompletionListener completionListener = new MediaReplayListener(this);

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every later camera call here goes through CameraManager.get(), so the manager is set up
		// before anything else.
		CameraManager.init(getApplication());

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		cameraContainer = (RelativeLayout)findViewById(R.id.rl_capture_container);
		scanFrame = (RelativeLayout)findViewById(R.id.rl_scan);
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView)findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		// When the surface outlived a pause, surfaceCreated will not fire again for it, so the
		// camera is opened directly.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		playBeep = true;
		AudioManager audioService = (AudioManager)getSystemService(AUDIO_SERVICE);
		if ((audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)) {
			playBeep = false;
		}

		// Builds the player only once per activity; later resumes keep the existing one.
		initBeepSound();

		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The handler is dropped before the camera closes, so the next initCamera creates a fresh
		// one against the reopened driver.
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The timer lives for the whole activity: it is created in onCreate and stopped only here.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// Opening or mapping can throw IOException or RuntimeException; both are caught below
			// and return before the handler is created, so no scanning starts until the next
			// resume or surface creation.
			CameraManager.get().openDriver(surfaceHolder);
			Point point = CameraManager.get().getCameraResolution();

			// The resolution's axes are swapped: its y is used as the width and its x as the
			// height of the frame the scan box is mapped onto.
			int screenWidth = point.y;
			int screenHeight = point.x;

			// Each value scales a scan-box coordinate by resolution size over container size. For
			// a 720-pixel-wide container, a box left edge of 120 and a width value of 1080, x is
			// 120 * 1080 / 720 = 180. Multiplying before dividing keeps integer precision. A
			// container width or height of 0 throws ArithmeticException, which the
			// RuntimeException catch absorbs.
			int x = scanFrame.getLeft() * screenWidth / cameraContainer.getWidth();
			int y = scanFrame.getTop() * screenHeight / cameraContainer.getHeight();

			int width = scanFrame.getWidth() * screenWidth / cameraContainer.getWidth();
			int height = scanFrame.getHeight() * screenHeight / cameraContainer.getHeight();

			setCropLeft(x);
			setCropTop(y);
			setCropWidth(width);
			setCropHeight(height);

			markCropReady();
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}

		// Reached only when opening and mapping both succeeded.
		if (handler == null) {
			handler = new CaptureActivityHandler(this);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * These getters are public so code outside this class can read the crop; check isCropReady
	 * first, because the values are 0 until the camera has opened.
	 */
	public final boolean isCropReady() {
		return cropReady;
	}

	public final int getCropLeft() {
		return cropLeft;
	}

	public final int getCropTop() {
		return cropTop;
	}

	public final int getCropWidth() {
		return cropWidth;
	}

	public final int getCropHeight() {
		return cropHeight;
	}

	private void setCropLeft(int cropLeft) {
		this.cropLeft = cropLeft;
	}

	private void setCropTop(int cropTop) {
		this.cropTop = cropTop;
	}

	private void setCropWidth(int cropWidth) {
		this.cropWidth = cropWidth;
	}

	private void setCropHeight(int cropHeight) {
		this.cropHeight = cropHeight;
	}

	private void markCropReady() {
		cropReady = true;
	}

	private void toggleLight() {
		if (scanning) {
			scanning = false;
			CameraManager.get().openLight();
		} else {
			scanning = true;
			CameraManager.get().closeLight();
		}
		flashButton.setImageResource(scanning ? R.drawable.laser_icon_scan_start : R.drawable.laser_icon_scan_stop);
	}


	private void initBeepSound() {
		// Skipped when beeping is off or a player already exists; a later resume with the ringer
		// normal will still create the player.
		if (playBeep && mediaPlayer == null) {
			// Routes the hardware volume keys to the music stream the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor fileDescriptor = getResources()
					.openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(),
						fileDescriptor.getLength());
				fileDescriptor.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// After a load failure the player is discarded, so playBeepAndVibrate plays no
				// sound but can still vibrate.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Branches are tried in order: empty text, one fixed link on the shop's host, text ending in
	 * utype=channel, then links on the shop's host with or without a query. Anything else gets two
	 * toasts, the raw text and then a not-ours message. Only the two goods-link branches finish
	 * this activity.
	 */
	public final void handleResult(String result) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		if (result.equals("")) {
			ToastHelper.getInstance(this).showShortText("扫描失败！");
		} else if (result.equals("https://www.mall.example/app/download.htm")) {
			ToastHelper.getInstance(this).showShortText("您已安装示例商城");
		} else if (result.endsWith("utype=channel")) {
			ToastHelper.getInstance(this).showShortText(result);
			ToastHelper.getInstance(this).showShortText("不是示例商城商品的二维码");
		} else {

			String shot_url = "www.mall.example".replace("www.", "");

			// A code counts as the shop's only when it names a numeric goods id.
			boolean isGoodsLinkWithQuery = result.contains(shot_url)
					&& result.contains("?") && extractId(result.split("\\?")[0]) != null;

			// Example: ".../goods_12.htm?p=3&utype=a" gives id "12", p "3" and utype "a"; a
			// parameter missing from the query leaves its value empty.
			if (isGoodsLinkWithQuery) {
				String[] strurl = result.split("\\?");
				// A '?' at the very end splits into one part, because split drops trailing empty
				// strings, and in that case this branch does nothing.
				if (strurl.length >= 2) {
					String id = extractId(strurl[0]);
					String url_all = strurl[1];
					String[] array = url_all.split("&");
					String utype = "";
					String p = "";
					// If a key appears more than once, the value from the last matching piece is
					// kept.
					for (int i = 0; i < array.length; i++) {
						if (array[i].contains("p=")) {
							p = array[i].replace("p=", "");
						} else if (array[i].contains("utype=")) {
							utype = array[i].replace("utype=", "");
						}
					}
					Intent intent = new Intent();
					intent.setClass(this, CommodityDetailActivity.class);
					intent.putExtra("isAddSqlite", true);
					// id is decimal digits, as extractId checked.
					intent.putExtra("id", Integer.valueOf(id));
					intent.putExtra("p", p);
					intent.putExtra("utype", utype);
					startActivity(intent);
					// Finishing removes the scanner from the back stack, so returning from the
					// detail screen skips it.
					finish();
				}
			} else if (result.contains(shot_url) && extractId(result) != null) {
				String id = extractId(result);
				Intent intent = new Intent();
				intent.setClass(this, CommodityDetailActivity.class);
				intent.putExtra("isAddSqlite", true);
				intent.putExtra("id", Integer.valueOf(id));
				startActivity(intent);
				finish();
			} else {
				 ToastHelper.getInstance(this).showShortText(result);
				 ToastHelper.getInstance(this).showShortText("不是示例商城的二维码噢~~");
			}
		}
	}

	// Takes the part after the first '_' and drops its last four characters.
	private static String extractId(String url) {
		// Example: "…/goods_1234.htm" gives "1234.htm" and then "1234". Only the text up to a
		// second '_' is kept. Without a '_' followed by digits and a four-character suffix there
		// is no id, and null is returned.
		String[] array = url.split("_");
		// The digit run is at most nine long, so an id is at most 999999999 and Integer.valueOf in
		// handleResult cannot overflow. matches needs the whole piece to fit, so "12.html", with a
		// five-character suffix, fails.
		if (array.length < 2 || !array[1].matches("\\d{1,9}.{4}")) {
			return null;
		}
		String idWithSuffix = array[1];
		return idWithSuffix.substring(0, idWithSuffix.length() - 4);
	}

	/**
	 * Null before the camera opens and after onPause.
	 */
	public final Handler getHandler() {
		return handler;
	}

	@Override
	protected void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_history).setOnClickListener(this);
		flashButton = (ImageView)findViewById(R.id.iv_flash);
		flashButton.setOnClickListener(this);
	}

	@Override
	public void onSuccess(Object result, int requestId) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_flash:
			// Because scanning is true while the light is off, the first tap turns the torch on
			// and shows the stop icon.
			if (scanning) {
				scanning = false;
				CameraManager.get().openLight();
			} else {
				scanning = true;
				CameraManager.get().closeLight();
			}
			flashButton.setImageResource(scanning ? R.drawable.laser_icon_scan_start : R.drawable.laser_icon_scan_stop);
			break;
		case R.id.iv_history:
			Intent intent = new Intent();
			intent.setClass(this, ScanHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}

}
