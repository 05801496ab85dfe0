/*
 * Collects a return request for one order item: how many units to return and why. The count starts
 * at the purchased quantity, and the increase and decrease controls keep it between 1 and that
 * quantity. After each change the count and the refund amount (unit price times count) are
 * refreshed. Submit requires a non-empty reason, shows a loading dialog and sends order id, goods
 * id, spec id, count and reason. A success of type 148 returns the new service id and the list
 * position to the caller.
 */
package com.solnotec.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.PreOrderCommodityDetail;
import com.solnotec.util.ImageLoader;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

/**
 * 提交退货申请页面
 * 
 */
public class ApplySaleReturnActivity extends BaseActivity {

	ImageView goodsImage;
	PreOrderCommodityDetail detail;
	TextView countView;
	TextView refundView;
	RelativeLayout increaseLayout;
	RelativeLayout decreaseLayout;
	EditText reasonInput;
	int returnCount;
	String orderId;
	int position;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_apply_salereturn;
	}

	@Override
	protected void getData() {
		detail = (PreOrderCommodityDetail) getIntent().getSerializableExtra(
				"data");
		position = getIntent().getIntExtra("position", 0);
		orderId = getIntent().getStringExtra("orderId");
	}

	@Override
	protected void initView() {
		addTitle("申请退货", false);
		goodsImage = (ImageView) findViewById(R.id.iv_goods_logo);
		ImageLoader.getInstance(mContext).display(goodsImage,
				detail.getGoodsMainPic());
		((TextView) findViewById(R.id.tv_goodsName)).setText(detail
				.getGoodsName());
		((TextView) findViewById(R.id.tv_price)).setText("￥"
				+ StringUtils.formatPrice(detail.getGoodsPrice()));
		((TextView) findViewById(R.id.tv_number)).setText("x"
				+ detail.getGoodsCount());
		countView = (TextView) findViewById(R.id.tv_goodsCount);
		// Starts at the full purchased quantity, e.g. bought 3 shows 3 and a refund of price times
		// 3.
		returnCount = detail.getGoodsCount();
		countView.setText(returnCount + "");
		refundView = (TextView) findViewById(R.id.tv_totalPrice);
		refundView.setText("退款金额：￥"
				+ StringUtils.formatPrice(detail.getGoodsPrice() * returnCount));
		increaseLayout = (RelativeLayout) findViewById(R.id.rl_increase);
		increaseLayout.setOnClickListener(this);
		decreaseLayout = (RelativeLayout) findViewById(R.id.rl_decrease);
		decreaseLayout.setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
		reasonInput = (EditText) findViewById(R.id.et_salereturn_reason);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_increase:
			// Upper bound is the purchased quantity; at the limit the early return skips the
			// refresh below.
			if (returnCount < detail.getGoodsCount())
				returnCount++;
			else
				return;
			break;

		case R.id.rl_decrease:
			// Lower bound is 1, so the count never reaches zero.
			if (returnCount > 1)
				returnCount--;
			else
				return;
			break;

		case R.id.tv_submit:
			if (StringUtils.isEmpty(reasonInput.getText().toString())) {
				ToastHelper.getInstance(mContext).showShortText("退货理由不能为空");
			} else {
				showLoadDialog();
				// An item without a spec sends an empty string as the spec id instead of
				// getGoodsSpecId().
				if (StringUtils.isEmpty(detail.getGoodsSpec())) {
					mSolnotecService.submitReturn(
							orderId,
							detail.getGoodsId() + "",
							"",
							returnCount + "",
							reasonInput.getText().toString());
				} else {
					mSolnotecService.submitReturn(
							orderId,
							detail.getGoodsId() + "",
							detail.getGoodsSpecId(),
							returnCount + "",
							reasonInput.getText().toString());
				}
			}
			// Returns instead of breaking, so only the increase and decrease cases reach the
			// refresh below.
			return;
		default:
			break;
		}
		// Example: price 20 and count 2 show "退款金额：￥" followed by formatPrice(40).
		countView.setText(returnCount + "");
		refundView.setText("退款金额：￥"
				+ StringUtils.formatPrice(detail.getGoodsPrice() * returnCount));
	}

	@Override
	public void onSuccess(Object object, int type) {
		// The dialog is closed for every type, but only type 148 returns a result and finishes.
		dismissDialog();
		switch (type) {
		case 148:
			// The response object's string form is taken as the service id.
			String serviceId = object.toString();
			Intent intent = new Intent();
			intent.putExtra("serviceId", serviceId);
			intent.putExtra("position", position);
			setResult(RESULT_OK, intent);
			finish();

			break;

		default:
			break;
		}
	}

}
