/*
 * Lets the user record the courier and tracking number for a returned item. getData reads the item
 * detail and its list position from the launching intent, and initView fills in the item summary.
 * Tapping the courier row opens LogisticsCompanyActivity for a result, which sets selectedCompany
 * and its shown name. Submit calls submitReturnExpress only once a company is chosen and a
 * tracking number is typed. onSuccess then hands the position, company and number back to the
 * caller and finishes.
 */
package com.solnotec.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.LogisticsCompany;
import com.solnotec.pojo.PreOrderCommodityDetail;
import com.solnotec.util.ImageLoader;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

/**
 * 填写物流信息
 * 
 */
public class AddLogisticsActivity extends BaseActivity {

	/**
	 * Request code that onActivityResult matches to recognise the courier selector's reply.
	 */
	private static final int REQUEST_LOGISTICS_COMPANY = 100;
	/**
	 * Null until the selector returns a company, and submit refuses to send while it is null.
	 */
	private LogisticsCompany selectedCompany;
	ImageView goodsImage;
	PreOrderCommodityDetail detail;
	TextView expressNameView;
	EditText trackingNumberInput;
	/**
	 * Index passed in by the caller and put back unchanged into the result intent in onSuccess.
	 */
	int position;

	private void submitLogistics() {
		if (selectedCompany == null) {
			ToastHelper.getInstance(mContext).showShortText("请选择物流公司");
		} else if (StringUtils.isEmpty(trackingNumberInput.getText().toString())) {
			ToastHelper.getInstance(mContext).showShortText("请填写物流单号");
		} else {
			// Sends the service id, the chosen company's express id and the typed tracking number.
			mSolnotecService.submitReturnExpress(detail.getServiceId(),
					selectedCompany.getExpressId(),
					trackingNumberInput.getText().toString());
		}
	}

	private void openCompanySelector() {
		Intent intent = new Intent();
		intent.setClass(this, LogisticsCompanyActivity.class);
		startActivityForResult(intent, REQUEST_LOGISTICS_COMPANY);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_logistics_add;
	}

	@Override
	protected void getData() {
		detail = (PreOrderCommodityDetail) getIntent().getSerializableExtra(
				"data");
		// Defaults to 0 when the launching intent carries no "position" extra.
		position = getIntent().getIntExtra("position", 0);
	}

	@Override
	protected void initView() {
		addTitle("退货物流", false);

		((TextView) findViewById(R.id.tv_orderId)).setText(detail
				.getServiceId());
		((TextView) findViewById(R.id.tv_goodsName)).setText(detail
				.getGoodsName());
		((TextView) findViewById(R.id.tv_price)).setText("￥"
				+ StringUtils.formatPrice(detail.getGoodsPrice()));
		((TextView) findViewById(R.id.tv_standard)).setText(detail
				.getGoodsSpec());
		((TextView) findViewById(R.id.tv_number)).setText("x"
				+ detail.getGoodsCount());
		((TextView) findViewById(R.id.tv_totalPrice)).setText("退款金额：￥"
				+ StringUtils.formatPrice(detail.getGoodsCount() * detail.getGoodsPrice()));
		goodsImage = (ImageView) findViewById(R.id.iv_goods_logo);
		ImageLoader.getInstance(mContext).display(goodsImage,
				detail.getGoodsMainPic());
		findViewById(R.id.rl_expressCompany).setOnClickListener(this);

		expressNameView = (TextView) findViewById(R.id.tv_expressName);
		findViewById(R.id.tv_submit).setOnClickListener(this);
		trackingNumberInput = (EditText) findViewById(R.id.et_expressNumber);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.tv_submit:
			// The company is checked first, so with both fields empty only the company message
			// appears.
			if (selectedCompany == null) {
				ToastHelper.getInstance(mContext).showShortText("请选择物流公司");
			} else if (StringUtils
					.isEmpty(trackingNumberInput.getText().toString())) {
				ToastHelper.getInstance(mContext).showShortText("请填写物流单号");
			} else {
				mSolnotecService.submitReturnExpress(detail.getServiceId(),
						selectedCompany.getExpressId(),
						trackingNumberInput.getText().toString());
			}
			break;

		case R.id.rl_expressCompany:
			Intent intent = new Intent();
			intent.setClass(this, LogisticsCompanyActivity.class);
			startActivityForResult(intent, REQUEST_LOGISTICS_COMPANY);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled selection is ignored, so backing out of the selector keeps any earlier
		// choice and its displayed name.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_LOGISTICS_COMPANY:
				// LogisticsCompanyActivity returns the tapped company under the "data" extra.
				selectedCompany = (LogisticsCompany) data
						.getSerializableExtra("data");
				expressNameView.setText(selectedCompany.getExpressName());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onSuccess(Object object, int type) {
		// The type argument is not checked, so any success callback shows the toast, returns the
		// result and closes this screen.
		ToastHelper.getInstance(mContext).showShortText("物流信息提交成功");
		Intent intent=new Intent();
		intent.putExtra("position", position);
		intent.putExtra("data", selectedCompany);
		intent.putExtra("number", trackingNumberInput.getText().toString());
		setResult(RESULT_OK,intent);
		finish();
	}

}
