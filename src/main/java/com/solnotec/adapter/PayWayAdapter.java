package com.solnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnotec.R;

/**
 * 订单支付方式适配器。行的顺序与 ChooseWayPayActivity.onClick 的分支一致：0 会员卡余额，1 账户余额，2 组合支付，
 * 3 支付宝，4 快捷支付，5 微信支付。
 */
public final class PayWayAdapter extends BaseAdapter {

	private int[] iconIds = new int[] { R.drawable.card_banlance, R.drawable.zhye,
			R.drawable.combination, R.drawable.zhifubao, R.drawable.yinlian,
			R.drawable.weixinpay };
	private String[] titles = new String[] { "会员卡余额支付", "账户余额支付", "组合支付",
			"支付宝支付", "快捷支付", "微信支付" };
	private String[] descriptions = new String[] { "使用会员卡余额支付", "使用账户余额支付",
			"会员卡余额与账户余额组合支付", "推荐有支付宝的用户使用", "支持储蓄卡信用卡", "安装微信5.0以上版本使用" };
	private LayoutInflater inflater;
	private int selectedIndex;

	public PayWayAdapter(Context context, int selectedIndex) {
		inflater = LayoutInflater.from(context);
		this.selectedIndex = selectedIndex;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public final int getCount() {
		return iconIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.payment_list_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.payment_icon)).setImageResource(iconIds[position]);
		((TextView) convertView.findViewById(R.id.payment_title)).setText(titles[position]);
		((TextView) convertView.findViewById(R.id.payment_desc)).setText(descriptions[position]);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.payment_checkbox);
		checkBox.setChecked(position == selectedIndex);
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedIndex = position;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
