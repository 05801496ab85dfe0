/*
 * Lists payment methods as rows of icon, title, description and checkbox. Only the checkbox at
 * selectedIndex is checked. The three arrays run in parallel, so row i uses entry i of each, and
 * the icon array's length sets the row count. A checkbox click goes through PaymentClickListener,
 * which reads the row position from the checkbox tag and updates selectedIndex. Subclasses can
 * pass their own arrays and initial selection.
 */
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
 * 支付方式适配器
 * 
 */
public class PaymentMethodAdapter extends BaseAdapter {

	/**
	 * The default three rows. The titles and descriptions must be at least this long, because
	 * getView indexes all three arrays with the same position.
	 */
	private int[] iconIds = new int[] { R.drawable.ic_alipay,
			R.drawable.ic_quick_pay, R.drawable.ic_wechat };
	private String[] titles = new String[] { "支付宝支付", "快捷支付", "微信支付" };
	private String[] descriptions = new String[] { "推荐有支付宝的用户使用",
			"支持储蓄卡信用卡", "安装微信5.0以上版本使用" };
	LayoutInflater inflater;
	/**
	 * Position of the checked row. It is package-visible so that PaymentClickListener can set it,
	 * and it starts at 0, the first row.
	 */
	int selectedIndex;

	public PaymentMethodAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		selectedIndex = 0;
	}

	/** Other rows (PayWayAdapter), the given one preselected. */
	protected PaymentMethodAdapter(Context context, int selectedIndex, int[] iconIds,
			String[] titles, String[] descriptions) {
		// this(context) sets up the inflater and a selection of 0, then the given index and arrays
		// replace the defaults.
		this(context);
		this.selectedIndex = selectedIndex;
		this.iconIds = iconIds;
		this.titles = titles;
		this.descriptions = descriptions;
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		PaymentViewHolder viewHolder = null;
		if (position >= 0 && position < getCount()) {
			if (convertView != null) {
				viewHolder = (PaymentViewHolder) convertView.getTag();
			} else {
				viewHolder = new PaymentViewHolder(this);
				convertView = inflater.inflate(R.layout.payment_list_item,
						parent, false);
				viewHolder.checkBox = (CheckBox) convertView
						.findViewById(R.id.payment_checkbox);
				viewHolder.iconView = (ImageView) convertView
						.findViewById(R.id.payment_icon);
				viewHolder.descView = (TextView) convertView
						.findViewById(R.id.payment_desc);
				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.payment_title);
				convertView.setTag(viewHolder);
			}
			viewHolder.iconView.setImageResource(iconIds[position]);
			viewHolder.descView.setText(descriptions[position]);
			viewHolder.titleView.setText(titles[position]);
			// The check state is reset on every bind, so a recycled row drops a stale check. The
			// tag gives the click listener this row's position.
			viewHolder.checkBox.setChecked(position == selectedIndex);
			viewHolder.checkBox.setTag(position);
			// A new listener is made per bind, and each one refers only to this adapter.
			viewHolder.checkBox.setOnClickListener(new PaymentClickListener(this));
		}
		return convertView;
	}
}
