/*
 * Shows an order's id and amount, lets the user pick one of six payment rows, and starts the
 * matching payment. Rows 0 to 2 call the service's balance payment with a mode code, and row 3
 * goes through AlipayOrder, whose result is posted to mHandler. Row 4 hands off to
 * QuickPayActivity, and row 5 calls payOrderByWx. Replies from mHandler, onSuccess and onException
 * all end in balancePayResult, which opens the success or failure screen and finishes this one.
 */
package com.solnotec.activity.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnotec.R;
import com.solnotec.adapter.PayWayAdapter;
import com.solnotec.activity.account.QuickPayActivity;
import com.solnotec.pay.AlipayOrder;
import com.solnotec.pay.AlipayResult;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.StringUtils;

public class ChooseWayPayActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private TextView tvOrderId;
	private TextView tvMoney;
	private TextView tvMoneyConfirm;
	private PayWayAdapter payWayAdapter;
	String orderId;
	String money;
	/**
	 * Holds the caller's preselected row until initView. onClick then overwrites it with the mode
	 * code sent to payOrderBalance.
	 */
	private int typePay;
	/**
	 * Defaults to 1 when the caller passes no combine extra, as ConfirmOrderActivity does. It is
	 * passed on by every payment row.
	 */
	int combine;
	private String goodsInfo;// 订单信息
	private ListView lvWayToPay;
	private AlipayOrder alipayOrder;

	/**
	 * Only what == 1 is handled; the status parsed from msg.obj picks success or one of two
	 * failure texts.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				AlipayResult result = new AlipayResult((String) msg.obj);
				result.parseResult();
				String resultStatus = result.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					balancePayResult(true, null);
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表还在等待支付结果确认
					String resultStr = null;
					if (TextUtils.equals(resultStatus, "8000")) {
						resultStr = "等待支付结果";
					} else {
						resultStr = "支付失败";
					}
					balancePayResult(false, resultStr);
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Dismisses the loading dialog that the balance rows show, then opens the matching result
	 * screen. finish keeps the back key from returning here.
	 */
	final void balancePayResult(boolean result, String msg) {
		dismissDialog();
		if (result) {
			Intent intent = new Intent(ChooseWayPayActivity.this,
					PayResultSuccess.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("money", money);
			intent.putExtra("title", "支付成功");
			startActivity(intent);
		} else {
			Intent intent = new Intent(ChooseWayPayActivity.this,
					PayResultFailed.class);
			intent.putExtra("msg", msg);
			intent.putExtra("title", "支付失敗");
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void getData() {
		orderId = getIntent().getStringExtra("orderId");
		money = getIntent().getStringExtra("money");
		goodsInfo = getIntent().getStringExtra("goodsInfo");
		combine = getIntent().getIntExtra("combine", 1);
		typePay = getIntent().getIntExtra("typePay", 0);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.choose_way_pay_activity;
	}

	@Override
	protected void initView() {
		addTitle("支付订单", false);
		lvWayToPay = (ListView) findViewById(R.id.lv_way_to_pay);

		lvWayToPay.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// typePay is the row preselected by the caller (0 when it names none).
		payWayAdapter = new PayWayAdapter(this,typePay);
		lvWayToPay.setAdapter(payWayAdapter);
		lvWayToPay.setOnItemClickListener(this);

		tvOrderId = (TextView) findViewById(R.id.tv_pay_order_id);
		tvOrderId.setText(orderId);
		tvMoney = (TextView) findViewById(R.id.tv_pay_order_money);
		// money must parse as a float, or Float.valueOf throws here and again for the confirm
		// text.
		tvMoney.setText(StringUtils.formatMoney(Float.valueOf(money)) + "元");
		findViewById(R.id.btn_pay).setOnClickListener(this);

		tvMoneyConfirm = (TextView) findViewById(R.id.tv_pay_order_money_confirm);
		tvMoneyConfirm
				.setText(StringUtils.formatMoney(Float.valueOf(money)) + "元");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alipayOrder = new AlipayOrder(this, mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		payWayAdapter.setSelectedIndex(position);
		payWayAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay:
			// Example: row 0 sets typePay to 2, so with the default combine the call is
			// payOrderBalance(orderId, "1", "2"). Rows 1 and 2 send "1" and "3". Any other index
			// does nothing.
			int type = payWayAdapter.getSelectedIndex();
			switch (type) {
			case 0:
				typePay = 2;
				showLoadDialog();
				mMineService.payOrderBalance(orderId, combine + "", typePay + "");
				break;
			case 1:
				typePay = 1;
				showLoadDialog();
				mMineService.payOrderBalance(orderId, combine + "", typePay + "");
				break;
			case 2:
				typePay = 3;
				showLoadDialog();
				mMineService.payOrderBalance(orderId, combine + "", typePay + "");
				break;
			case 3:
				// checkAccount runs before pay; the result string comes back through mHandler.
				alipayOrder.checkAccount();
				alipayOrder.pay(money, orderId, goodsInfo, combine + "",
						"https://www.store.example/mobile/alipay_notify.htm");
				break;
			case 4:
				Intent intent = new Intent(this, QuickPayActivity.class);
				// This row sends typeFalg 0 with an orderId extra, while ChooseRechargeActivity
				// sends 1 with rechargeIdNo.
				intent.putExtra("typeFalg", 0);
				intent.putExtra("orderId", orderId);
				intent.putExtra("combine", combine);
				intent.putExtra("url",
						"https://www.store.example/mobile/buyer/order_99bill_pay.htm");
				startActivity(intent);
				break;
			case 5:
				// payOrderByWx runs on a background thread, and no loading dialog is shown
				// for this row.
				new Thread(new Runnable() {
					@Override
					public void run() {
						mMineService.payOrderByWx(orderId, combine + "", money);
					}
				}).start();
				break;
			}
			break;
		}
	}

	@Override
	public void onSuccess(Object obj, int type) {
		// Both the callback type and the object are ignored, so any success reply opens the
		// success screen.
		Toast.makeText(this, "onSuccess----", Toast.LENGTH_SHORT).show();
		balancePayResult(true, null);
	}

	@Override
	public void onException(int code, int requestId) {
		super.onException(code, requestId);
		Toast.makeText(this, "onException----", Toast.LENGTH_SHORT).show();
		// The toast shows first, then the failure screen opens with this fixed message whatever
		// code arrived.
		balancePayResult(false, "当前订单，支付失败");
	}
}
