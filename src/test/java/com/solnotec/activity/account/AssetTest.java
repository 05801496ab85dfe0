/*
 * Covers the asset screens reached from the Mine tab after a login: the balance, credit and
 * charge-card entries of the asset list, invite records and coupon tabs. Screens are reached by
 * tapping a list row through tap, or a view through nextAfter, and rows are read through row and
 * cell, so the visible child views are checked, not the adapter data. Charging a card passes
 * through a started-for-result screen, which the test starts and answers by hand. Server effects
 * are checked by opening the same screen again and waiting for the reloaded value.
 */
package com.solnotec.activity.account;

import static com.solnotec.activity.login.AccountScreens.intent;
import static com.solnotec.activity.login.AccountScreens.nextAfter;
import static com.solnotec.activity.login.AccountScreens.text;
import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.MainActivity;
import com.solnotec.activity.login.AccountScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** My assets (balance, credit and their details), charge cards, invite records and coupons. */
@RunWith(RobolectricTestRunner.class)
public class AssetTest {

    static View row(Activity activity, int list, int position) {
        // Gives null while the list has not yet laid out that position; the until calls below wait
        // on exactly that.
        return ((ListView) activity.findViewById(list)).getChildAt(position);
    }

    static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the row of the list and starts the screen it asks for. */
    static Activity tap(Activity activity, int list, int position) throws Exception {
        ListView rows = (ListView) activity.findViewById(list);
        // The position is passed as both position and row id.
        rows.performItemClick(rows.getChildAt(position), position, position);
        Activity next = Screens.next(activity, 1000);
        // Screens.next returns the screen it was given when nothing new starts in time
        // (ProfileTest relies on this), so this assertion fails the tap rather than returning the
        // asset list itself.
        assertTrue(next != activity);
        return next;
    }

    @Test
    public void theBalanceAndCreditScreensShowTheAccountAndOpenTheirDetails() throws Exception {
        ActivityController<MainActivity> main = Mine.tab("13810000109", "invite109");
        Activity assets = nextAfter(main.get(), main.get().findViewById(R.id.mine_asset));
        // Row 0 of the asset list is the balance entry, row 1 the credit entry and row 2 the
        // charge cards.
        assertEquals("我的余额", cell(row(assets, R.id.asset_list, 0), R.id.fragment_account_asset_label));

        Activity balance = tap(assets, R.id.asset_list, 0);
        assertEquals("账户余额", text(balance, R.id.title_text));
        assertEquals("￥0.00", text(balance, R.id.value_text));
        Activity detail = nextAfter(balance, balance.findViewById(R.id.detail_button));
        // The detail screen shows its list title among its visible texts.
        assertTrue(Screens.visibleTexts(detail).contains("收支明细"));

        Activity credit = tap(assets, R.id.asset_list, 1);
        assertEquals("可用积分", text(credit, R.id.title_text));
        assertEquals("90", text(credit, R.id.value_text));
        detail = nextAfter(credit, credit.findViewById(R.id.detail_button));
        assertTrue(Screens.visibleTexts(detail).contains("邀请记录"));
    }

