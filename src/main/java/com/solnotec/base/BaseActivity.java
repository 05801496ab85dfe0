/*
 * Base activity that connects each screen to shared app services. onCreate reads intent data
 * before any layout exists, then sets the subclass layout and adds the activity to the global
 * stack. It then builds two API clients that report back to this activity, and runs getData before
 * initView. Network callbacks land here: the failure, network-error and exception handlers each
 * close the shared loading dialog first, and exception codes 808 and login-required get extra
 * handling. Lifecycle callbacks record the current state in activityState, onDestroy takes the
 * activity off the stack, and onCreate and finish apply the open and close transitions. Subclasses
 * must still provide the layout id, initView, onClick and the success callback.
 */
package com.solnotec.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.ActivityStack;
import com.solnotec.MyApplication;
import com.solnotec.R;
import com.solnotec.activity.login.LoginActivity;
import com.solnotec.api.ApiClient;
import com.solnotec.api.MineApiClient;
import com.solnotec.callback.RequestCallback;
import com.solnotec.config.AppConstants;
import com.solnotec.fragment.TitleBarFragment;
import com.solnotec.util.ToastHelper;

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener, RequestCallback {
	/**
	 * Static, so every subclass shares it: each onCreate overwrites it with the newest activity,
	 * and nothing in this class resets it.
	 */
	public static Context mContext;
	/**
	 * These four values are written into activityState by the lifecycle callbacks below.
	 * activityState starts at 0, which equals ACTIVITY_RESUME, so it reads as resumed until the
	 * first real callback runs.
	 */
	private static final int ACTIVITY_RESUME = 0;
	private static final int ACTIVITY_STOP = 1;
	private static final int ACTIVITY_PAUSE = 2;
	private static final int ACTIVITY_DESTROY = 3;
	/**
	 * Created lazily by createDialog on the first showLoadDialog call and reused for every later
	 * show and dismiss.
	 */
	protected Dialog mDialog;
	protected AnimationDrawable animationDrawable;
	public Resources res;
	public ApiClient mSolnotecService;
	public MineApiClient mMineService;
	public MyApplication app;
	public int activityState;
	protected FragmentManager mFragmentManager;

	/**
	 * 创建对话框
	 * 
	 * @return
	 */
	private Dialog createDialog() {
		// The cast of the image drawable below needs alert_progress_style to be a frame-animation
		// resource; any other drawable type throws ClassCastException. Outside taps don't close
		// the dialog, but the back key still can, because cancelable is left at its default.
		mDialog = new Dialog(BaseActivity.this, R.style.ProgressDialog);
		View layoutView = LayoutInflater.from(BaseActivity.this).inflate(
				R.layout.alert_progress_view, null);
		ImageView img = (ImageView) layoutView.findViewById(R.id.loading_img);
		img.setImageResource(R.drawable.alert_progress_style);
		animationDrawable = (AnimationDrawable) img.getDrawable();
		animationDrawable.start();
		mDialog.setContentView(layoutView);
		mDialog.setCanceledOnTouchOutside(false);
		return mDialog;
	}

	/**
	 * Replaces whatever is in the R.id.title container with a new title fragment that gets the
	 * text and search flag as arguments. It needs mFragmentManager, so it only works after
	 * onCreate. A commit after the state has been saved throws IllegalStateException.
	 */
	protected void addTitle(String title, boolean isShowSearch) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		TitleBarFragment titleBarFragment = new TitleBarFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putBoolean("isShowSearch", isShowSearch);
		titleBarFragment.setArguments(bundle); // 添加标题
		ft.replace(R.id.title, titleBarFragment);
		ft.commit();
	}

	/**
	 * 隐藏对话框
	 */
	public void dismissDialog() {
		// The null check covers calls made before any dialog has been created, such as a failure
		// callback that arrives before showLoadDialog.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The transition is set after super.finish so that it replaces the default close
		// animation.
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);// 关闭activity动画
	}

	/**
	 * 获取数据
	 */
	protected void getData() {

	}

	/**
	 * 获取Intent传递过来的数据
	 */
	protected void getIntentData() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 初始化视图
	 */
	protected abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android throws. The service
		// fields are assigned before getData so subclasses can start requests there, and initView
		// runs last.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before setContentView, so overrides may read extras but must not look up views.
		getIntentData();
		setContentView(setLayoutId());
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 打开activity动画
		mFragmentManager = getSupportFragmentManager();
		ActivityStack.getInstance();
		ActivityStack.addActivity(this);
		app = (MyApplication) getApplication();
		res = getResources();
		mContext = this;
		// Both clients get this activity as the context and as the callback, so their results come
		// back to this activity's RequestCallback methods.
		mSolnotecService = new ApiClient(this, this);
		mMineService = new MineApiClient(this, this);
		getData();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityState = ACTIVITY_DESTROY;
		ActivityStack.getInstance();
		ActivityStack.removeActivity(this);
	}

	/**
	 * 异常情况的业务处理
	 * 
	 * @param errorCode
	 *            错误码
	 * @param requestId
	 *            请求码
	 */
	@Override
	public void onException(int errorCode, int requestId) {
		// The dialog is closed for every code. 808 shows a short server-error toast.
		// Login-required opens the login screen with isFinish=true and request code CODE_101
		// (101), so the result arrives in onActivityResult with 101. Any other code only closes
		// the dialog.
		Intent intent;
		dismissDialog();
		switch (errorCode) {
		case AppConstants.ERROR_CODE_808:
			ToastHelper.getInstance(BaseActivity.this).showShortResource(
					R.string.server_error_mesg);
			break;
		case AppConstants.ERROR_CODE_LOGIN_REQUIRED:
			intent = new Intent();
			intent.setClass(BaseActivity.this, LoginActivity.class);
			intent.putExtra("isFinish", true);
			startActivityForResult(intent, AppConstants.CODE_101);
			break;
		}
	}

	/**
	 * 请求失败的业务处理
	 * 
	 * @param error
	 *            错误信息
	 * @param message
	 * @param code
	 *            请求码
	 */
	@Override
	public void onFailure(HttpException error, String message, int code) {
		dismissDialog();
	}

	@Override
	public void onNetError() {
		dismissDialog();
		ToastHelper.getInstance(BaseActivity.this).showShortResource(
				R.string.net_err_info);
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityState = ACTIVITY_PAUSE;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityState = ACTIVITY_RESUME;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		activityState = ACTIVITY_STOP;
	}

	/**
	 * 设置布局文件
	 * 
	 * @return
	 */
	protected abstract int setLayoutId();

	/**
	 * 显示对话框
	 */
	public void showLoadDialog() {
		// The first call builds the dialog. The isShowing check stops repeated calls from showing
		// it again while it is already visible.
		if (mDialog == null) {
			createDialog();
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}
}
