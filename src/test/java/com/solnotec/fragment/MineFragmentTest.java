/*
 * Checks the Mine tab of MainActivity. Each test clicks every entry in ENTRIES and reads the
 * activity the tab starts from Robolectric's record of started activities. Logged out after
 * prepare(), every entry and the login button lead to LoginActivity, except setting, which leads
 * to AboutTBSActivity. Logged in through Mine.tab, the header shows the account's name, level and
 * message count, and each entry opens its own screen; the order entries carry an orderType extra.
 */
package com.solnotec.fragment;

import static com.solnotec.activity.login.AccountScreens.intent;
import static com.solnotec.activity.login.AccountScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.MainActivity;
import com.solnotec.activity.account.AboutTBSActivity;
import com.solnotec.activity.account.Mine;
import com.solnotec.activity.account.MyAssetActivity;
import com.solnotec.activity.account.MyCollectionActivity;
import com.solnotec.activity.account.MyInviteActivity;
import com.solnotec.activity.account.MyMessageActivity;
import com.solnotec.activity.account.MyQRCodeActivity;
import com.solnotec.activity.account.UserInfoActivity;
import com.solnotec.activity.login.AccountScreens;
import com.solnotec.activity.login.LoginActivity;
import com.solnotec.activity.order.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab: logged out every entry but settings asks for a login; logged in, the account and its entries. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The order here is shared: the logged-in test pairs each entry by index with its screen, and
     * entries 3 to 8 with orderTypes.
     */
    static final int[] ENTRIES = { R.id.account_userinfo_layout, R.id.account_userprofile, R.id.account_info,
            R.id.my_order_entery, R.id.wait_pay_entery, R.id.wait_fahuo_entery, R.id.wait_shouhuo_entery,
            R.id.wait_commit_entery, R.id.wait_refund_offer_entery, R.id.mine_asset, R.id.account_mycode,
            R.id.mine_collection, R.id.mine_invite, R.id.message_icon, R.id.setting };

    /** Clicks the entry; the screen that the tab asks for. */
    static Intent opened(Activity main, int entry) {
        main.findViewById(entry).performClick();
        // getNextStartedActivity removes the intent it returns, so each click reads its own; if
        // the click starts nothing it returns null and the caller fails on getComponent.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loggedOutEveryEntryButSettingsAsksForALogin() throws Exception {
        AccountScreens.prepare();
        // The fragmentIndex extra opens MainActivity on the tab under test, with no one logged in
        // after prepare().
        Activity main = Screens.start(intent(MainActivity.class).putExtra("fragmentIndex", 3));

        assertEquals(View.VISIBLE, main.findViewById(R.id.login).getVisibility());
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.login).getComponent().getClassName());
        for (int entry : ENTRIES) {
            Class<?> expected = entry == R.id.setting ? AboutTBSActivity.class : LoginActivity.class;
            assertEquals(expected.getName(), opened(main, entry).getComponent().getClassName());
        }
    }

    @Test
    public void loggedInItShowsTheAccountAndEachEntryOpensItsScreen() throws Exception {
        Activity main = Mine.tab("13810000101", "mine101").get();

        assertEquals("13810000101", text(main, R.id.account_loginname));
        assertEquals("银牌会员", text(main, R.id.account_vip));
        // The message badge shows 2 for this account.
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_num).getVisibility());
        assertEquals("2", text(main, R.id.message_num));
        // For this account the pending-payment count is hidden while its icon stays visible.
        assertEquals(View.GONE, main.findViewById(R.id.wait_pay_num).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.wait_pay_image).getVisibility());
        Class<?>[] screens = { UserInfoActivity.class, UserInfoActivity.class, UserInfoActivity.class,
                OrderListActivity.class, OrderListActivity.class, OrderListActivity.class, OrderListActivity.class,
                OrderListActivity.class, OrderListActivity.class, MyAssetActivity.class, MyQRCodeActivity.class,
                MyCollectionActivity.class, MyInviteActivity.class, MyMessageActivity.class, AboutTBSActivity.class };
        String[] orderTypes = { "all", "topay", "toshipping", "toconfirm", "tocomment", "toRefund" };
        for (int i = 0; i < ENTRIES.length; i++) {
            Intent intent = opened(main, ENTRIES[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (screens[i] == OrderListActivity.class) {
                // Order entries sit at indexes 3 to 8, so i - 3 maps my_order_entery to all and
                // wait_refund_offer_entery to toRefund.
                assertEquals(orderTypes[i - 3], intent.getStringExtra("orderType"));
            }
        }
    }
}
