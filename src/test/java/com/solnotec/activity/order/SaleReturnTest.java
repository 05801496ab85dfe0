/*
 * Tests returns from the detail of user 13820000204's finished order, whose goods rows are in
 * different return states: the first can be applied for, the second has a return asked, and the
 * third an agreed one. Screens started from the detail are driven until they finish.
 * OrderScreens.returnResult then hands their result code and intent back, and the goods row's
 * status must change. The last test follows a refund in progress from the refund tab.
 */
package com.solnotec.activity.order;

import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.until;
import static com.solnotec.activity.order.OrderScreens.dialog;
import static com.solnotec.activity.order.OrderScreens.labelled;
import static com.solnotec.activity.order.OrderScreens.list;
import static com.solnotec.activity.order.OrderScreens.returnResult;
import static com.solnotec.activity.order.OrderScreens.row;
import static com.solnotec.activity.order.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Returns of a finished order's goods, from the order detail: apply, send back, see progress, cancel; and a refund's progress. */
@RunWith(RobolectricTestRunner.class)
public class SaleReturnTest {

    /**
     * The all-orders list has two orders, and the finished one is opened.
     */
    private static Activity detail() throws Exception {
        Activity list = list("13820000204", "order204", R.id.my_order_entery, 2);
        OrderScreens.open(list, "已完成");
        return Screens.next(list, 5000);
    }

    /**
     * getChildAt returns on-screen rows, so the position counts from the first visible goods row.
     */
    private static View goods(Activity detail, int position) {
        return ((ListView) detail.findViewById(R.id.order_detail_items)).getChildAt(position);
    }

    @Test
    public void aReturnIsAppliedForWithACountAndAReasonAndShowsItsProgress() throws Exception {
        Activity detail = detail();
        labelled(goods(detail, 0), "申请退货").performClick();
        Activity apply = Screens.next(detail, 5000);
        // The count starts at 3.
        assertEquals("3", text(apply, R.id.tv_goodsCount));
        apply.findViewById(R.id.rl_increase).performClick();
        apply.findViewById(R.id.rl_decrease).performClick();
        // Without a cap, one increase and one decrease would leave 3; getting 2 shows that the
        // increase stayed at 3, the bought quantity.
        assertEquals("2", text(apply, R.id.tv_goodsCount));
        // Submit with no reason only raises a toast.
        assertEquals("退货理由不能为空", toastAfter(apply.findViewById(R.id.tv_submit)));
        ((EditText) apply.findViewById(R.id.et_salereturn_reason)).setText("买多了");
        apply.findViewById(R.id.tv_submit).performClick();
        until(apply::isFinishing);
        // Robolectric does not deliver an activity result by itself, so apply's result is handed
        // to the detail here.
        returnResult(detail, apply);
        Screens.idle(200);
        // The first goods row now shows its return as under review.
        assertEquals("退货审核中", text(goods(detail, 0), R.id.tv_status_text));

        labelled(goods(detail, 0), "退货详情").performClick();
        Activity progress = Screens.next(detail, 5000);
        until(() -> Screens.visibleTexts(progress).contains("买多了"));
        // The progress entries load later; once the reason shows, the applied count of 2 must show
        // too.
        assertTrue(Screens.visibleTexts(progress).contains("申请退货2件"));
    }

    @Test
    public void anAskedReturnIsCancelled() throws Exception {
        Activity detail = detail();
        labelled(goods(detail, 1), "取消退货").performClick();
        dialog(R.id.positive_button).performClick();
        // After cancelling, the second row's third action goes back to 申请退货; it is polled because
        // the reply comes later.
        until(() -> "申请退货".equals(text(goods(detail, 1), R.id.tv_third_action)));
    }

    @Test
    public void anAgreedReturnIsSentBackWithACompanyAndANumber() throws Exception {
        Activity detail = detail();
        labelled(goods(detail, 2), "退货物流").performClick();
        Activity add = Screens.next(detail, 5000);
        // Submit is refused first for a missing company and then, further down, for a missing
        // number.
        assertEquals("请选择物流公司", toastAfter(add.findViewById(R.id.tv_submit)));
        add.findViewById(R.id.rl_expressCompany).performClick();
        Activity companies = Screens.next(add, 5000);
        ListView list = (ListView) companies.findViewById(R.id.lv_address);
        until(() -> list.getAdapter() != null && list.getChildCount() == 3);
        // The second of three companies is picked, and its result is handed to the add screen,
        // which shows the company's name.
        list.performItemClick(list.getChildAt(1), 1, 0);
        returnResult(add, companies);
        assertEquals("圆通速递", text(add, R.id.tv_expressName));
        assertEquals("请填写物流单号", toastAfter(add.findViewById(R.id.tv_submit)));
        ((EditText) add.findViewById(R.id.et_expressNumber)).setText("YT9990001");
        assertEquals("物流信息提交成功", toastAfter(add.findViewById(R.id.tv_submit)));
        // After a successful submit, add's result moves the third goods row to 退货中.
        returnResult(detail, add);
        Screens.idle(200);
        assertEquals("退货中", text(goods(detail, 2), R.id.tv_status_text));
    }

    @Test
    public void aRefundShowsItsProgress() throws Exception {
        Activity list = list("13820000204", "order204", R.id.wait_refund_offer_entery, 1);
        labelled(row(list, "退款中"), "查看详情").performClick();
        Activity progress = Screens.next(list, 5000);
        // The refund progress is polled for its review state, and then the reason 不想要了 must show
        // as well.
        until(() -> Screens.visibleTexts(progress).contains("退款审核中"));
        assertTrue(Screens.visibleTexts(progress).contains("不想要了"));
    }
}
