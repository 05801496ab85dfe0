/*
 * Caches the icon, title, description and checkbox of one payment row, stored as that row's tag,
 * along with the adapter that created it.
 */
package com.solnotec.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class PaymentViewHolder {
	ImageView iconView;
	TextView titleView;
	TextView descView;
	CheckBox checkBox;
	final PaymentMethodAdapter adapter;

	PaymentViewHolder(PaymentMethodAdapter adapter) {
		this.adapter = adapter;
	}
}
