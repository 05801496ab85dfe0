/*
 * Lists the goods of one order and, for each item, the return actions allowed by the order status
 * and that item's returnStatus. getView builds each row and attaches a SaleReturnClickListener,
 * which calls the methods here by the clicked label. They open return screens, show tracking in a
 * web view, or post a cancel-return request through a confirm dialog. The reply to that request
 * sets returnStatus to 1 and refreshes. User id and token are read from PrefsStore once, in the
 * constructor.
 */
package com.solnotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.activity.order.AddLogisticsActivity;
import com.solnotec.activity.order.ApplySaleReturnActivity;
import com.solnotec.activity.order.CommoditySaleReturnDetailActivity;
import com.solnotec.base.BaseActivity;
import com.solnotec.base.BaseListAdapter;
import com.solnotec.pojo.PreOrderCommodityDetail;
import com.solnotec.util.ConfirmDialog;
import com.solnotec.util.DensityUtils;
import com.solnotec.util.HttpUtils;
import com.solnotec.util.ImageLoader;
import com.solnotec.util.IntentUtils;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SaleReturnAdapter extends BaseListAdapter<PreOrderCommodityDetail> {

	/**
	 * Sent as the "orderId" extra to both screens started for a result.
	 */
	String orderId;
	/**
	 * Only "40" or "50" turn on the return actions in getView; it is compared with equals, so null
	 * throws there.
	 */
	private String orderStatus;
	/**
	 * Read once at construction; later changes in PrefsStore are not seen by this adapter.
	 */
	String userId;
	String token;

	public SaleReturnAdapter(ArrayList<PreOrderCommodityDetail> items, Context context, String status, String orderId) {
		super(items, context);

		this.orderStatus = status;
		this.orderId = orderId;
		userId = PrefsStore.getString(context, "user_id");
		token = PrefsStore.getString(context, "token");
	}

	private String getOrderId() {
		return orderId;
	}

	private void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Starts AddLogisticsActivity with request code 101, passing the whole item (so
	 * PreOrderCommodityDetail must be Serializable or Parcelable), the order id and the row
	 * position. context must be a BaseActivity or the cast throws.
	 */
	void startAddLogistics(int position) {
		Intent intent = new Intent(this.context, AddLogisticsActivity.class);
		intent.putExtra("data", items.get(position));
		intent.putExtra("orderId", orderId);
		intent.putExtra("position", position);
		((BaseActivity) this.context).startActivityForResult(intent, 101);
	}

	/**
	 * Sends nothing itself: the request is posted only from CancelReturnConfirmListener, and
	 * CancelReturnDismissListener just closes the dialog.
	 */
	void showCancelReturnDialog(int position) {
		ConfirmDialog dialog = new ConfirmDialog(this.context, "你确定要取消退货吗？");
		dialog.setButtonListeners(new CancelReturnDismissListener(this, dialog), new CancelReturnConfirmListener(this, position, dialog));
	}

	/**
	 * Identifies the return by the item's service id; CancelReturnCallback later updates the item
	 * at this same position.
	 */
	void cancelReturn(int position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("token", token);
		params.put("service_id", items.get(position).getServiceId());
		HttpUtils.post("https://www.shop.example/mobile/buyer/goods_cancel_return.htm", params, new CancelReturnCallback(this, position));
	}

	/**
	 * Passes only the service id and expects no result back.
	 */
	void openReturnDetail(int position) {
		Intent intent = new Intent(context, CommoditySaleReturnDetailActivity.class);
		intent.putExtra("data", items.get(position).getServiceId());
		context.startActivity(intent);
	}

	/**
	 * Same extras as startAddLogistics but request code 100, so the two results arrive with
	 * different codes.
	 */
	void applySaleReturn(int position) {
		Intent intent = new Intent(this.context, ApplySaleReturnActivity.class);
		intent.putExtra("data", items.get(position));
		intent.putExtra("orderId", orderId);
		intent.putExtra("position", position);
		((BaseActivity) this.context).startActivityForResult(intent, 100);
	}

	/**
	 * Builds the tracking address from the item's return express type and number, then opens it in
	 * a web view.
	 */
	public void showExpressInfo(int position) {
		String url = StringUtils.buildExpressInfo(items.get(position).getReturn_express_type(), items.get(position).getReturn_express_num());
		IntentUtils.openWebView(this.context, url);
	}

	/**
	 * When a recycled view is passed, the holder is taken back from its tag; otherwise
	 * sale_return_item is inflated and its child views are found once and stored as the tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaleReturnViewHolder holder = null;
		if (position >= 0 && position < this.getCount()) {
			if (convertView != null) {
				holder = (SaleReturnViewHolder) convertView.getTag();
			} else {
				holder = new SaleReturnViewHolder(this);
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.sale_return_item, parent, false);
				holder.picture = (ImageView) convertView.findViewById(R.id.iv_cart_picture);
				holder.goodsName = (TextView) convertView.findViewById(R.id.tv_cart_goods_name);
				holder.spec = (TextView) convertView.findViewById(R.id.tv_cart_spec);
				holder.price = (TextView) convertView.findViewById(R.id.tv_cart_price);
				holder.count = (TextView) convertView.findViewById(R.id.tv_cart_count);
				holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.ll_status_layout);
				holder.firstAction = (TextView) convertView.findViewById(R.id.tv_first_action);
				holder.secondAction = (TextView) convertView.findViewById(R.id.tv_second_action);
				holder.thirdAction = (TextView) convertView.findViewById(R.id.tv_third_action);
				holder.statusText = (TextView) convertView.findViewById(R.id.tv_status_text);
				holder.divider = convertView.findViewById(R.id.view_first);

				convertView.setTag(holder);
			}
		}

		// The same item_size_small dimension is used for both width and height.
		ImageLoader.getInstance(context).displayWithSize(
				holder.picture,
				items.get(position).getGoodsMainPic(),
				DensityUtils.dimensionToPixels(context, context.getResources()
						.getDimension(R.dimen.item_size_small)),
				DensityUtils.dimensionToPixels(context, context.getResources()
						.getDimension(R.dimen.item_size_small)));
		holder.goodsName.setText(items.get(position).getGoodsName());
		// A count of 3 shows as "x3".
		holder.count.setText("x" + items.get(position).getGoodsCount());
		holder.price.setText("￥" + StringUtils.formatPrice(items.get(position).getGoodsPrice()));
		holder.spec.setText(items.get(position).getGoodsSpec());

		// return actions are only offered for orders in state 40 or 50
		int bottomVisibility = View.VISIBLE;
		// All three actions start INVISIBLE, hidden but still taking space, and a case shows only
		// the ones it labels, so each slot stays in its place.
		int firstViewVisibility = View.INVISIBLE;
		int secondViewVisibility = View.INVISIBLE;
		int thirdViewVisibility = View.INVISIBLE;

		// Defaults are empty so a recycled row never keeps labels from its previous item.
		String statusText = "";
		String firstText = "";
		String secondText = "";
		String thirdText = "";

		// orderStatus is the same for every row, so this branch is too; inside it the item's
		// returnStatus picks labels and visibility. For 6, all three actions show 退货详情, 取消退货 and
		// 退货物流, with status text 同意退货.
		if (orderStatus.equals("40") || orderStatus.equals("50")) {
			holder.actionLayout.setVisibility(View.VISIBLE);

			switch (items.get(position).returnStatus) {
			case 1:
				thirdText = "申请退货";
				statusText = "";
				thirdViewVisibility = View.VISIBLE;
				// Status 1 removes the status text and divider with GONE, leaving no blank gap
				// under the single action.
				bottomVisibility = View.GONE;
				break;
			case 5:
				secondText = "退货详情";
				thirdText = "取消退货";
				secondViewVisibility = View.VISIBLE;

				statusText = "退货审核中";
				thirdViewVisibility = View.VISIBLE;
				break;
			case 6:
				firstText = "退货详情";
				secondText = "取消退货";
				thirdText = "退货物流";
				firstViewVisibility = View.VISIBLE;
				secondViewVisibility = View.VISIBLE;

				statusText = "同意退货";
				thirdViewVisibility = View.VISIBLE;
				break;
			case 7:
				// In status 7 the detail action takes the third slot and 查看物流 the second.
				thirdText = "退货详情";
				secondText = "查看物流";
				secondViewVisibility = View.VISIBLE;

				statusText = "退货中";
				thirdViewVisibility = View.VISIBLE;
				break;
			case 10:
				thirdText = "退货详情";
				statusText = "退货成功，等待退款";
				thirdViewVisibility = View.VISIBLE;
				break;
			case -1:
				statusText = "退货被拒绝";
				secondViewVisibility = View.INVISIBLE;
				thirdText = "退货详情";
				thirdViewVisibility = View.VISIBLE;
				break;
			case -2:
				secondViewVisibility = View.INVISIBLE;
				thirdViewVisibility = View.INVISIBLE;
				// -2 hides the whole action row as well as the status line.
				holder.actionLayout.setVisibility(View.GONE);
				bottomVisibility = View.INVISIBLE;
				break;
			default:
				// An unknown returnStatus leaves all actions hidden and the status line blank.
				bottomVisibility = View.INVISIBLE;
				break;
			}
		} else {
			// Other order statuses show no return actions at all.
			holder.actionLayout.setVisibility(View.GONE);
			bottomVisibility = View.INVISIBLE;
		}

		holder.firstAction.setVisibility(firstViewVisibility);
		holder.secondAction.setVisibility(secondViewVisibility);
		holder.thirdAction.setVisibility(thirdViewVisibility);

		holder.firstAction.setText(firstText);
		holder.secondAction.setText(secondText);
		holder.thirdAction.setText(thirdText);

		// A new listener per bind carries this row's current position into recycled views. It acts
		// on label text, so the labels set above decide what a click does, and an empty label does
		// nothing.
		View.OnClickListener listener = new SaleReturnClickListener(this, position);
		holder.firstAction.setOnClickListener(listener);
		holder.secondAction.setOnClickListener(listener);
		holder.thirdAction.setOnClickListener(listener);

		// Status text and divider share one visibility: VISIBLE for statuses 5, 6, 7, 10 and -1,
		// GONE for 1, INVISIBLE otherwise.
		holder.statusText.setVisibility(bottomVisibility);
		holder.statusText.setText(statusText);
		holder.divider.setVisibility(bottomVisibility);
		return convertView;
	}


}
