/*
 * Checks ApiClient.login against the server, which is started once for the class. login() builds
 * an ApiClient with a Recorder as its callback. It then alternately idles the main looper and
 * sleeps until the Recorder has heard an answer or 20 seconds pass. The tests read the Recorder's
 * fields to check the request id, the session, the stored token and the logged-in flag on both the
 * success and the wrong-password paths.
 */
package com.solnotec.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.MyApplication;
import com.solnotec.StandInServer;
import com.solnotec.callback.RequestCallback;
import com.solnotec.pojo.UserSession;
import com.solnotec.util.PrefsStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ApiClient.login through HttpUtils and the HTTP library to the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientLoginTest {

    /** Records what the app's callback hears. */
    static final class Recorder implements RequestCallback {
        Object value;
        /**
         * -1 marks that no callback carrying a request id has run; onNetError leaves it as it is.
         */
        int requestId = -1;
        String failure;
        boolean failed;
        boolean netError;

        @Override
        public void onSuccess(Object value, int requestId) {
            this.value = value;
            this.requestId = requestId;
        }

        @Override
        public void onException(int code, int requestId) {
            this.failure = "exception " + code;
            this.requestId = requestId;
            this.failed = true;
        }

        @Override
        public void onFailure(HttpException exception, String message, int requestId) {
            this.failure = message;
            this.requestId = requestId;
            this.failed = true;
        }

        @Override
        public void onNetError() {
            netError = true;
        }

        /**
         * A success with a null value does not count, so login() would wait out its full deadline.
         */
        boolean answered() {
            return value != null || failed || netError;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    static Recorder login(String user, String password) throws InterruptedException {
        Recorder recorder = new Recorder();
        new ApiClient(RuntimeEnvironment.getApplication(), recorder).login(user, password);
        long end = System.currentTimeMillis() + 20000;
        // Idling runs what has been posted to the main looper, where the callback can be
        // delivered, and the sleep gives the request time between passes; after the deadline the
        // Recorder is returned unanswered and the test's asserts fail.
        while (!recorder.answered() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return recorder;
    }

    @Test
    public void loginDeliversTheSessionAndStoresIt() throws Exception {
        Recorder recorder = login("13800000001", "abc123");

        assertEquals(100, recorder.requestId);
        UserSession session = (UserSession) recorder.value;
        assertNotNull(session);
        assertEquals("13800000001", session.getUserName());
        assertNotNull(session.getToken());
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.isLoggedIn());
        // The token must also be kept in preferences under token, the same one the session
        // carries.
        assertEquals(session.getToken(), PrefsStore.getString(app, "token"));
    }

    @Test
    public void wrongPasswordTakesTheFailurePath() throws Exception {
        Recorder recorder = login("13800000001", "wrong-password");

        assertNull(recorder.value);
        assertTrue(recorder.failed);
        assertEquals(100, recorder.requestId);
        assertNotNull(recorder.failure);
        // Robolectric gives each test a fresh application, so the other test's login does not
        // leave this one logged in.
        assertFalse(((MyApplication) RuntimeEnvironment.getApplication()).isLoggedIn());
    }
}
