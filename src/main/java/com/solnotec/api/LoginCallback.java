/*
 * Completes a login. On code 100 it parses the session, stores it in the application, marks the
 * application initialized, saves the session with the password kept from the request and reports
 * success. Codes 0, -100, -200 and -300 instead reset the flag, clear stored login info and report
 * the code itself. A transport failure performs the same reset and shows a network-error toast.
 */
package com.solnotec.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.solnotec.pojo.UserSession;
import com.solnotec.util.JsonParser;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.ToastHelper;

import org.json.JSONObject;

final class LoginCallback extends RequestCallBack<String> {

	final ApiClient api;

	/**
	 * The password given to login, kept only so saveLoginInfo can store it alongside the parsed
	 * session.
	 */
	private final String password;

	LoginCallback(ApiClient api, String password) {
		this.api = api;
		this.password = password;
	}

	@Override
	public void onFailure(HttpException exception, String desc) {
		api.app.setInitialized(false);
		PrefsStore.clearLoginInfo(api.context);
		api.callback.onFailure(exception, desc, 100);
		ToastHelper.getInstance(api.context).showShortText("网络异常");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject root = new JSONObject(responseInfo.result);
			// Codes not listed in the cases fall through without any callback or change to stored
			// state.
			switch (Integer.valueOf(root.getString("code"))) {
			case 100:
				UserSession session = JsonParser.parseUserSession(root);
				api.app.setSession(session);
				api.app.setInitialized(true);
				PrefsStore.saveLoginInfo(api.context, session, password);
				api.callback.onSuccess(session, 100);
				break;

			case 0:
			case -100:
			case -200:
			case -300:
				api.app.setInitialized(false);
				PrefsStore.clearLoginInfo(api.context);
				// The server's own code becomes the first argument, for example -200 gives
				// onException(-200, 100).
				api.callback.onException(Integer.valueOf(root.getString("code")), 100);
				break;
			}
		} catch (Exception e) {
			// A parse failure clears stored login info and reports 808, but does not change the
			// initialized flag.
			PrefsStore.clearLoginInfo(api.context);
			api.callback.onException(808, 100);
			e.printStackTrace();
		}
	}

}
