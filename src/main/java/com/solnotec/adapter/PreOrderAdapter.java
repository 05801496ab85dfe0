/*
 * Builds one shop row of the order confirmation: the store name, an inner ListView of goods via
 * SaleReturnAdapter, three delivery radio buttons, the buyer's note and a subtotal. Picking a
 * delivery way stores its index in the item, redraws, and calls the ExpressFeeListener. The note
 * is edited through an InputDialog whose confirm button writes it back.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseListAdapter;
import com.solnotec.pojo.PreOrderCommodity;
import com.solnotec.pojo.PreOrderCommodityDetail;
import com.solnotec.util.InputDialog;
import com.solnotec.util.StringUtils;

import java.util.ArrayList;

/**
 * 确认订单：每行一个店铺的商品、配送方式（快递、EMS、平邮，没有运费的方式不可选）、给卖家的留言和小计。
 * 配送方式改变后通知 ExpressFeeListener 重新计算总价。
 */
public final class PreOrderAdapter extends BaseListAdapter<PreOrderCommodity> {

	private static final String[] EXPRESS_NAMES = new String[] { "快递", "EMS", "平邮" };
	/**
	 * This must be set before any delivery choice changes, because onCheckedChanged calls it
	 * without a null check.
	 */
	private ExpressFeeListener expressFeeListener;

	public PreOrderAdapter(ArrayList<PreOrderCommodity> items, Context context) {
		super(items, context);
	}

	public final void setExpressFeeListener(ExpressFeeListener expressFeeListener) {
		this.expressFeeListener = expressFeeListener;
	}

	/**
	 * 没有商品时不显示底部的结算栏
	 */
	public final void setBottomView(View bottomView) {
		// It reads getCount at call time, so it must be called again after the list changes.
		bottomView.setVisibility(getCount() == 0 ? View.GONE : View.VISIBLE);
	}

	private void editNote(final PreOrderCommodity item) {
		final InputDialog dialog = new InputDialog(context);
		dialog.setButtonListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The note is stored before notifyDataSetChanged, so the redrawn row reads the new
				// text through getNote.
				item.setNote(dialog.getInput());
				dialog.dismiss();
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pre_order, parent, false);
		}
		final PreOrderCommodity item = items.get(position);
		((TextView) convertView.findViewById(R.id.pre_order_store)).setText(item.getStoreName());
		((ListView) convertView.findViewById(R.id.pre_order_goods)).setAdapter(
				new SaleReturnAdapter(item.getItems(), context, "", ""));

		// getTransFee also moves the express type onto a way that has a fee
		String transFee = item.getTransFee();
		float[] fees = new float[] { item.getExpressFee(), item.getEmsFee(), item.getNormalFee() };
		RadioGroup expressGroup = (RadioGroup) convertView.findViewById(R.id.pre_order_express);
		// The listener is cleared before the buttons are reset and checked. Restoring a recycled
		// row's saved choice then cannot fire onCheckedChanged and loop back through
		// notifyDataSetChanged.
		expressGroup.setOnCheckedChangeListener(null);
		for (int i = 0; i < EXPRESS_NAMES.length; i++) {
			RadioButton button = (RadioButton) expressGroup.getChildAt(i);
			// A negative fee marks a way as unavailable. For example, fees {8, -1, 5} show 快递 and
			// 平邮 with their prices and enabled, while EMS is disabled with its bare name.
			button.setEnabled(fees[i] >= 0);
			button.setText(fees[i] >= 0 ? EXPRESS_NAMES[i] + " ￥" + StringUtils.formatPrice(fees[i])
					: EXPRESS_NAMES[i]);
		}
		// getExpressType is used as a child index, so it must be 0, 1 or 2 in EXPRESS_NAMES order.
		expressGroup.check(expressGroup.getChildAt(item.getExpressType()).getId());
		expressGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's position among the group's children becomes the express
				// type, the same index that check() used above.
				item.setExpressType(group.indexOfChild(group.findViewById(checkedId)));
				notifyDataSetChanged();
				expressFeeListener.onExpressFeeChange();
			}
		});

		TextView noteView = (TextView) convertView.findViewById(R.id.pre_order_note);
		noteView.setText(item.getNote());
		noteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editNote(item);
			}
		});

		// This counts pieces, not lines: two goods with counts 2 and 3 give 共5件.
		int count = 0;
		for (PreOrderCommodityDetail detail : item.getItems()) {
			count += detail.getGoodsCount();
		}
		((TextView) convertView.findViewById(R.id.pre_order_subtotal)).setText("共" + count
				+ "件，小计：￥" + StringUtils.formatPrice(item.getTotalMount() + Float.valueOf(transFee)));
		// The subtotal adds the chosen way's fee, parsed from the transFee string, to the goods
		// total. For example, goods 100 and fee "8" give 108 before formatPrice.
		return convertView;
	}
}
