/*
 * Checks the order lists opened from the Mine tab for user 13820000201. The all-orders list grows
 * a page at a time when scrolled to its end, and tapping a row opens the detail of that same
 * order. Each tab shows its state labels with exactly the expected buttons. next opens another
 * entry for the same user, and buttons counts a row's visible action slots and requires each
 * label.
 */
package com.solnotec.activity.order;

import static com.solnotec.activity.login.AccountScreens.nextAfter;
import static com.solnotec.activity.order.OrderScreens.labelled;
import static com.solnotec.activity.order.OrderScreens.list;
import static com.solnotec.activity.order.OrderScreens.row;
import static com.solnotec.activity.order.OrderScreens.rows;
import static com.solnotec.activity.order.OrderScreens.scrollToEnd;
import static com.solnotec.activity.order.OrderScreens.shows;
import static com.solnotec.activity.order.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.login.AccountScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The order lists of the Mine tab: every order by page, each tab's states and buttons, and the order detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void allOrdersComeByPageAndATapOpensTheOrder() throws Exception {
        // The first page holds 10 orders.
        Activity list = list("13820000201", "order201", R.id.my_order_entery, 10);
        ListView rows = rows(list);
        // a next page that could not be fetched is asked for again at the next scroll to the end
        AccountScreens.unreachable(() -> {
            // Inside unreachable the scroll asks for the next page and that fetch fails; the test
            // waits until the latest dialog stops showing.
            scrollToEnd(rows);
            AccountScreens.until(() -> !ShadowDialog.getLatestDialog().isShowing());
            return null;
        });
        // The repeated scroll gets the second page, 2 more orders for 12 in all.
        scrollToEnd(rows);
        shows(list, 12);

        // The detail's id must equal the order id of the adapter's first item, so the tap opened
        // the row it was made on.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = Screens.next(list, 5000);
        assertTrue(detail instanceof OrderDetailActivity);
        String id = text(detail, R.id.order_detail_id);
        assertTrue(id.startsWith("20161101"));
        assertEquals(((com.solnotec.pojo.Order) rows.getAdapter().getItem(0)).getOrderId(), id);
    }

    @Test
    public void eachTabListsItsStatesWithTheirButtons() throws Exception {
        Activity list = list("13820000201", "order201", R.id.wait_pay_entery, 1);
        buttons(row(list, "待付款"), "取消订单", "去付款");
        list = next(R.id.wait_fahuo_entery, 1);
        buttons(row(list, "待发货"), "申请退款");
        list = next(R.id.wait_shouhuo_entery, 1);
        buttons(row(list, "待收货"), "确认收货", "查看物流");
        list = next(R.id.wait_commit_entery, 1);
        buttons(row(list, "待评价"), "评价订单", "查看物流");
        // The to-comment row shows the quantity label x3.
        assertTrue(Screens.visibleTexts(list).contains("x3"));
        // The refund tab has 3 orders, one for each refund state, and only the refused refund also
        // offers contacting support.
        list = next(R.id.wait_refund_offer_entery, 3);
        buttons(row(list, "退款中"), "查看详情");
        buttons(row(list, "退款完成"), "查看详情");
        buttons(row(list, "拒绝退款"), "查看详情", "联系客服");
    }

    /**
     * Works like OrderScreens.list but is fixed to user 13820000201; shows blocks until the
     * entry's list has that many orders.
     */
    private static Activity next(int entry, int rows) throws Exception {
        Activity main = com.solnotec.activity.account.Mine.tab("13820000201", "order201").get();
        Activity list = nextAfter(main, main.findViewById(entry));
        shows(list, rows);
        return list;
    }

    /** The row shows exactly these buttons. */
    private static void buttons(View row, String... labels) {
        assertNotNull(row);
        // The visible slots among the three button ids are counted, so one extra visible button
        // fails the check even when every wanted label is found.
        int shown = 0;
        for (int id : new int[] { R.id.first_button, R.id.second_button, R.id.third_button }) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        assertEquals(labels.length, shown);
        for (String label : labels) {
            // labelled fails when no visible view in the row carries this exact text.
            labelled(row, label);
        }
    }
}