    @Test
    public void aChargeCardIsChargedAndItsValueAddedToTheCardBalance() throws Exception {
        ActivityController<MainActivity> main = Mine.tab("13810000108", "card108");
        Activity assets = nextAfter(main.get(), main.get().findViewById(R.id.mine_asset));
        final Activity cards = tap(assets, R.id.asset_list, 2);
        // Waits for the second card row, so both cards have been laid out before they are read.
        until(() -> row(cards, R.id.card_list, 1) != null);
        // Before the charge, the card balance shows as 0.0.
        assertEquals("0.0", text(cards, R.id.card_balance_text));
        View card = row(cards, R.id.card_list, 0);
        assertEquals("速淘卡50元", cell(card, R.id.fragment_account_card_item_name));
        assertEquals("50.00元", cell(card, R.id.fragment_account_card_item_value));
        assertEquals("永久有效", cell(card, R.id.fragment_account_card_item_expiry));
        assertEquals("未使用", cell(card, R.id.fragment_account_card_item_state));
        // Only the suffix is checked, because the day count before it depends on the date the test
        // runs.
        assertTrue(cell(row(cards, R.id.card_list, 1), R.id.fragment_account_card_item_expiry).endsWith("天后过期"));

        ((ListView) cards.findViewById(R.id.card_list)).performItemClick(card, 0, 0);
        // Robolectric records the started-for-result intent instead of starting it, so the charge
        // screen is started from that intent by hand.
        ShadowActivity.IntentForResult asked = shadowOf(cards).getNextStartedActivityForResult();
        Activity charge = Screens.start(asked.intent);
        assertEquals("面值：50.00元", text(charge, R.id.card_value_text));
        assertEquals("充值成功", toastAfter(charge.findViewById(R.id.charge_button)));
        assertTrue(charge.isFinishing());
        // The charge screen's result code and intent are handed back to the card list, which is
        // how the list learns that the first card was used.
        shadowOf(cards).receiveResult(asked.intent, shadowOf(charge).getResultCode(), shadowOf(charge).getResultIntent());
        Screens.idle(100);
        assertEquals("已使用", cell(row(cards, R.id.card_list, 0), R.id.fragment_account_card_item_state));

        // Opening the cards from the asset list again reloads from the server, where the balance
        // must have grown by the card's 50.
        final Activity again = tap(assets, R.id.asset_list, 2);
        until(() -> "50.0".equals(text(again, R.id.card_balance_text)));
    }

    @Test
    public void aUsedOrUnknownCardIsRefused() throws Exception {
        ActivityController<MainActivity> main = Mine.tab("13810000108", "card108");
        Activity assets = nextAfter(main.get(), main.get().findViewById(R.id.mine_asset));
        final Activity cards = tap(assets, R.id.asset_list, 2);
        until(() -> row(cards, R.id.card_list, 1) != null);
        // The second card, the one with a day countdown, is opened for charging and refused.
        Activity charge = tap(cards, R.id.card_list, 1);
        assertEquals("速淘卡号错误或已过期", toastAfter(charge.findViewById(R.id.charge_button)));
        // A refused charge leaves the charge screen open.
        assertFalse(charge.isFinishing());
    }

    @Test
    public void inviteRecordsShowWhoWasInvitedWhenAndThePoints() throws Exception {
        ActivityController<MainActivity> main = Mine.tab("13810000109", "invite109");
        final Activity invites = nextAfter(main.get(), main.get().findViewById(R.id.mine_invite));
        // Waits for the third invite row before reading the first.
        until(() -> row(invites, R.id.invite_list, 2) != null);
        View first = row(invites, R.id.invite_list, 0);
        assertEquals("13820000003", cell(first, R.id.fragment_account_invite_item_name));
        assertEquals("2016-11-05", cell(first, R.id.fragment_account_invite_item_date));
        assertEquals("+30积分", cell(first, R.id.fragment_account_invite_item_points));
        // With a good reply, the network-error layout stays hidden.
        assertEquals(View.GONE, invites.findViewById(R.id.network_exception_layout).getVisibility());
    }

    @Test
    public void theCouponScreenShowsItsTabs() throws Exception {
        // Only prepare is called, with no login, before the coupon screen is started directly.
        AccountScreens.prepare();
        Activity coupons = Screens.start(intent(MyCouponActivity.class));
        assertTrue(Screens.visibleTexts(coupons).containsAll(java.util.Arrays.asList("优惠券", "未使用", "已使用", "已过期")));
        coupons.findViewById(R.id.coupon_tab_3).performClick();
        Screens.idle(100);
        // The tapped tab's text turns to the blue colour resource.
        assertEquals(coupons.getResources().getColor(R.color.blue),
                ((TextView) coupons.findViewById(R.id.coupon_tab_3)).getCurrentTextColor());
        View row = row(coupons, R.id.coupon_list, 0).findViewById(R.id.fragment_account_coupon_item_row);
        // Rows on this tab are drawn with a grey ColorDrawable background.
        assertEquals(Color.parseColor("#BDBDBD"), ((ColorDrawable) row.getBackground()).getColor());
    }
}
