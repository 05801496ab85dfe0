/*
 * Binds a list of orders to rows that show the store, a state text, a nested goods list, a colored
 * quantity-and-price summary and up to three buttons whose labels and visibility depend on the
 * order state. Each row gets one click listener bound to its position. Package-private methods act
 * on the order at a position: they open confirm or input dialogs whose listeners call back into
 * the adapter, start other screens, or post requests with the stored user id and token.
 * CancelOrderListener, for example, calls cancelOrder and then closes its dialog.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.activity.WebViewActivity;
import com.solnotec.activity.order.CommentOrderActivity;
import com.solnotec.activity.order.SaleReturnDetailActivity;
import com.solnotec.activity.settlement.ChooseWayPayActivity;
import com.solnotec.base.BaseListAdapter;
import com.solnotec.pojo.Order;
import com.solnotec.util.ConfirmDialog;
import com.solnotec.util.HttpUtils;
import com.solnotec.util.InputDialog;
import com.solnotec.util.IntentUtils;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class OrderListAdapter
        extends BaseListAdapter<Order> {

    /**
     * Checked by the cancel, receipt and refund callbacks. When it is empty, the order stays in the
     * list with its new state. When it is non-empty, the order is removed.
     */
    String filter;

    private LayoutInflater inflater;

    /**
     * Both the token and the user id are read once in the constructor, so every request uses the
     * values stored at that time, and a later change in the store is not seen.
     */
    String token;

    String userId;

    public OrderListAdapter(Context context, ArrayList<Order> items) {
        super(items, context);

        inflater = LayoutInflater.from(context);

        userId = PrefsStore.getString(context, "user_id");
        token = PrefsStore.getString(context, "token");
    }

    /**
     * Builds the summary with grey labels and red amounts. With a fee the four pieces alternate
     * grey, red, grey, red; for quantity 3, s1 is "共3件 运费:", 7 characters long, so the red fee
     * starts at index 7 and the grey " 合计:" starts right after the fee text.
     */
    private static Spannable buildSummary(int quantity, float fee, float total)
    {
        Spannable totalInfo;
        String s;
        String s1 = "共" + quantity + "件 运费:";
        String s2 = "￥" + StringUtils.formatPrice(fee);
        String s3 = " 合计:";
        String s4 = "￥" + StringUtils.formatPrice(total);
        // Only a fee of exactly 0 takes this short form, which leaves out the freight part;
        // quantity 3 gives the grey "共3件 合计:" followed by the red price.
        if (fee == 0.0f) {
            s  = "共" + quantity + "件 合计:";
            // s3 is reused to hold the price, so both spans can be measured back from the end of
            // s.
            s3 = "￥" + StringUtils.formatPrice(total);
            s = s + s3;
            totalInfo = new SpannableString(s);
            totalInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#a6a6a6")), 0, s.length() - s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#e31a3c")), s.length() - s3.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            s = s1 + s2 + s3 + s4;
            totalInfo = new SpannableString(s);
            totalInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#a6a6a6")), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#e31a3c")), s1.length(), s1.length() + s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#a6a6a6")), s1.length() + s2.length(), s1.length() + s2.length() + s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#e31a3c")), s1.length() + s2.length() + s3.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return totalInfo;
    }

    void callSeller(int position) {
        IntentUtils.callPhone(context, items
                .get(position).getSellerPhone());
    }

    /**
     * Posts user id, token and order id; the callback is given this adapter and the position of
     * the row.
     */
    void cancelOrder(int position) {
        Map map = new HashMap();
        map.put("user_id", userId);
        map.put("token", token);
        map.put("order_id", items.get(position).getOrderId());
        HttpUtils.post(
                "https://api.shop.example/mobile/buyer/order_cancel.htm",
                map, new CancelOrderCallback(this, position));
    }

    /**
     * Both listeners get the dialog so they can act on it; only the confirm listener also gets the
     * position.
     */
    void confirmRefund(int position) {
        InputDialog dialog = new InputDialog(context);
        dialog.setButtonListeners(new RefundDismissListener(this, dialog),
                new RefundConfirmClickListener(this, dialog, position));
    }

    /**
     * The dismiss listener gets only the dialog, while the action listener also gets the position;
     * on confirm it cancels the order first and then dismisses the dialog.
     */
    void confirmCancel(int position) {
        ConfirmDialog dialog = new ConfirmDialog(context, "你确定要取消订单吗？");
        dialog.setButtonListeners(new CancelOrderDismissListener(this, dialog),
                new CancelOrderListener(this, position, dialog));
    }

    /**
     * The delete request's callback is built from the click listener, and on code "100" it removes
     * the order it captured.
     */
    void confirmDelete(int position) {
        ConfirmDialog dialog = new ConfirmDialog(context, "确认要删除订单吗？");
        dialog.setButtonListeners(new DeleteOrderDismissListener(this, dialog),
                new DeleteOrderClickListener(this, dialog, position));
    }

    void confirmReceipt(int position) {
        ConfirmDialog dialog = new ConfirmDialog(context, "你确定收到商品了吗？");
        dialog.setButtonListeners(new ConfirmReceiptDismissListener(this, dialog),
                new ConfirmReceiptClickListener(this, dialog, position));
    }

    private String getFilter() {
        return filter;
    }

    /**
     * The whole Order goes under "data", which an Intent accepts only for a Serializable or
     * Parcelable type; openReturnDetail uses the same key for just the order id.
     */
    void openComment(int position) {
        Intent intent = new Intent();
        intent.putExtra("data", items.get(position));
        intent.setClass(context, CommentOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the web screen on a parcel-tracking page built from the order's carrier type and
     * tracking number.
     */
    void openLogistics(int position) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url",
                buildExpressUrl(items.get(position).getExpressType(),
                        items.get(position).getExpressNumber()));
        intent.putExtra("title", "物流详情");
        context.startActivity(intent);
    }

    void openReturnDetail(int position) {
        Intent intent = new Intent();
        intent.putExtra("data", items.get(position).getOrderId());
        intent.setClass(context, SaleReturnDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * The order needs at least one goods item, since the first item's name is sent as goodsInfo.
     * The total is sent as text through string concatenation, and combine is 0.
     */
    void payOrder(int position) {
        Intent intent = new Intent(context, ChooseWayPayActivity.class);
        intent.putExtra("orderId", items.get(position).getOrderId());
        intent.putExtra("money",
                items.get(position).getTotalMount() + "");
        intent.putExtra(
                "goodsInfo",
                items.get(position).getItems().get(0)
                        .getGoodsName());
        intent.putExtra("combine", 0);
        context.startActivity(intent);
    }

    /**
     * The expression reason + "" turns a null reason into the text "null". RefundCallback keeps
     * the Order found at this position, so a reordered list still updates the right order.
     */
    void refundOrder(int position, String reason) {
        Map map = new HashMap();
        map.put("user_id", userId);
        map.put("token", token);
        map.put("order_id", items.get(position).getOrderId());
        map.put("memo", reason + "");
        HttpUtils.post(
                "https://api.shop.example/mobile/buyer/order_refund.htm",
                map, new RefundCallback(this, position));
    }

    /**
     * Only stores the value and does not refresh the list; it takes effect when a later response
     * arrives.
     */
    public final void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        OrderItemViewHolder holder = null;
        if (position < 0 || position >= getCount()) {
            // no op
        } else {
            // A recycled row already carries its holder as its tag, so the view lookups below run
            // only for a newly inflated row.
            if (convertView != null) {
                holder = (OrderItemViewHolder) convertView.getTag();
            } else {
                holder = new OrderItemViewHolder(this);
                convertView = inflater.inflate(R.layout.item_order_list,
                        parent, false);
                holder.orderNumber = ((TextView) convertView
                        .findViewById(R.id.order_store));
                holder.orderState = ((TextView) convertView
                        .findViewById(R.id.order_state));
                holder.goodsList = ((ListView) convertView
                        .findViewById(R.id.order_goods_list));
                holder.totalText = ((TextView) convertView
                        .findViewById(R.id.goods_info));
                holder.firstButton = ((Button) convertView
                        .findViewById(R.id.first_button));
                holder.secondButton = ((Button) convertView
                        .findViewById(R.id.second_button));
                holder.thirdButton = ((Button) convertView
                        .findViewById(R.id.third_button));
                holder.image = ((ImageView) convertView
                        .findViewById(R.id.order_icon));

                convertView.setTag(holder);
            }
            // A new goods adapter is built on every bind, because a recycled row may have shown
            // another order.
            SaleReturnAdapter adapter = new SaleReturnAdapter(
                    items.get(position).getItems(), context, "", items.get(position).getOrderId());
            holder.goodsList.setAdapter(adapter);
            // A ListView inside a list row does not size itself to its content, so its height is
            // fixed here from its rows and every goods item shows without inner scrolling.
            setListViewHeight(holder.goodsList);
        }

        // Only a store id that parses as an int shows the icon and store name. A null, empty or
        // non-numeric id makes parseInt throw, so "12" gives the store name and "abc" gives the
        // self-run label. INVISIBLE still keeps the icon's space.
        try {
            Integer.parseInt(items.get(position).getStoreId());
            holder.image.setVisibility(View.VISIBLE);
            holder.orderNumber
                    .setText(items.get(position).getStoreName());
        } catch (Exception e) {
            holder.image.setVisibility(View.INVISIBLE);
            holder.orderNumber.setText("示例商城自营");
        }

        // Adds up the goods counts, so items of 2 and 3 pieces show 5 in the summary.
        int quantity = 0;
        for (int i = 0; i < items.get(position).getItems().size(); i++) {
            quantity += items.get(position).getItems().get(i)
                    .getGoodsCount();
        }
        holder.totalText.setText(buildSummary(quantity,
                items.get(position).getExpressFee(), items.get(position).getTotalMount()));

        // An unknown state leaves every label empty and the first two buttons visible.
        String stateText          = "";
        String thirdLabel         = "";
        String secondLabel        = "";
        String firstLabel         = "";
        int secondButtonVisibility = View.VISIBLE;
        int firstButtonVisibility  = View.VISIBLE;

        // The state is compared as a string and must not be null. "10" is unpaid (cancel, pay),
        // "20" awaits shipment (refund), "30" is shipped (confirm receipt, logistics) and "40"
        // awaits a review (review, logistics). "50" is done (delete, logistics), "-30" is
        // refunding, "-10" is refunded, "-20" is a refused refund (details, contact service) and
        // "0" is cancelled (delete).
        String state = items.get(position).getState();
        if (state.equals("10")) {
            stateText          = "待付款";
            firstButtonVisibility  = View.INVISIBLE;
            secondButtonVisibility = View.VISIBLE;
            secondLabel           = "取消订单";
            thirdLabel            = "去付款";
        } else if (state.equals("20")) {
            stateText = "待发货";
            thirdLabel = "申请退款";
            firstButtonVisibility  = View.INVISIBLE;
            secondButtonVisibility = View.INVISIBLE;
        } else if (state.equals("30")) {
            stateText = "待收货";
            firstButtonVisibility  = View.INVISIBLE;
            secondButtonVisibility = View.VISIBLE;
            secondLabel           = "确认收货";
            thirdLabel            = "查看物流";
        } else if (state.equals("40")) {
            stateText = "待评价";
            firstButtonVisibility  = View.INVISIBLE;
            secondButtonVisibility = View.VISIBLE;
            secondLabel           = "评价订单";
            thirdLabel            = "查看物流";
        } else if (state.equals("50")) {
            stateText = "已完成";
            secondButtonVisibility = View.VISIBLE;
            secondLabel           = "删除订单";
            firstButtonVisibility  = View.INVISIBLE;
            firstLabel            = "删除订单";
            thirdLabel            = "查看物流";
        } else if (state.equals("-30")) {
            stateText = "退款中";
            firstButtonVisibility  = View.INVISIBLE;
            secondButtonVisibility = View.INVISIBLE;
            thirdLabel            = "查看详情";
        } else if (state.equals("-10")) {
            stateText = "退款完成";
            firstButtonVisibility  = View.INVISIBLE;
            secondButtonVisibility = View.INVISIBLE;
            thirdLabel            = "查看详情";
        } else if (state.equals("-20")) {
            stateText = "拒绝退款";
            secondLabel           = "查看详情";
            firstButtonVisibility  = View.INVISIBLE;
            secondButtonVisibility = View.VISIBLE;
            thirdLabel            = "联系客服";
        } else if (state.equals("0")) {
            stateText = "已取消";
            firstButtonVisibility  = View.INVISIBLE;
            secondButtonVisibility = View.INVISIBLE;
            thirdLabel            = "删除订单";
        }

        // Each bind sets the visibility and text of all three buttons, so a recycled row never
        // keeps another order's buttons; the third button is visible in every state.
        holder.firstButton.setVisibility(firstButtonVisibility);
        holder.firstButton.setText(firstLabel);
        holder.secondButton.setVisibility(secondButtonVisibility);
        holder.secondButton.setText(secondLabel);
        holder.thirdButton.setVisibility(View.VISIBLE);
        holder.thirdButton.setText(thirdLabel);

        // One listener, bound to this row's position, serves all three buttons.
        OrderButtonClickListener listener = new OrderButtonClickListener(
                this, position);
        holder.firstButton.setOnClickListener(listener);
        holder.secondButton.setOnClickListener(listener);
        holder.thirdButton.setOnClickListener(listener);
        holder.orderState.setText(stateText);

        return convertView;
    }

    /**
     * The carrier type and tracking number go into the query exactly as given, with no encoding.
     */
    private static String buildExpressUrl(String type, String num) {
        return "http://m.kuaidi100.com/index_all.html?type=" + type
                + "&postid=" + num + "#result";
    }

    private static void ignoreAll() {
    }

    private static void ignore() {

    }

    /**
     * Builds each row through the adapter and measures it with measure(0, 0), which is the
     * unspecified spec. It then adds the dividers between rows and sets the total as the fixed
     * height; three 100 px rows with a 2 px divider give 300 + 2 × 2 = 304.
     */
    private static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View item = adapter.getView(i, null,
                        listView);
                item.measure(0, 0);
                totalHeight = totalHeight + item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + listView.getDividerHeight()
                    * (adapter.getCount() - 1);
            listView.setLayoutParams(params);
        }
    }
}
