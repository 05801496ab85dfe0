/*
 * Drives screens under Robolectric with the device's active network removed and checks that each
 * one reacts with a new toast and ends with no dialog still showing. saysSoAndLeavesNoDialog
 * counts the toasts shown so far, runs one step inside AccountScreens.offline, which clears the
 * ConnectivityManager's active network and restores it afterwards, then idles the main looper
 * before checking. One test opens screens that send a request as they start. The other fills in
 * forms and taps the button that sends them. AccountScreens.prepare runs first in both, starting
 * the shop server and dropping cached preferences.
 */
package com.solnotec;

import static com.solnotec.activity.login.AccountScreens.intent;
import static com.solnotec.activity.login.AccountScreens.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.solnotec.activity.MainActivity;
import com.solnotec.activity.account.LocationManagerActivity;
import com.solnotec.activity.account.MyChargeCardActivity;
import com.solnotec.activity.account.MyInviteActivity;
import com.solnotec.activity.account.MyMessageActivity;
import com.solnotec.activity.account.SetNewBindMobileOneActivity;
import com.solnotec.activity.account.SetNewBindMobileTwoActivity;
import com.solnotec.activity.commodity.Browse;
import com.solnotec.activity.commodity.CommentListActivity;
import com.solnotec.activity.commodity.CommodityDetailActivity;
import com.solnotec.activity.commodity.GroupBuyActivity;
import com.solnotec.activity.commodity.LocalCommodityActivity;
import com.solnotec.activity.login.AccountScreens;
import com.solnotec.activity.login.ForgetPasswordOneActivity;
import com.solnotec.activity.login.ForgetPasswordTwoActivity;
import com.solnotec.activity.login.LoginActivity;
import com.solnotec.activity.login.RegisterOneActivity;
import com.solnotec.activity.login.RegisterTwoActivity;
import com.solnotec.activity.order.LogisticsCompanyActivity;
import com.solnotec.activity.order.OrderListActivity;
import com.solnotec.activity.settlement.ChooseWayPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Without a network each request is refused at once: the screen says so and leaves no loading dialog open. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    /**
     * The step's result is ignored; it only has to open a screen or tap. The count is taken before
     * the step, so only a toast shown during this step or the wait after it passes.
     */
    static void saysSoAndLeavesNoDialog(Callable<?> step) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        AccountScreens.offline(step);
        // 100 ms on the looper, also spent in real time, lets posted work such as the toast or a
        // dialog's dismissal run before the checks.
        Screens.idle(100);
        assertTrue(ShadowToast.shownToastCount() > toasts);
        // Every dialog Robolectric has recorded as shown, from this step or any earlier one, must
        // be closed by now.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void screensThatLoadAsTheyOpen() throws Exception {
        AccountScreens.prepare();
        // Screens that send a request while starting; some get the extras given here, such as an
        // id of 1 or MainActivity's fragment index 1.
        Intent[] screens = {
                intent(CommentListActivity.class).putExtra("data", 1),
                intent(CommodityDetailActivity.class).putExtra("id", 1),
                intent(GroupBuyActivity.class),
                intent(MyChargeCardActivity.class),
                intent(MyMessageActivity.class),
                intent(MyInviteActivity.class),
                intent(LocationManagerActivity.class),
                intent(LogisticsCompanyActivity.class),
                intent(OrderListActivity.class).putExtra("orderType", ""),
                intent(MainActivity.class).putExtra("fragmentIndex", 1) };
        for (Intent screen : screens) {
            // Screens.start runs setup, so the screen is created, started and resumed inside the
            // offline step.
            saysSoAndLeavesNoDialog(() -> Screens.start(screen));
        }
    }

    @Test
    public void formsThatSendOnATap() throws Exception {
        AccountScreens.prepare();
        // Each form is filled in and submitted inside one offline step, so the screen also starts
        // without a network.
        saysSoAndLeavesNoDialog(() -> {
            Activity login = Screens.start(intent(LoginActivity.class));
            // The phone number goes into the field with the id text_email.
            type(login, R.id.text_email, "13800000001");
            type(login, R.id.text_login_password, "secret1");
            return login.findViewById(R.id.Button01).performClick();
        });
        saysSoAndLeavesNoDialog(() -> {
            Activity one = Screens.start(intent(RegisterOneActivity.class));
            type(one, R.id.text_phone, "13700000009");
            ((CheckBox) one.findViewById(R.id.registerCheckBox)).setChecked(true);
            return one.findViewById(R.id.button_next).performClick();
        });
        saysSoAndLeavesNoDialog(() -> {
            Activity one = Screens.start(intent(ForgetPasswordOneActivity.class).putExtra("title", "找回密码"));
            type(one, R.id.text_phone, "13800000001");
            return one.findViewById(R.id.button_next).performClick();
        });
        // Both second-step screens are given the same mobile extra and code, so one loop covers
        // them; the lambda may use two because each loop pass makes it effectively final.
        for (Class<? extends Activity> two : new Class[] { RegisterTwoActivity.class, ForgetPasswordTwoActivity.class }) {
            saysSoAndLeavesNoDialog(() -> {
                Activity screen = Screens.start(intent(two).putExtra("mobile", "13800000001"));
                type(screen, R.id.text_code, "123456");
                return screen.findViewById(R.id.button_next).performClick();
            });
        }
        // Here the send-code button is tapped without anything typed first.
        saysSoAndLeavesNoDialog(() -> Screens.start(intent(SetNewBindMobileOneActivity.class).putExtra("mobile", "13800000001"))
                .findViewById(R.id.account_bindmobileone_sendcodebutton).performClick());
        saysSoAndLeavesNoDialog(() -> {
            Activity two = Screens.start(intent(SetNewBindMobileTwoActivity.class).putExtra("mobile", "13800000001"));
            type(two, R.id.account_bindmobiletwo_inputmobile, "13800000002");
            return two.findViewById(R.id.account_bindmobileone_sendcodebutton).performClick();
        });
        saysSoAndLeavesNoDialog(() -> {
            Activity mall = Screens.start(intent(LocalCommodityActivity.class).putExtra("data", 11));
            // Tapping the category row opens a PopupWindow; Browse.popup gets the latest one so
            // that its confirm button can be tapped, and that tap is the step's request.
            mall.findViewById(R.id.categoryLayout).performClick();
            return Browse.popup().getContentView().findViewById(R.id.confirm).performClick();
        });
        // Order "1" with the amount "9.90", both given as strings, goes to the pay screen, whose
        // pay button sends the request.
        saysSoAndLeavesNoDialog(() -> Screens.start(intent(ChooseWayPayActivity.class).putExtra("orderId", "1").putExtra("money", "9.90"))
                .findViewById(R.id.btn_pay).performClick());
    }
}
