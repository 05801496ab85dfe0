/*
 * Caches the views of one shopping-cart row: image, name, unit price, subtotal, selection box,
 * count and the decrease, increase and delete controls. It also keeps a link to the
 * StoreCommodityAdapter that owns it.
 */
package com.solnotec.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CartViewHolder {
	
	final StoreCommodityAdapter owner;
	CartViewHolder(StoreCommodityAdapter owner) {
		this.owner = owner;
	}

	/** 商品图片 **/
	ImageView picture;
	/** 商品名称 **/
	TextView nameView;
	/** 商品单价 **/
	TextView priceView;
	/** 商品小计 **/
	TextView subtotalView;
	/** 选中状态 **/
	CheckBox selectBox;
	/** 减少商品数量 **/
	RelativeLayout decreaseLayout;
	/** 增加商品数量 **/
	RelativeLayout increaseLayout;
	/** 商品数量 **/
	TextView countView;
	/** 删除商品按钮 **/
	RelativeLayout deleteLayout;
}
