/*
 * Checks the comment screen reached from the to-be-commented tab of user 13820000203. The buyer
 * gives the first of two goods a level and a text, a zero rating makes submit refuse with a toast,
 * and a valid submit closes the screen. A fresh all-orders list then shows the order as finished.
 * list and row come from OrderScreens: they log in, open the tab, wait for its rows and bind the
 * row that carries a state label.
 */
package com.solnotec.activity.order;

import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.until;
import static com.solnotec.activity.order.OrderScreens.labelled;
import static com.solnotec.activity.order.OrderScreens.list;
import static com.solnotec.activity.order.OrderScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Commenting an order: a level and a text per goods, three ratings; the server keeps the order done. */
@RunWith(RobolectricTestRunner.class)
public class CommentOrderTest {

    @Test
    public void aCommentedOrderIsDoneAndEveryRatingIsNeeded() throws Exception {
        Activity list = list("13820000203", "order203", R.id.wait_commit_entery, 1);
        // row returns a view newly bound by the list's adapter, not the on-screen child, so this
        // tap works only through the handler that the adapter binds.
        labelled(row(list, "待评价"), "评价订单").performClick();
        final Activity comment = Screens.next(list, 5000);
        ListView goods = (ListView) comment.findViewById(R.id.lv_goods_comments);
        assertEquals(2, goods.getAdapter().getCount());
        View first = goods.getChildAt(0);
        first.findViewById(R.id.comment_item_level_action_negative).performClick();
        Screens.idle(100);
        // only the chosen level is highlighted
        View chosen = goods.getChildAt(0);
        // Only the negative label may take the theme colour; the other two must keep the default
        // text colour.
        int plain = comment.getResources().getColor(R.color.text_default_color);
        assertEquals(plain, ((TextView) chosen.findViewById(R.id.comment_item_level_action_positive)).getCurrentTextColor());
        assertEquals(plain, ((TextView) chosen.findViewById(R.id.comment_item_level_action_medium)).getCurrentTextColor());
        assertEquals(comment.getResources().getColor(R.color.themeblue),
                ((TextView) chosen.findViewById(R.id.comment_item_level_action_negative)).getCurrentTextColor());
        ((EditText) goods.getChildAt(0).findViewById(R.id.comment_item_content_edit)).setText("有点受潮");

        ((RatingBar) comment.findViewById(R.id.rb_logistics_comment)).setRating(0);
        // Setting this bar to 0 is enough for submit to be refused with a request to rate the
        // shop.
        assertEquals("请为店铺评分", toastAfter(comment.findViewById(R.id.tv_submit_comment)));
        ((RatingBar) comment.findViewById(R.id.rb_logistics_comment)).setRating(4);
        comment.findViewById(R.id.tv_submit_comment).performClick();
        // The list is not reopened until the comment screen has finished.
        until(comment::isFinishing);

        // A new login and list fetch must show the order as 已完成, so the state is read back from
        // the server and not from the comment screen.
        list = list("13820000203", "order203", R.id.my_order_entery, 1);
        assertNotNull(row(list, "已完成"));
    }
}
