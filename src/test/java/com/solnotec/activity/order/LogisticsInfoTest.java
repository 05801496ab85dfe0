/*
 * Opens an order detail for user 13820000201 from a given tab and state label, then taps the
 * logistics bar to reach the tracking screen. The to-receive order's parcel shows its company, its
 * number and three dated steps, newest at the top. The to-comment order's tracking number has no
 * record, and a toast names that number.
 */
package com.solnotec.activity.order;

import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.until;
import static com.solnotec.activity.order.OrderScreens.list;
import static com.solnotec.activity.order.OrderScreens.row;
import static com.solnotec.activity.order.OrderScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.commodity.Browse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Parcel tracking from the order detail's logistics bar, through the tracker stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsInfoTest {

    /**
     * Each call logs in again, waits for a one-order page of the tab and taps the row that shows
     * the state label.
     */
    private static Activity detail(int entry, String state) throws Exception {
        Activity list = list("13820000201", "order201", entry, 1);
        OrderScreens.open(list, state);
        return Screens.next(list, 5000);
    }

    @Test
    public void aParcelShowsItsDatedStepsNewestFirst() throws Exception {
        Activity detail = detail(R.id.wait_shouhuo_entery, "待收货");
        detail.findViewById(R.id.order_detail_logisticinfo_bar).performClick();
        Activity tracking = Screens.next(detail, 5000);
        assertEquals("中通快递", text(tracking, R.id.tv_company));
        assertEquals("ZT2010003", text(tracking, R.id.tv_trackingNumber));
        ListView steps = (ListView) tracking.findViewById(R.id.lv_logistics_detail);
        // The steps fill in after the screen opens, so the test polls until all three rows exist
        // before reading them.
        until(() -> steps.getChildCount() == 3);
        assertEquals("【西湖区】派件员正在派件", text(steps.getChildAt(0), R.id.progress_title));
        // The oldest step sits in the last row, which is what newest-first means here.
        assertEquals("2016-11-01 18:00:00", text(steps.getChildAt(2), R.id.date));
    }

    @Test
    public void anUnknownParcelIsToldToTheUser() throws Exception {
        Activity detail = detail(R.id.wait_commit_entery, "待评价");
        detail.findViewById(R.id.order_detail_logisticinfo_bar).performClick();
        Screens.next(detail, 5000);
        // The toast comes later, so Browse.toast is polled until it names ZT2010004.
        until(() -> "没有单号ZT2010004的物流信息".equals(Browse.toast()));
    }
}
