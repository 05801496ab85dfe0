/*
 * Fills PaymentMethodAdapter with six payment rows. Icons, names and hint texts are passed as
 * three arrays that keep the same order, and selectedIndex marks the row chosen at start.
 */
package com.solnotec.adapter;

import android.content.Context;

import com.solnotec.R;

/**
 * 订单支付方式适配器。行的顺序与 ChooseWayPayActivity.onClick 的分支一致：0 会员卡余额，1 账户余额，2 组合支付，
 * 3 支付宝，4 快捷支付，5 微信支付。
 */
public final class PayWayAdapter extends PaymentMethodAdapter {

	public PayWayAdapter(Context context, int selectedIndex) {
		super(context, selectedIndex, new int[] { R.drawable.card_banlance, R.drawable.zhye,
				R.drawable.combination, R.drawable.zhifubao, R.drawable.yinlian,
				R.drawable.weixinpay }, new String[] { "会员卡余额支付", "账户余额支付", "组合支付",
				"支付宝支付", "快捷支付", "微信支付" }, new String[] { "使用会员卡余额支付", "使用账户余额支付",
				"会员卡余额与账户余额组合支付", "推荐有支付宝的用户使用", "支持储蓄卡信用卡", "安装微信5.0以上版本使用" });
	}
}
