/*
 * Checks string ids looked up by name against the app's generated ids, and that MessageSender,
 * called on another thread, hands its message to the callback only when the main looper runs, and
 * on that looper.
 */
package com.mob.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two calls the QR-code screen makes: a string by name, and a message for its handler. */
@RunWith(RobolectricTestRunner.class)
public class UiMessageTest {

	@Test
	public void findsAStringResourceByName() {
		Context context = RuntimeEnvironment.getApplication();
		int id = R.getStringRes(context, "share_failed");
		assertEquals(com.solnotec.R.string.share_failed, id);
	}

	@Test
	public void anUnknownNameFindsNoResource() {
		assertEquals(0, R.getStringRes(RuntimeEnvironment.getApplication(), "no_such_text"));
	}

	@Test
	public void handsAMessageToItsCallbackOnTheUiThread() throws Exception {
		final Message sent = new Message();
		sent.what = 2;
		// One-element arrays let the anonymous callback hand its results back, since it can only
		// capture final locals.
		final Message[] received = new Message[1];
		final Looper[] looper = new Looper[1];
		final Handler.Callback callback = new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				received[0] = msg;
				looper[0] = Looper.myLooper();
				// Returning false, by the Handler.Callback contract, leaves the message to the
				// handler's own handleMessage as well.
				return false;
			}
		};
		Thread sender = new Thread() {
			public void run() {
				MessageSender.sendMessage(sent, callback);
			}
		};
		sender.start();
		// join waits up to 5 seconds for sendMessage to return, not for the message to be
		// delivered.
		sender.join(5000);
		// Nothing has been delivered yet: delivery waits for the main looper, which runs only when
		// it is idled below.
		assertNull(received[0]);

		shadowOf(Looper.getMainLooper()).idle();
		assertSame(sent, received[0]);
		// The same looper shows the callback ran on the main thread and not on the sender.
		assertSame(Looper.getMainLooper(), looper[0]);
	}

}
