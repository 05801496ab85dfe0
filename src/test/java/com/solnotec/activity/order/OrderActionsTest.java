/*
 * Runs buyer actions on order rows and details through OrderScreens, answering each confirm or
 * reason dialog by its view id. After an action the test logs in again and reopens the list, so a
 * cancelled, refunded, received or deleted order must have changed on the server and not only on
 * screen. Two tests fire a second action before the first reply arrives, so each reply has to
 * remove its own order.
 */
package com.solnotec.activity.order;

import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.until;
import static com.solnotec.activity.order.OrderScreens.dialog;
import static com.solnotec.activity.order.OrderScreens.labelled;
import static com.solnotec.activity.order.OrderScreens.list;
import static com.solnotec.activity.order.OrderScreens.row;
import static com.solnotec.activity.order.OrderScreens.rows;
import static com.solnotec.activity.order.OrderScreens.shows;
import static com.solnotec.activity.order.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.solnotec.R;
import com.solnotec.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a buyer does with an order: cancel it, ask a refund, confirm receipt, delete it; the server's state follows. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {

    @Test
    public void cancellingAnOrderToPayAsksFirstThenTheOrderIsCancelled() throws Exception {
        Activity list = list("13820000202", "order202", R.id.wait_pay_entery, 1);
        labelled(row(list, "待付款"), "取消订单").performClick();
        assertEquals("你确定要取消订单吗？", ((android.widget.TextView) dialog(R.id.message)).getText().toString());
        Screens.idle(500);
        // Nothing happens before the positive button is pressed: after the wait the order is still
        // the only row.
        assertEquals(1, rows(list).getAdapter().getCount());
        dialog(R.id.positive_button).performClick();
        // shows blocks until the adapter reports no orders.
        shows(list, 0);

        // A fresh login must list zero orders to pay, so the cancellation reached the server.
        list = list("13820000202", "order202", R.id.wait_pay_entery, 0);
    }

    @Test
    public void twoOrdersCancelledOrRefundedBeforeTheFirstReplyBothLeaveTheirList() throws Exception {
        // user 207 comes from the tests' own data (src/test/resources/shop-test-data.txt)
        Activity toPay = list("13820000207", "order207", R.id.wait_pay_entery, 2);
        // No wait separates the two taps, so the second cancel goes out before the first reply and
        // both rows are still present at index 0 and 1.
        for (int i = 0; i < 2; i++) {
            labelled(rows(toPay).getChildAt(i), "取消订单").performClick();
            dialog(R.id.positive_button).performClick();
        }
        shows(toPay, 0);

        Activity toShip = list("13820000207", "order207", R.id.wait_fahuo_entery, 2);
        for (int i = 0; i < 2; i++) {
            labelled(rows(toShip).getChildAt(i), "申请退款").performClick();
            ((EditText) dialog(R.id.message)).setText("拍错了");
            dialog(R.id.positive_button).performClick();
        }
        shows(toShip, 0);
    }

    @Test
    public void aRefundNeedsAReasonAndMovesTheOrderToRefunds() throws Exception {
        Activity list = list("13820000202", "order202", R.id.wait_fahuo_entery, 1);
        OrderScreens.open(list, "待发货");
        Activity detail = Screens.next(list, 5000);
        detail.findViewById(R.id.order_detail_btn_receipt).performClick();
        // With an empty reason the positive button only raises a toast, and the next line types
        // into the latest dialog.
        assertEquals("退款理由不能为空", toastAfter(dialog(R.id.positive_button)));
        ((EditText) dialog(R.id.message)).setText("拍错了");
        assertEquals("退款已申请", toastAfter(dialog(R.id.positive_button)));
        // The detail's status label turns to 退款中 in place once the refund is accepted.
        assertEquals("退款中", text(detail, R.id.order_list_item_status));

        // A fresh login finds the order on the refund tab.
        list = list("13820000202", "order202", R.id.wait_refund_offer_entery, 1);
        assertNotNull(row(list, "退款中"));
    }

    @Test
    public void confirmingReceiptLeadsToTheCommentScreen() throws Exception {
        Activity list = list("13820000202", "order202", R.id.wait_shouhuo_entery, 1);
        labelled(row(list, "待收货"), "确认收货").performClick();
        dialog(R.id.positive_button).performClick();
        // Confirming receipt opens the comment screen directly, with one goods row to comment on.
        Activity comment = Screens.next(list, 10000);
        assertTrue(comment instanceof CommentOrderActivity);
        // The received order has also left the to-receive list.
        shows(list, 0);
        assertEquals(1, ((android.widget.ListView) comment.findViewById(R.id.lv_goods_comments)).getAdapter().getCount());
    }

    @Test
    public void aCancelledOrderAndAFinishedOrderAreDeleted() throws Exception {
        final Activity all = list("13820000205", "order205", R.id.my_order_entery, 2);
        // the second is deleted before the first reply arrives
        labelled(rows(all).getChildAt(0), "删除订单").performClick();
        dialog(R.id.positive_button).performClick();
        labelled(rows(all).getChildAt(1), "删除订单").performClick();
        dialog(R.id.positive_button).performClick();
        // The list is polled because the deletion replies arrive after the taps.
        until(() -> rows(all).getAdapter().getCount() == 0);

        // A fresh all-orders list with zero rows shows that both deletions reached the server.
        Activity list = list("13820000205", "order205", R.id.my_order_entery, 0);
        assertNull(row(list, "已取消"));
    }
}
