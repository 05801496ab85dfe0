/*
 * Shows a recharge order's id and amount, lets the user pick one payment row, and starts that
 * payment. Row 0 goes through AlipayOrder, whose result string comes back to mHandler. Row 1 hands
 * off to QuickPayActivity. Row 2 calls the service's deposit method. Replies from mHandler,
 * onSuccess and onException all end in prepareRechargeResult, which opens the success or failure
 * screen and closes this one. The id and amount read in getData feed the views, the payment calls
 * and the result screen.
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

import com.solnotec.R;
import com.solnotec.adapter.PaymentMethodAdapter;
import com.solnotec.activity.account.QuickPayActivity;
import com.solnotec.pay.AlipayOrder;
import com.solnotec.pay.AlipayResult;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.StringUtils;

public class ChooseRechargeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private static String TAG = "ChooseRechargeActivity....";
	private TextView tvPositId;
	private TextView tvMoney;
	private TextView tvMoneyConfirm;
	private PaymentMethodAdapter rechargeAdapter;
	String rechargeIdNo = null;
	private String money = null;
	private ListView lvWayToRecharge = null;
	private AlipayOrder alipayOrder;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, so
	 * handleMessage runs there. Only what == 1 is handled, and msg.obj must be the raw result
	 * String that AlipayResult parses.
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
					prepareRechargeResult(true, null);
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表还在等待支付结果确认
					String resultStr = null;
					if (TextUtils.equals(resultStatus, "8000")) {
						resultStr = "等待支付结果";
					} else {
						resultStr = "支付失败";
					}
					prepareRechargeResult(false, resultStr);
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Closes the loading dialog, then opens either the success screen (order id, amount, title) or
	 * the failure screen (msg, title). msg is read only on failure, so the success path passes
	 * null. finish removes this screen, so going back from the result screen skips it.
	 */
	final void prepareRechargeResult(boolean result, String msg) {
		dismissDialog();
		if (result) {
			Intent intent = new Intent(ChooseRechargeActivity.this,
					PayResultSuccess.class);
			intent.putExtra("orderId", rechargeIdNo);
			intent.putExtra("money", money);
			intent.putExtra("title", "充值成功");
			startActivity(intent);
		} else {
			Intent intent = new Intent(ChooseRechargeActivity.this,
					PayResultFailed.class);
			intent.putExtra("msg", msg);
			intent.putExtra("title", "充值失敗");
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void getData() {
		super.getData();
		// initView shows both extras, so they must be set before it runs. money must parse as a
		// float there, or Float.valueOf throws (NumberFormatException, or NullPointerException
		// when the extra is missing).
		rechargeIdNo = getIntent().getStringExtra("rechargeIdNo");
		money = getIntent().getStringExtra("money");
	}

	@Override
	protected int setLayoutId() {
		return R.layout.charge_recharge_activity;
	}

	@Override
	protected void initView() {
		addTitle("充值订单", false);
		lvWayToRecharge = (ListView) findViewById(R.id.lv_way_to_recharge);
		lvWayToRecharge.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		rechargeAdapter = new PaymentMethodAdapter(this);
		lvWayToRecharge.setAdapter(rechargeAdapter);
		lvWayToRecharge.setOnItemClickListener(this);

		tvPositId = (TextView) findViewById(R.id.tv_pos_order_id);
		tvPositId.setText(rechargeIdNo);
		tvMoney = (TextView) findViewById(R.id.tv_pos_order_money);
		tvMoney.setText(StringUtils.formatMoney(Float.valueOf(money)) + "元");
		findViewById(R.id.btn_recharge).setOnClickListener(this);

		tvMoneyConfirm = (TextView) findViewById(R.id.tv_pos_order_money_confirm);
		tvMoneyConfirm
				.setText(StringUtils.formatMoney(Float.valueOf(money)) + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_recharge:
			// The row stored by onItemClick picks the channel; an index with no case below does
			// nothing.
			int type = rechargeAdapter.getSelectedIndex();
			switch (type) {
			case 0:
				// The string "1" fills the argument slot that ChooseWayPayActivity fills with its
				// combine value.
				alipayOrder.pay(money, rechargeIdNo, "充值", "1",
						"https://www.store.example/mobile/alipay_notify.htm");
				break;
			case 1:
				Intent intent = new Intent(this, QuickPayActivity.class);
				// This screen stays open after QuickPayActivity starts, and nothing from this row
				// is routed through prepareRechargeResult.
				intent.putExtra("typeFalg", 1);
				intent.putExtra("rechargeIdNo", rechargeIdNo);
				intent.putExtra("combine", 1);
				intent.putExtra("url",
						"https://www.store.example/mobile/predeposit_99bill_pay.htm");
				startActivity(intent);
				break;
			case 2:
				// onClick already runs on the UI thread, so runOnUiThread runs payDepositByWx at once
				// on that same thread.
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mMineService.payDepositByWx(rechargeIdNo);
					}
				});
				break;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alipayOrder = new AlipayOrder(this, mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// onClick reads the stored index; notifyDataSetChanged redraws the list so the selection
		// mark moves to this row.
		rechargeAdapter.setSelectedIndex(position);
		rechargeAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(Object obj, int type) {
		// Any callback type counts as a successful recharge.
		prepareRechargeResult(true, null);
	}

	@Override
	public void onException(int code, int requestId) {
		super.onException(code, requestId);
		// Every failed request shows this fixed message; code and requestId go only to the base
		// class.
		prepareRechargeResult(false, "由于订单出现异常情况，无法完成支付！");
	}
}
