package com.solnotec.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.StandInServer;
import com.solnotec.util.PrefsStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the account tests do on the screens: type, click, read toasts and the codes the server sends. */
public final class AccountScreens {

    private AccountScreens() {
    }

    /** Starts the server and drops the app's cached preferences, as a new process would. */
    public static void prepare() throws Exception {
        StandInServer.start();
        Field prefs = PrefsStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    public static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and waits for the toast that the app then shows; returns its text. */
    public static String toastAfter(View view) throws Exception {
        final int shown = ShadowToast.shownToastCount();
        view.performClick();
        until(() -> ShadowToast.shownToastCount() > shown);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_textview)).getText().toString();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Screens.idle(50);
        }
    }

    /** Runs the step while every connection the app opens is refused, as when the network drops. */
    public static <T> T unreachable(Callable<T> step) throws Exception {
        ServerSocket closed = new ServerSocket(0);
        final Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed.getLocalPort()));
        closed.close();
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(nowhere);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            return step.call();
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    /** Runs the step while the device has no network, so the app sends no request at all. */
    public static <T> T offline(Callable<T> step) throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            return step.call();
        } finally {
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }

    /** The newest verification code that the server has sent to the number, or null. */
    public static String codeFor(String mobile) throws Exception {
        Matcher found = Pattern.compile("verification code for " + mobile + ": (\\d+)").matcher(StandInServer.log());
        String code = null;
        while (found.find()) {
            code = found.group(1);
        }
        return code;
    }

    /** Clicks the view and waits for the app to report the code sent; returns the server's new code. */
    public static String codeAfter(View view, String mobile) throws Exception {
        String before = codeFor(mobile);
        assertEquals("验证码已发送", toastAfter(view));
        assertNotEquals(before, codeFor(mobile));
        return codeFor(mobile);
    }

    /** Clicks the view and starts the activity that the app then asks for (at most 10 s). */
    public static Activity nextAfter(Activity current, View view) throws Exception {
        view.performClick();
        Activity next = Screens.next(current, 10000);
        assertTrue("no new screen", next != current);
        return next;
    }

    /** Logs in on the login screen, as the Mine tab opens it; returns that screen, finished. */
    public static Activity logIn(String mobile, String password) throws Exception {
        final Activity login = Screens.start(intent(LoginActivity.class));
        type(login, R.id.text_email, mobile);
        type(login, R.id.text_login_password, password);
        login.findViewById(R.id.Button01).performClick();
        until(login::isFinishing);
        return login;
    }
}
