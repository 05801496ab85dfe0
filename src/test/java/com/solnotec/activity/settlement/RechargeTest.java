/*
 * Drives recharging the balance through Robolectric. recharge() logs account 13830000307 in
 * through Mine.tab and seeds the stored recharge id. It then opens the balance screen and steps
 * through amount entry to ChooseRechargeActivity, and pay() picks a row and presses recharge. Each
 * test checks the result screen; the quick-pay test reuses PayTest.quickPay with the recharge id
 * as predeposit_id.
 */
package com.solnotec.activity.settlement;

import static com.solnotec.activity.login.AccountScreens.intent;
import static com.solnotec.activity.login.AccountScreens.nextAfter;
import static com.solnotec.activity.login.AccountScreens.text;
import static com.solnotec.activity.login.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.account.AccountRechargeActivity;
import com.solnotec.activity.account.CreditAndBalanceActivity;
import com.solnotec.activity.account.Mine;
import com.solnotec.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recharging the balance: an amount, the server's recharge id, then a way that answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** The way-to-recharge screen for an amount, reached from the balance screen. */
    static Activity recharge(String amount) throws Exception {
        Mine.tab("13830000307", "charge307");
        // Seeding "stale" lets the test tell a recharge id fetched in this run from one already
        // stored under rechargeIdNo.
        PrefsStore.updateString(RuntimeEnvironment.getApplication(), "rechargeIdNo", "stale");
        Activity balance = Screens.start(intent(CreditAndBalanceActivity.class).putExtra("type", 0));
        Activity enter = nextAfter(balance, balance.findViewById(R.id.recharge_button));
        assertTrue(enter instanceof AccountRechargeActivity);
        type(enter, R.id.account_recharge_money_input, amount);
        Activity ways = nextAfter(enter, enter.findViewById(R.id.account_recharge_nextstep));
        assertTrue(ways instanceof ChooseRechargeActivity);
        return ways;
    }

    static Activity pay(Activity ways, int row) throws Exception {
        ListView list = (ListView) ways.findViewById(R.id.lv_way_to_recharge);
        list.performItemClick(list.getChildAt(row), row, row);
        return nextAfter(ways, ways.findViewById(R.id.btn_recharge));
    }

    @Test
    public void aRechargeGetsTheServersIdAndAlipayAnswersUnpaid() throws Exception {
        Activity ways = recharge("50");
        String id = text(ways, R.id.tv_pos_order_id);
        // The shown id must replace the seeded value and match what is now stored, so the screen
        // both fetched and saved it.
        assertNotEquals("stale", id);
        assertEquals(PrefsStore.getString(ways, "rechargeIdNo"), id);
        // The typed 50 comes back with two decimals and the unit: 50.00元.
        assertEquals("50.00元", text(ways, R.id.tv_pos_order_money));
        Activity failed = pay(ways, 0);
        assertTrue(failed instanceof PayResultFailed);
        assertEquals("支付失败", text(failed, R.id.pay_result_message));
    }

    @Test
    public void weChatRechargeAnswersUnpaid() throws Exception {
        // The WeChat recharge fails with a different message from the WeChat order payment in
        // PayTest.
        Activity failed = pay(recharge("20"), 2);
        assertTrue(failed instanceof PayResultFailed);
        assertEquals("由于订单出现异常情况，无法完成支付！", text(failed, R.id.pay_result_message));
    }

    @Test
    public void quickPayRechargeEndsOnTheRechargeFailedScreen() throws Exception {
        Activity ways = recharge("30");
        // The recharge id is read from the ways screen before paying, since quickPay needs it in
        // the web view's URL.
        Activity failed = PayTest.quickPay(pay(ways, 1), "predeposit_id=" + text(ways, R.id.tv_pos_order_id));
        assertTrue(failed instanceof PayResultFailed);
        assertEquals("充值失敗", text(failed, R.id.pay_result_title));
    }
}
