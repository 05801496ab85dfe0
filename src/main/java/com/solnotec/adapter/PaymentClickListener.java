/*
 * On a payment checkbox click, takes the row position stored in the view's tag as the owner's
 * selected index. It then redraws the list so that only that row is checked.
 */
package com.solnotec.adapter;

import android.view.View;

final class PaymentClickListener implements View.OnClickListener {
	final PaymentMethodAdapter owner;

	PaymentClickListener(PaymentMethodAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.selectedIndex = (Integer) v.getTag();
		owner.notifyDataSetChanged();
	}
}
