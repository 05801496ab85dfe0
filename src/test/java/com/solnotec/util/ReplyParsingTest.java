/*
 * Feeds hand-built JSON replies to JsonParser and UserInfo.fromJson to check how missing or
 * unreadable parts are read.
 */
package com.solnotec.util;

import static org.junit.Assert.assertEquals;

import com.solnotec.pojo.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the server's replies are read when a part of them is missing or unreadable. */
@RunWith(RobolectricTestRunner.class)
public class ReplyParsingTest {

    @Test
    public void aReplyWithoutItsListIsAnEmptyList() throws Exception {
        // The reply has code and totalPage but no list, and each parser must answer with an empty
        // list.
        JSONObject reply = new JSONObject("{\"code\":\"100\",\"totalPage\":\"0\"}");
        assertEquals(0, JsonParser.parseMessages(reply).size());
        assertEquals(0, JsonParser.parseInvites(reply).size());
        assertEquals(0, JsonParser.parseCommodities(reply).size());
        assertEquals(0, JsonParser.parseReturns(reply).size());
    }

    @Test
    public void unreadableCountsInTheUserInfoLeaveTheRestRead() throws Exception {
        UserInfo info = new UserInfo();
        // Empty strings and the non-number x read as 0, while numbers and text in the same object
        // are still read; for example, toconfirm 2 gives 2 and level_name stays as given.
        info.fromJson(new JSONObject("{\"message_count\":\"\",\"sex\":\"1\",\"toRefund\":\"x\",\"level_name\":\"金牌\","
                + "\"photo_url\":\"p.png\",\"toconfirm\":\"2\",\"tocomment\":\"\",\"topay\":\"3\",\"toshipping\":\"4\"}"));
        assertEquals(0, info.getMsgNumber());
        assertEquals("1", info.getSex());
        assertEquals(0, info.getToRefound());
        assertEquals("金牌", info.getLevelName());
        assertEquals(2, info.getToConfirm());
        assertEquals(0, info.getToComment());
        assertEquals(3, info.getToPay());
        assertEquals(4, info.getToShip());
    }
}
