/*
 * Tests checkout from the cart. confirm selects every cart row, checks out and waits until the
 * address block shows, and order goes one step further to the pay screen; other tests in the
 * package can call both. The main test adds a note for the second store in a dialog and picks
 * another address from a list started for a result. It checks that the new fees change the total,
 * that paying shows the same amount and that the cart is empty afterwards. A user with no address
 * is told to add one and gets no pay screen.
 */
package com.solnotec.activity.settlement;

import static com.solnotec.activity.login.AccountScreens.text;
import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.StandInServer;
import com.solnotec.fragment.CartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Checkout: from the cart to the confirmed order, its address, fees, notes and total, to the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /** Logs in, selects the whole cart and checks out; the confirm screen once it shows the default address. */
    static Activity confirm(String mobile, String password, int stores) throws Exception {
        Activity cart = CartTest.cart(mobile, password, stores);
        // all_check selects every row, so the whole cart goes to checkout.
        cart.findViewById(R.id.all_check).performClick();
        cart.findViewById(R.id.checkout).performClick();
        final Activity confirm = Screens.next(cart, 10000);
        assertTrue(confirm instanceof ConfirmOrderActivity);
        // confirm returns only once the address block is visible, so callers can read the shown
        // address at once.
        until(() -> confirm.findViewById(R.id.rl_confirm_order_user_addr).getVisibility() == View.VISIBLE);
        return confirm;
    }

    /** Checks out the whole cart and submits the order; the pay screen. */
    static Activity order(String mobile, String password) throws Exception {
        Activity confirm = confirm(mobile, password, 1);
        confirm.findViewById(R.id.tv_confirm_order_confirm).performClick();
        Activity pay = Screens.next(confirm, 10000);
        assertTrue(pay instanceof ChooseWayPayActivity);
        return pay;
    }

    @Test
    public void anOrderIsMadeFromTheCartForThePickedAddress() throws Exception {
        final Activity confirm = confirm("13830000302", "order302", 2);
        assertEquals("单收货 13930000302", text(confirm, R.id.tv_confirm_order_user_name_and_mobile));
        // Three pieces across two stores come to 60.00 with the default address.
        assertEquals("共3件，需支付：￥60.00", text(confirm, R.id.tv_confirm_order).toString());

        // a note for the second store
        ListView stores = (ListView) confirm.findViewById(R.id.lv_commodity);
        // getView binds a fresh row for position 1, the second store, and its note button opens a
        // dialog whose message field takes the note.
        stores.getAdapter().getView(1, null, stores).findViewById(R.id.pre_order_note).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.message)).setText("请下午送");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();

        // another address from the list: the fees to Nanjing
        confirm.findViewById(R.id.rl_confirm_order_user_addr).performClick();
        // The address list is started for a result but does not run by itself here, so the test
        // starts that intent and later returns the list's result with the same request code.
        ShadowActivity.IntentForResult asked = shadowOf(confirm).getNextStartedActivityForResult();
        shadowOf(confirm).getNextStartedActivity(); // the host records the same start among all started screens too
        final Activity list = Screens.start(asked.intent);
        final ListView addresses = (ListView) list.findViewById(R.id.address_list);
        until(() -> addresses.getChildCount() == 2);
        // Picking the second address sets the list's result, which callOnActivityResult then
        // passes to confirm.
        addresses.performItemClick(addresses.getChildAt(1), 1, 1);
        shadowOf(confirm).callOnActivityResult(asked.requestCode, shadowOf(list).getResultCode(),
                shadowOf(list).getResultIntent());
        // The total is polled until it reads 72.00, 12.00 more than the 60.00 for the default
        // address, because the fees to Nanjing are higher.
        until(() -> text(confirm, R.id.tv_confirm_order).contains("72.00"));
        assertEquals("单南京 13930000312", text(confirm, R.id.tv_confirm_order_user_name_and_mobile));

        confirm.findViewById(R.id.tv_confirm_order_confirm).performClick();
        Activity pay = Screens.next(confirm, 10000);
        assertTrue(pay instanceof ChooseWayPayActivity);
        // The pay screen asks for the same 72.00.
        assertEquals("72.00元", text(pay, R.id.tv_pay_order_money));
        // The server log holds the note, so the note was sent with the order.
        assertTrue(StandInServer.log().contains("请下午送"));
        // the goods have left the cart
        Activity cart = CartTest.shown(0);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.empty_cart_layout).getVisibility());
    }

    @Test
    public void noOrderWithoutAnAddress() throws Exception {
        Activity cart = CartTest.cart("13830000310", "order310", 1);
        cart.findViewById(R.id.all_check).performClick();
        cart.findViewById(R.id.checkout).performClick();
        Activity confirm = Screens.next(cart, 10000);
        // The wait gives the screen time to finish loading before the add-contact prompt is
        // checked.
        Screens.idle(1000);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_confirm_order_add_contact).getVisibility());
        assertEquals("请添加收货人", toastAfter(confirm.findViewById(R.id.tv_confirm_order_confirm)));
        // Submit only shows the toast, and the confirm screen is still current.
        assertTrue(Screens.next(confirm, 1000) == confirm);
    }
}
