/*
 * Shows one order passed in the intent as "data", with its items, ids, receiver, store, fees,
 * status and a set of action buttons that depends on the order state. getData reads the user id,
 * token and order before initView builds the screen, so every view and action relies on that order
 * being present. Button labels set by updateActionButtons drive OrderButtonClickListener, which
 * calls the dialog, network and navigation methods here. Dialog listeners and request callbacks
 * keep this activity and call back into it. Results from child screens change the order or its
 * items in place, then refresh the buttons or the item list.
 */
package com.solnotec.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.activity.WebViewActivity;
import com.solnotec.activity.settlement.ChooseWayPayActivity;
import com.solnotec.adapter.SaleReturnAdapter;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.LogisticsCompany;
import com.solnotec.pojo.Order;
import com.solnotec.pojo.UserInfo;
import com.solnotec.util.ConfirmDialog;
import com.solnotec.util.HttpUtils;
import com.solnotec.util.InputDialog;
import com.solnotec.util.IntentUtils;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity {
	/**
	 * Shared with the listeners and callbacks in this package, which change its state and then
	 * call updateActionButtons.
	 */
	Order order;
	
	private TextView orderIdText;
	private TextView orderTimeText;
	private TextView storeNameText;
	private TextView receiverNameText;
	private TextView receiverMobileText;
	private TextView receiverAddressText;
	private TextView statusText;
	private TextView expressFeeText;
	private TextView totalMountText;
	private ImageView storeIcon;
	private ListView itemList;
	private RelativeLayout logisticsLayout;
	private Button leftButton;
	private Button centerButton;
	private Button rightButton;
	private SaleReturnAdapter itemAdapter;
	/**
	 * Read from preferences in getData and sent with every order request.
	 */
	String userId;
	String token;

	@Override
	protected void getData() {
		userId = PrefsStore.getString(mContext, "user_id");
		token = PrefsStore.getString(mContext, "token");
		order = (Order) getIntent().getSerializableExtra("data");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		this.addTitle("订单详情", false);

		itemList = (ListView) findViewById(R.id.order_detail_items);
		// The adapter also gets the state and order id so its rows can offer per-item actions;
		// onActivityResult changes these same item objects and then notifies it.
		itemAdapter = new SaleReturnAdapter(order.getItems(), this, order.getState(), order.getOrderId());
		itemList.setAdapter(itemAdapter);
		itemList.setOnItemClickListener(new OrderCommodityClickListener(this));

		orderIdText = (TextView) findViewById(R.id.order_detail_id);
		orderIdText.setText(order.getOrderId());

		orderTimeText = (TextView) findViewById(R.id.order_detail_time);
		orderTimeText.setText(order.getOrderTime());

		storeNameText = (TextView) findViewById(R.id.order_detail_seller);
		// 门店icon, 是否显示取决于是否传递storeid
		storeIcon = (ImageView) findViewById(R.id.order_detail_seller_icon);
		receiverNameText = (TextView) findViewById(R.id.order_detail_receiver_name);
		receiverNameText.setText(order.getName());

		receiverMobileText = (TextView) findViewById(R.id.order_detail_receiver_mobile);
		receiverMobileText.setText(order.getMobile());

		receiverAddressText = (TextView) findViewById(R.id.order_detail_receiver_address);
		receiverAddressText.setText(order.getAddress());

		// A store id that parses as an int shows the store name and icon. A null, blank,
		// non-numeric or overflowing id (for example "12345678901") lands in the catch, which
		// hides the icon but keeps its space and shows the fixed fallback name.
		try {
			Integer.valueOf(order.getStoreId());
			storeNameText.setText(order.getStoreName());
			storeIcon.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			storeIcon.setVisibility(View.INVISIBLE);
			storeNameText.setText("快购自营");
		}

		findViewById(R.id.order_detail_seller_bar).setOnClickListener(this);

		expressFeeText = (TextView) findViewById(R.id.order_detail_logisticfee);
		expressFeeText.setText("￥" + StringUtils.formatPrice(order.getExpressFee()));

		totalMountText = (TextView) findViewById(R.id.order_detail_price);
		totalMountText.setText("￥" + StringUtils.formatPrice(order.getTotalMount()));
		
		logisticsLayout = (RelativeLayout) findViewById(R.id.order_detail_logisticinfo_bar);
		logisticsLayout.setOnClickListener(this);
		
		// The logistics bar, its header and its divider are hidden together when the express
		// number is null or blank, and shown otherwise.
		int visibility = StringUtils.isBlank(order.getExpressNumber()) ? View.GONE : View.VISIBLE;
		logisticsLayout.setVisibility(visibility);
		findViewById(R.id.order_detail_logisticinfo_header).setVisibility(visibility);
		findViewById(R.id.order_detail_logisticinfo_divider).setVisibility(visibility);

		updateActionButtons();
	}

	/**
	 * Rebuilds the three action buttons and the status text from the order state. initView calls
	 * it, and so does every callback or result that changes the state. Example: "30" shows the
	 * center confirm-receipt button and the right logistics button and hides the left one. The
	 * left button is hidden in every listed state, and the right one always stays visible. An
	 * unknown state shows all three buttons with empty labels and an empty status.
	 */
	final void updateActionButtons() {
		int leftVisible = View.VISIBLE;
		int centerVisible = View.INVISIBLE;
		int rightVisible = View.VISIBLE;
		String leftText = "";
		String centerText = "";
		String rightText = "";
		String statusString = "";

		// The views are looked up on every call, so this method works both in initView and later
		// from callbacks.
		leftButton = (Button) findViewById(R.id.order_detail_btn_refund);
		centerButton = (Button) findViewById(R.id.order_detail_btn_comment);
		rightButton = (Button) findViewById(R.id.order_detail_btn_receipt);
		statusText = (TextView) findViewById(R.id.order_list_item_status);
		
		String orderState = order.getState();
		if (orderState.equals("10")) {
			centerVisible = View.VISIBLE;
			leftVisible = View.INVISIBLE;
			centerText = "取消订单";
			rightText = "去付款";
			statusString = "待付款";
		} else if (orderState.equals("20")) {
			leftVisible = View.INVISIBLE;
			rightText = "申请退款";
			statusString = "待发货";
		} else if (orderState.equals("30")) {
			centerVisible = View.VISIBLE;
			leftVisible = View.INVISIBLE;
			centerText = "确认收货";
			rightText = "查看物流";
			statusString = "待收货";
		} else if (orderState.equals("40")) {
			centerVisible = View.VISIBLE;
			leftVisible = View.INVISIBLE;
			centerText = "评价订单";
			rightText = "查看物流";
			statusString = "待评价";
		} else if (orderState.equals("50")) {
			centerVisible = View.VISIBLE;
			leftText = "删除订单";
			centerText = "删除订单";
			rightText = "查看物流";
			statusString = "已完成";
			leftVisible = View.INVISIBLE;
		} else if (orderState.equals("-10")) {
			leftVisible = View.INVISIBLE;
			statusString = "退款完成";
			rightText = "查看详情";
		} else if (orderState.equals("-20")) {
			centerVisible = View.VISIBLE;
			leftVisible = View.INVISIBLE;
			statusString = "拒绝退款";
			centerText = "查看详情";
			rightText = "联系客服";
		} else if (orderState.equals("-30")) {
			leftVisible = View.INVISIBLE;
			statusString = "退款中";
			rightText = "查看详情";
		} else if ( orderState.equals("0")) {
			leftVisible = View.INVISIBLE;
			statusString = "已取消";
			rightText = "删除订单";
		} else {
			centerVisible = View.VISIBLE;
		}

		leftButton.setVisibility(leftVisible);
		leftButton.setText(leftText);

		centerButton.setVisibility(centerVisible);
		centerButton.setText(centerText);

		rightButton.setVisibility(rightVisible);
		rightButton.setText(rightText);

		// One listener serves all three buttons and dispatches on their text, so the labels set
		// above must match the strings it compares.
		OrderButtonClickListener listener = new OrderButtonClickListener(this);
		leftButton.setOnClickListener(listener);
		centerButton.setOnClickListener(listener);
		rightButton.setOnClickListener(listener);
		
		statusText.setText(statusString);
	}

	/**
	 * Posts a refund request with the given memo; String.valueOf turns a null memo into the text
	 * "null". RefundRequestCallback handles the reply.
	 */
	void requestRefund(String memo) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("token", token);
		params.put("order_id", order.getOrderId());
		params.put("memo", String.valueOf(memo));
		HttpUtils.post("https://shop.example/mobile/buyer/order_refund.htm", params, new RefundRequestCallback(this));
	}

	/**
	 * Pairs a new input dialog with cancel and confirm listeners, each given both this activity
	 * and the dialog.
	 */
	void showRefundDialog() {
		InputDialog dialog = new InputDialog(mContext);
		dialog.setButtonListeners(new RefundDialogCancelListener(this, dialog),
				new RefundConfirmClickListener(this, dialog));
	}

	void showReturnDetail() {
		Intent intent = new Intent();
		intent.putExtra("data", order.getOrderId());
		intent.setClass(mContext, SaleReturnDetailActivity.class);
		mContext.startActivity(intent);
	}

	void showCancelOrderDialog() {
		ConfirmDialog dialog = new ConfirmDialog(mContext, "你确定要取消订单吗？");
		dialog.setButtonListeners(new OrderCancelDismissListener(this, dialog),
				new OrderCancelConfirmListener(this, dialog));
	}

	/**
	 * Posts the cancel request; CancelOrderCallback handles the reply through this activity.
	 */
	void cancelOrder() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("token", token);
		params.put("order_id", order.getOrderId());
		HttpUtils.post("https://shop.example/mobile/buyer/order_cancel.htm", params, new CancelOrderCallback(this));
	}

	void showConfirmReceiptDialog() {
		ConfirmDialog dialog = new ConfirmDialog(mContext, "你确定收到商品了吗？");
		dialog.setButtonListeners(new ConfirmReceiptDismissListener(this, dialog),
				new ConfirmReceiptClickListener(this, dialog));
	}

	void showLogistics() {
		Intent intent = new Intent();
		intent.setClass(mContext, WebViewActivity.class);
		// The logistics page is a web view whose address is built from the express type and the
		// express number.
		intent.putExtra("url", StringUtils.buildExpressUrl(order.getExpressType(), order.getExpressNumber()));
		intent.putExtra("title", "物流详情");
		mContext.startActivity(intent);
	}

	/**
	 * Opens the rating screen with request code 1. onActivityResult turns a RESULT_OK reply into
	 * state "50".
	 */
	void commentOrder() {
		Intent intent = new Intent();
		intent.putExtra("data", order);
		intent.setClass(mContext, CommentOrderActivity.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * Chooses a payment type by comparing the order total with the card balance and the account
	 * balance, both parsed from the user info strings. Example: a total of 80 with card 50 and
	 * balance 40 gives type 2, since neither covers it alone but together they reach 90. A total
	 * of 100 with the same balances gives type 3.
	 */
	void goToPay() {
		Intent payIntent = new Intent(mContext, ChooseWayPayActivity.class);
		float needPay = order.getTotalMount();
		UserInfo userInfo = app.getUserInfo();
		double cardAmount = Double.valueOf(userInfo.getCardBalance());
		double balanceAmount = Double.valueOf(userInfo.getAvailableBalance());
		// 根据卡余额与账户余额是否足够选择支付方式
		int payType = 0;
		if (needPay <= cardAmount) {
			payType = 0;
		} else if (needPay <= balanceAmount) {
			payType = 1;
		} else if (needPay <= cardAmount + balanceAmount) {
			payType = 2;
		} else {
			payType = 3;
		}
		payIntent.putExtra("orderId", order.getOrderId());
		payIntent.putExtra("money", String.valueOf(needPay));
		// The first item's name serves as the goods description.
		payIntent.putExtra("goodsInfo", order.getItems().get(0).getGoodsName());
		payIntent.putExtra("combine", 0);
		payIntent.putExtra("typePay", payType);
		mContext.startActivity(payIntent);
	}

	void showDeleteOrderDialog() {
		ConfirmDialog dialog = new ConfirmDialog(mContext, "确认要删除订单吗？");
		dialog.setButtonListeners(new OrderDeleteDismissListener(this, dialog),
				new OrderDeleteClickListener(this, dialog));
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_order_detail;
	}

	/**
	 * The seller bar dials the seller's phone. The logistics bar opens LogisticsInfoActivity with
	 * the express name, number and company type.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_detail_seller_bar:
			IntentUtils.callPhone(this, order.getSellerPhone());
			break;
		case R.id.order_detail_logisticinfo_bar:
			startActivity(new Intent(mContext, LogisticsInfoActivity.class).putExtra("name", order.getExpressName())
					.putExtra("id", order.getExpressNumber()).putExtra("company", order.getExpressType()));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Requests 100 and 101 return an item position and set that item's return status before
		// refreshing the list: 5 with a service id, or 7 with return express details. A missing
		// position (-1) leaves the items untouched.
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				int position = data.getIntExtra("position", -1);
				String serviceId = data.getStringExtra("serviceId");
				if (position != -1) {
					order.getItems().get(position).setServiceId(serviceId);
					order.getItems().get(position).returnStatus = 5;
					itemAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 101:
			if (resultCode == Activity.RESULT_OK) {
				int position = data.getIntExtra("position", -1);
				LogisticsCompany company = (LogisticsCompany) data.getSerializableExtra("data");
				String orderNo = data.getStringExtra("number");
				if (position != -1) {
					order.getItems().get(position).returnStatus = 7;
					order.getItems().get(position).setReturn_express_name(company.getExpressName());
					order.getItems().get(position).setReturn_express_num(orderNo);
					order.getItems().get(position).setReturn_express_type(company.getExpressType());
					itemAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// After a successful rating the order counts as complete, and the buttons are
				// rebuilt for that state.
				order.setState("50");
				updateActionButtons();
			}

		default:
			break;
		}
	}

	/**
	 * Left empty; the requests shown in this class report to their own HttpUtils callbacks.
	 */
	@Override
	public void onSuccess(Object result, int requestCode) {
	}

}
