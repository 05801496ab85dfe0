/*
 * Shows the shopping cart as a list of store rows, each holding a nested ListView whose
 * commodities come from a new StoreCommodityAdapter. Selection is stored on the CartItem and
 * ShopCartCommodity objects themselves. After any selection or content change, onCartChanged calls
 * the RetryCallback so the owner can recompute totals and refresh. StoreCommodityAdapter calls
 * back into removeCommodity and onCartChanged through the adapter reference it is handed.
 * setSelectListener has to be called before the first change, because onCartChanged calls the
 * listener without a null check.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseListAdapter;
import com.solnotec.callback.RetryCallback;
import com.solnotec.pojo.CartItem;
import com.solnotec.pojo.ShopCartCommodity;

import java.util.ArrayList;

/**
 * 购物车适配器：每行一个店铺，店铺内的商品由 StoreCommodityAdapter 显示。选择、数量或内容改变后通知
 * selectListener 重新计算总价。
 */
public final class ShopCartAdapter extends BaseListAdapter<CartItem> {

	/**
	 * Told after every selection or content change. This adapter never refreshes its own rows, so
	 * the redraw depends on this listener.
	 */
	private RetryCallback selectListener;

	public ShopCartAdapter(Context context, ArrayList<CartItem> items) {
		super(items, context);
	}

	public final void setSelectListener(RetryCallback selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * 选中全部商品
	 */
	public final void selectAll() {
		setAllSelected(true);
	}

	/**
	 * 取消选中全部商品
	 */
	public final void deselectAll() {
		setAllSelected(false);
	}

	/**
	 * Every store and every commodity gets the same flag, and the listener is told once at the end
	 * rather than once per store.
	 */
	private void setAllSelected(boolean select) {
		for (CartItem item : items) {
			setStoreSelected(item, select);
		}
		onCartChanged();
	}

	/**
	 * Writes the store flag and every commodity flag together. The next StoreCommodityAdapter
	 * built for this row then computes allSelected to match.
	 */
	private static void setStoreSelected(CartItem item, boolean select) {
		item.setSelect(select);
		for (ShopCartCommodity commodity : item.getCommodities()) {
			commodity.setSelect(select);
		}
	}

	/**
	 * 移除已从服务器购物车删除的商品，店铺没有商品时一并移除
	 */
	void removeCommodity(ShopCartCommodity commodity) {
		// Scans stores in order and removes the first commodity that List.remove matches. The
		// break is needed because items.remove(i) shifts later stores down, and the commodity
		// lives in one store only. If nothing matches, nothing is removed, but the listener is
		// still told.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getCommodities().remove(commodity)) {
				if (items.get(i).getCommodities().isEmpty()) {
					items.remove(i);
				}
				break;
			}
		}
		onCartChanged();
	}

	/**
	 * 购物车的选择或内容改变
	 */
	void onCartChanged() {
		selectListener.onRetry();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused, so the name, box state and listeners are set again on every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart, parent, false);
		}
		final CartItem item = items.get(position);
		// A new adapter is built on every bind, so allSelected is recomputed from the current
		// commodity flags each time the row is drawn.
		final StoreCommodityAdapter adapter = new StoreCommodityAdapter(context,
				item.getCommodities(), this);
		((TextView) convertView.findViewById(R.id.cart_store_name)).setText(item.getStoreName());
		CheckBox storeBox = (CheckBox) convertView.findViewById(R.id.cart_store_select);
		// The box shows whether every commodity is selected, not the CartItem's own flag. A store
		// with no commodities counts as all selected.
		storeBox.setChecked(adapter.allSelected);
		// 店铺的选择框选中或取消该店铺的全部商品
		storeBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles against the computed state. For example, with two of three commodities
				// selected, allSelected is false, so a click selects all three.
				setStoreSelected(item, !adapter.allSelected);
				onCartChanged();
			}
		});
		((ListView) convertView.findViewById(R.id.cart_commodity_list)).setAdapter(adapter);
		return convertView;
	}
}
