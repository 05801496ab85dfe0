package com.solnotec.adapter;

/**
 * 配送方式改变后的回调，由 PreOrderAdapter 通知页面重新计算总价
 */
public interface ExpressFeeListener {
	/**
	 * 某个店铺的配送方式（运费）已改变
	 */
	void onExpressFeeChange();
}
