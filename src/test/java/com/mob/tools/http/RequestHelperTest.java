/*
 * Sends GET requests through RequestHelper to the local shop server that StandInServer.start
 * brings up before each test. jsonGet must return text that parses as a JSON object, and statusGet
 * a map with the HTTP status under "status" and the body under "resp". A missing image URL shows
 * how a 404 comes back from each call.
 */
package com.mob.tools.http;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solnotec.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
	private static final String JSON_URL = "http://www.shop.example/mobile/app_info.htm";
	private static final String MISSING_URL = "http://pic.images.example/photos/missing.png";

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	public void readsAJsonReplyAndAStatus() throws Throwable {
		RequestHelper helper = new RequestHelper();
		// The JSONObject constructor throws if the reply is not a JSON object, and that fails the
		// test.
		new JSONObject(helper.jsonGet(JSON_URL));
		HashMap<String, Object> status = helper.statusGet(JSON_URL);
		assertEquals(200, status.get("status"));
		new JSONObject((String) status.get("resp"));
	}

	@Test
	public void aFailedRequestGivesItsStatusAsJson() throws Throwable {
		RequestHelper helper = new RequestHelper();
		String error = null;
		try {
			helper.jsonGet(MISSING_URL);
		} catch (Throwable t) {
			error = t.getMessage();
		}
		// On a 404 jsonGet throws, and the message it throws with is JSON carrying the status,
		// whereas statusGet returns that JSON as its response text.
		assertEquals(404, new JSONObject(error).getInt("status"));
		HashMap<String, Object> status = helper.statusGet(MISSING_URL);
		assertEquals(404, status.get("status"));
		assertEquals(404, new JSONObject((String) status.get("resp")).getInt("status"));
	}

}
