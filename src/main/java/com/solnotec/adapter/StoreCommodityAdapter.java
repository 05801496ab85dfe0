/*
 * Binds one store's commodities inside a ShopCartAdapter row: image, unit price, subtotal, buy
 * count and selection flag. The select, decrease and increase controls get listener objects that
 * receive this adapter and the row's commodity. Deletion goes through confirmRemove, which posts
 * to the server and, only on code "100", asks the owning ShopCartAdapter to drop the commodity,
 * and the store too when it becomes empty. allSelected is computed once, when the adapter is
 * built. The cart adapter reads it for the store check box, so it reflects the commodity flags as
 * they stood at construction.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solnotec.R;
import com.solnotec.base.BaseListAdapter;
import com.solnotec.config.AppConstants;
import com.solnotec.pojo.ShopCartCommodity;
import com.solnotec.util.ConfirmDialog;
import com.solnotec.util.DensityUtils;
import com.solnotec.util.HttpUtils;
import com.solnotec.util.ImageLoader;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购物车中一个店铺的商品列表：选中、增减数量（同步到服务器）、长按或点删除移出购物车
 */
public final class StoreCommodityAdapter extends BaseListAdapter<ShopCartCommodity> {

	/** 选择或数量改变后通知整个购物车 */
	final ShopCartAdapter selectListener;
	/** 店铺内商品是否全部选中 */
	boolean allSelected;

	/**
	 * ShopCartAdapter creates this inside its own getView. The selectListener reference is how
	 * removals and changes reach the whole cart.
	 */
	StoreCommodityAdapter(Context context, ArrayList<ShopCartCommodity> items,
			ShopCartAdapter selectListener) {
		super(items, context);
		this.selectListener = selectListener;
		// Snapshot only: later flag changes are not reflected here unless checkAllSelected runs
		// again.
		allSelected = checkAllSelected();
	}

	/**
	 * 判断店铺内商品是否全部选中
	 */
	boolean checkAllSelected() {
		// Stops at the first unselected commodity. An empty list returns true.
		for (ShopCartCommodity commodity : items) {
			if (!commodity.isSelect()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 把已在本地改过的购买数量提交到服务器，失败时由回调回退
	 */
	void adjustCount(ShopCartCommodity commodity, boolean isIncrease) {
		// Sends the stored credentials, the cart entry id from getCardId and the current buy count
		// as decimal text, for example 3 becomes "3". The direction and the commodity go to
		// CartCountCallback together with this adapter.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", PrefsStore.getString(context, "user_id"));
		params.put("token", PrefsStore.getString(context, "token"));
		params.put("cart_id", commodity.getCardId() + "");
		params.put("count", commodity.getBuyCount() + "");
		HttpUtils.post(AppConstants.CART_COUNT_ADJUST_URL, params,
				new CartCountCallback(this, isIncrease, commodity));
	}

	/**
	 * 确认后把商品移出购物车
	 */
	void confirmRemove(final ShopCartCommodity commodity) {
		// The first button only dismisses the dialog. The second dismisses it and then posts the
		// removal, so nothing is sent unless the second button is pressed.
		final ConfirmDialog dialog = new ConfirmDialog(context, "确认要删除该商品吗？");
		dialog.setButtonListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Map<String, String> params = new HashMap<String, String>();
				params.put("user_id", PrefsStore.getString(context, "user_id"));
				params.put("token", PrefsStore.getString(context, "token"));
				params.put("cart_id", commodity.getCardId() + "");
				// The request carries only the credentials and the cart entry id. The local list
				// is untouched until the server answers.
				HttpUtils.post(AppConstants.REMOVE_GOODS_CART_URL, params,
						new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure leaves the cart as it is and shows the same toast as a
						// rejected request.
						ToastHelper.getInstance(context).showShortText("删除失败！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						try {
							// The code is compared as text. Any other code, a missing key or a
							// parse error falls through to the failure toast after the catch.
							if ("100".equals(new JSONObject(response.result).getString("code"))) {
								// Removal goes through the cart adapter so an emptied store row
								// disappears too, and the cart listener is notified from there.
								selectListener.removeCommodity(commodity);
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						ToastHelper.getInstance(context).showShortText("删除失败！");
					}
				});
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartViewHolder holder;
		if (convertView != null) {
			// A recycled view carries the holder that was set as its tag when it was inflated, so
			// the findViewById lookups run only once per view.
			holder = (CartViewHolder) convertView.getTag();
		} else {
			holder = new CartViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_commodity, parent, false);
			holder.selectBox = (CheckBox) convertView.findViewById(R.id.cart_select);
			holder.picture = (ImageView) convertView.findViewById(R.id.cart_picture);
			holder.nameView = (TextView) convertView.findViewById(R.id.cart_goods_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.cart_price);
			holder.subtotalView = (TextView) convertView.findViewById(R.id.cart_subtotal);
			holder.decreaseLayout = (RelativeLayout) convertView.findViewById(R.id.cart_decrease);
			holder.countView = (TextView) convertView.findViewById(R.id.cart_count);
			holder.increaseLayout = (RelativeLayout) convertView.findViewById(R.id.cart_increase);
			holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.cart_delete);
			convertView.setTag(holder);
		}
		final ShopCartCommodity commodity = items.get(position);
		// The picture is requested at a square size derived from the item_size_small dimension.
		int size = DensityUtils.dimensionToPixels(context, context.getResources()
				.getDimension(R.dimen.item_size_small));
		ImageLoader.getInstance(context).displayWithSize(holder.picture, commodity.getMainPic(), size, size);
		holder.nameView.setText(commodity.getGoodsName());
		// Both prices pass through StringUtils.formatPrice with a yuan sign in front. The subtotal
		// comes from getTotalPrice, not from price times count here.
		holder.priceView.setText("￥" + StringUtils.formatPrice(commodity.getPrice()));
		holder.subtotalView.setText("小计：￥" + StringUtils.formatPrice(commodity.getTotalPrice()));
		holder.countView.setText(commodity.getBuyCount() + "");
		holder.selectBox.setChecked(commodity.isSelect());
		// Listeners are recreated on every bind, so a recycled row acts on its current commodity
		// and not on the one it was first built for.
		holder.selectBox.setOnClickListener(new CommodityCheckListener(this, commodity));
		holder.decreaseLayout.setOnClickListener(new DecreaseCountListener(this, commodity));
		holder.increaseLayout.setOnClickListener(new IncreaseCountListener(this, commodity));
		holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmRemove(commodity);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				confirmRemove(commodity);
				// Returning true consumes the long press, so it does not also count as a click.
				return true;
			}
		});
		return convertView;
	}
}
