package com.solnotec.activity.commodity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.api.ApiClient;
import com.solnotec.callback.RequestCallback;
import com.solnotec.util.PrefsStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** What the browse tests share: a screen opened afresh, waiting for the server, a login, toasts. */
public final class Browse {

    private Browse() {
    }

    /** Opens a screen with the given extras (name, value pairs) as a new process would. */
    public static Activity open(Class<? extends Activity> screen, Object... extras) throws Exception {
        fresh();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Screens.start(intent);
    }

    /** Drops the app's cached preferences, which a new process would not have. */
    static void fresh() throws Exception {
        Field prefs = PrefsStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /** Runs the main looper until the condition holds, as the server's replies arrive. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Screens.idle(50);
        }
        Screens.idle(100);
    }

    /** Signs user 1 in through the shop's login endpoint, as the login screen does. */
    public static void login() throws Exception {
        fresh();
        new ApiClient(RuntimeEnvironment.getApplication(), new RequestCallback() {
            public void onSuccess(Object result, int id) {
            }

            public void onException(int code, int id) {
            }

            public void onFailure(HttpException error, String message, int id) {
            }

            public void onNetError() {
            }
        }).login("13800000001", "abc123");
        until(() -> !PrefsStore.getString(RuntimeEnvironment.getApplication(), "token").isEmpty());
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_textview)).getText().toString();
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
