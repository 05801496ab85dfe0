/*
 * Base fragment that mirrors the activity base. onCreateView inflates the subclass layout without
 * attaching it, keeps the host activity, builds two API clients that report to this fragment, then
 * calls getData before initView. Every request callback first closes the host activity's loading
 * dialog, whether or not it is showing. onDetach clears the support Fragment's private child
 * fragment manager field by reflection.
 */
package com.solnotec.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.MyApplication;
import com.solnotec.R;
import com.solnotec.api.ApiClient;
import com.solnotec.api.MineApiClient;
import com.solnotec.callback.RequestCallback;
import com.solnotec.config.AppConstants;
import com.solnotec.util.ToastHelper;

import java.lang.reflect.Field;

/**
 * 功能：所有Fragment功能的基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
		RequestCallback {
	/**
	 * Set by a cast in onCreateView, so the host must extend BaseActivity or a ClassCastException
	 * is thrown. It is null until the first onCreateView.
	 */
	protected BaseActivity activity;
	protected ApiClient solnotecService;
	protected MineApiClient mineService;
	protected String title;
	protected MyApplication app;
	private FragmentManager childFragmentManager;

	/**
	 * 初始化视图
	 */
	protected abstract void initView(View view);

	/**
	 * 获取数据
	 */
	protected void getData() {
	}

	/**
	 * 设置布局文件
	 * 
	 * @return
	 */
	protected abstract int setLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false: the container only supplies layout params, and the framework adds
		// the returned view itself.
		View view = inflater.inflate(setLayoutId(), container, false);
		activity = (BaseActivity) getActivity();
		childFragmentManager = getChildFragmentManager();
		app = (MyApplication) activity.getApplication();
		// The activity is passed as the context, but this fragment is the callback, so results
		// reach this fragment and not the host's handlers.
		solnotecService = new ApiClient(activity, this);
		mineService = new MineApiClient(activity, this);
		getData();
		initView(view);
		return view;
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
		// Only 808 gets a toast here. Login-required and every other code just close the dialog,
		// unlike the activity base, which opens the login screen.
		activity.dismissDialog();
		switch (errorCode) {
		case AppConstants.ERROR_CODE_808:
			ToastHelper.getInstance(getActivity()).showShortResource(
					R.string.server_error_mesg);
			break;

		default:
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
		activity.dismissDialog();
	}

	@Override
	public void onNetError() {
		activity.dismissDialog();
		ToastHelper.getInstance(activity).showShortResource(
				R.string.net_err_info);
	}

	@Override
	public void onSuccess(Object value, int requestId) {
		// Overrides that don't call super leave the host's loading dialog open.
		activity.dismissDialog();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The field is looked up by its exact private name on the support Fragment class. If that
		// name is missing, the exception is rethrown unchecked and detach fails.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
