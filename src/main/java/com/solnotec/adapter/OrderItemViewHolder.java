/*
 * Plain holder of one order row's widget references with no logic; only the adapter is set at
 * construction, the views are filled by its user.
 */
package com.solnotec.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

final class OrderItemViewHolder {
	
	final OrderListAdapter adapter;
	ListView goodsList;
	TextView orderNumber;
	TextView orderState;
	ImageView image;
	TextView totalText;
	Button firstButton;
	Button secondButton;
	Button thirdButton;
	
	OrderItemViewHolder(OrderListAdapter adapter){
		this.adapter = adapter;
	}
	
}
