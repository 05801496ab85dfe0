/*
 * Drives the cart screen through Robolectric against the server. cart() prepares the account
 * screens and logs in. shown() starts ShopCartActivity afresh and waits until its store list is
 * filled. goods() and count() reach into the nested lists, where each store row holds its own
 * commodity list, and click() idles after each tap so the screen catches up. Each test uses its
 * own account, and reopening the screen with shown() checks what the server kept rather than what
 * the open screen holds.
 */
package com.solnotec.fragment;

import static com.solnotec.activity.login.AccountScreens.intent;
import static com.solnotec.activity.login.AccountScreens.logIn;
import static com.solnotec.activity.login.AccountScreens.text;
import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.commodity.ShopCartActivity;
import com.solnotec.activity.login.AccountScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cart (CartFragment on the cart screen): goods by store, selection, total, quantities, delete. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /** Logs in and opens the cart screen, once it shows the server's stores. */
    public static Activity cart(String mobile, String password, final int stores) throws Exception {
        AccountScreens.prepare();
        logIn(mobile, password);
        return shown(stores);
    }

    /** The cart screen, opened anew, once it shows that many stores. */
    public static Activity shown(final int stores) throws Exception {
        final Activity cart = Screens.start(intent(ShopCartActivity.class));
        // The adapter count and the laid-out child count must both match, since goods() uses
        // getChildAt, which sees only rows already laid out.
        until(() -> stores(cart).getAdapter() != null && stores(cart).getAdapter().getCount() == stores
                && stores(cart).getChildCount() == stores);
        return cart;
    }

    static ListView stores(Activity cart) {
        return (ListView) cart.findViewById(R.id.cart_listview);
    }

    /** The row of the store's goods at that position. */
    static View goods(Activity cart, int store, int position) {
        return ((ListView) stores(cart).getChildAt(store).findViewById(R.id.cart_commodity_list)).getChildAt(position);
    }

    static void click(Activity cart, View view) throws Exception {
        view.performClick();
        Screens.idle(100);
    }

    static String count(Activity cart, int store, int position) {
        return ((TextView) goods(cart, store, position).findViewById(R.id.cart_count)).getText().toString();
    }

    @Test
    public void selectionDrivesTotalAndCheckout() throws Exception {
        Activity cart = cart("13830000301", "cart301", 2);
        assertEquals("示例自营店", ((TextView) stores(cart).getChildAt(0).findViewById(R.id.cart_store_name)).getText());
        assertFalse(cart.findViewById(R.id.checkout).isClickable());

        click(cart, goods(cart, 0, 0).findViewById(R.id.cart_select));
        assertEquals("￥25.60", text(cart, R.id.sum));
        assertEquals("结算(1)", text(cart, R.id.checkout));
        assertTrue(cart.findViewById(R.id.checkout).isClickable());
        // without a network the checkout says so and leaves no loading dialog over the cart
        assertEquals("网络异常", AccountScreens.offline(() -> toastAfter(cart.findViewById(R.id.checkout))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The second store's goods add 44.20 - 25.60 = 18.60 to the total.
        click(cart, stores(cart).getChildAt(1).findViewById(R.id.cart_store_select));
        assertEquals("￥44.20", text(cart, R.id.sum));

        click(cart, cart.findViewById(R.id.all_check));
        // Select all adds the first store's remaining goods, 1242.20 - 44.20 = 1198.00, and the
        // checkout then counts three goods.
        assertEquals("￥1242.20", text(cart, R.id.sum));
        assertEquals("结算(3)", text(cart, R.id.checkout));
        assertTrue(((CheckBox) cart.findViewById(R.id.all_check_box)).isChecked());

        // A second tap on select all clears every selection, including the ones made one by one
        // before it.
        click(cart, cart.findViewById(R.id.all_check));
        assertEquals("￥0.00", text(cart, R.id.sum));
        assertFalse(cart.findViewById(R.id.checkout).isClickable());
    }

    @Test
    public void quantitiesStayWithinStockAndTheServerKeepsThem() throws Exception {
        final Activity cart = cart("13830000308", "cart308", 1);
        // At the stock of 20 the increase button only toasts, and the count stays 20.
        assertEquals("最大库存为20", toastAfter(goods(cart, 0, 0).findViewById(R.id.cart_increase)));
        assertEquals("20", count(cart, 0, 0));
        // The second goods starts at 1, as the increase below makes it 2; decreasing at that point
        // toasts instead of lowering it.
        assertEquals("长按可删除购物车中当前的商品！", toastAfter(goods(cart, 0, 1).findViewById(R.id.cart_decrease)));

        click(cart, goods(cart, 0, 1).findViewById(R.id.cart_increase));
        // until waits for the subtotal to change, 2 × 12.80 = 25.60, before the count is read.
        until(() -> "小计：￥25.60".equals(((TextView) goods(cart, 0, 1).findViewById(R.id.cart_subtotal)).getText().toString()));
        assertEquals("2", count(cart, 0, 1));

        Activity again = shown(1);
        assertEquals("2", count(again, 0, 1));
        assertEquals("小计：￥25.60", ((TextView) goods(again, 0, 1).findViewById(R.id.cart_subtotal)).getText().toString());
    }

    @Test
    public void deleteTakesTheGoodsOffTheServersCart() throws Exception {
        final Activity cart = cart("13830000309", "cart309", 2);
        click(cart, goods(cart, 1, 0).findViewById(R.id.cart_delete));
        // Deleting asks first, and the dialog's positive button confirms; the store with the
        // deleted goods then leaves the list, so two stores become one.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        until(() -> stores(cart).getAdapter().getCount() == 1);

        // A fresh cart screen with one store shows that the server dropped the goods too.
        shown(1);
    }
}
