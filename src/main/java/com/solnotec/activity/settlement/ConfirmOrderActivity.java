/*
 * Builds the order confirmation screen from the per-store cart items passed in. It shows the item
 * count and the amount to pay, and requires a delivery address before the order can be submitted.
 * The address is either the default entry of the loaded address list or one returned by the add
 * and choose screens. Each address returned with RESULT_OK triggers a fee request, and the reply
 * writes fee fields into items. items is shared state: the fee reply and getTransFee write to it,
 * and the submit step reads store ids, notes, delivery types and cart ids from it. The type 117
 * reply opens ChooseWayPayActivity and closes this screen.
 */
package com.solnotec.activity.settlement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.adapter.PreOrderAdapter;
import com.solnotec.adapter.ExpressFeeListener;
import com.solnotec.activity.account.AddLocationActivity;
import com.solnotec.activity.account.LocationManagerActivity;
import com.solnotec.base.BaseActivity;
import com.solnotec.fragment.CartFragment;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;
import com.solnotec.pojo.PreOrderCommodity;
import com.solnotec.pojo.PreOrderCommodityDetail;
import com.solnotec.pojo.UserAddress;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity implements
		ExpressFeeListener {
	private RelativeLayout rlUserAddr;
	private TextView tvAddContact;// add receive address
	private TextView tvNameAndMobile, tvAddr;
	private UserAddress userAddr;

	private ListView lvCommodities;
	private PreOrderAdapter mAdapter;
	private ArrayList<PreOrderCommodity> items;

	private TextView tvConfirmOrder;
	private TextView tvConfirm;
	/**
	 * Both totals start at 0 and getTotalMoney builds them up. Later only totalMoney is rebuilt,
	 * by onExpressFeeChange.
	 */
	private float totalMoney;
	private int totalCount;
	private String buyIds;

	private final static int ADD_CONTACT = 0;
	private final static int CHOOSE_CONTACT = 1;

	@Override
	protected void getData() {
		// items must be non-null, since initView and getTotalMoney iterate it. The address list
		// answer arrives in onSuccess as type 116.
		items = (ArrayList<PreOrderCommodity>) getIntent().getSerializableExtra(
				"data");
		buyIds = getIntent().getStringExtra("buyIds");
		mSolnotecService.loadBuyerAddress();
	}

	@Override
	protected int setLayoutId() {
		return R.layout.confirm_order;
	}

	@Override
	protected void initView() {
		addTitle("确认订单", false);

		lvCommodities = (ListView) findViewById(R.id.lv_commodity);

		mAdapter = new PreOrderAdapter(items, this);
		// The adapter reports fee changes back through onExpressFeeChange on this activity.
		mAdapter.setExpressFeeListener(this);
		mAdapter.setBottomView(findViewById(R.id.item_pre_order_bottom));
		lvCommodities.setAdapter(mAdapter);

		// Must run before the summary text is set, because it fills totalCount and totalMoney.
		getTotalMoney();
		tvConfirmOrder = (TextView) findViewById(R.id.tv_confirm_order);
		tvConfirmOrder.setText(getNumAndCost(totalCount, totalMoney, true));
		tvConfirm = (TextView) findViewById(R.id.tv_confirm_order_confirm);
		tvConfirm.setOnClickListener(this);
		rlUserAddr = (RelativeLayout) findViewById(R.id.rl_confirm_order_user_addr);
		rlUserAddr.setOnClickListener(this);
		tvAddContact = (TextView) findViewById(R.id.tv_confirm_order_add_contact);
		tvAddContact.setOnClickListener(this);
		tvNameAndMobile = (TextView) findViewById(R.id.tv_confirm_order_user_name_and_mobile);
		tvAddr = (TextView) findViewById(R.id.tv_confirm_order_user_addr);

		updateLocationInfo();
		tvAddContact.setOnClickListener(this);
	}

	// 确认订单
	private Spannable getNumAndCost(int num, float cost, boolean flag) {
		// flag true gives the to-pay wording and false the total wording; both end with ￥ and the
		// formatted cost.
		String text = null;
		if (flag) {
			text = "共" + num + "件，需支付：";
		} else {
			text = "共" + num + "件，合计";
		}

		text = text + "￥" + StringUtils.formatMoney(cost);
		Spannable span = new SpannableString(text);
		// ForegroundColorSpan 文本颜色（前景色）
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#a6a6a6")), 0,
				text.indexOf("￥"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The grey span ends at ￥, where this red one starts, so the prefix and the amount never
		// overlap. text always contains ￥, so indexOf cannot return -1.
		span.setSpan(
				new ForegroundColorSpan(Color.parseColor("#e31a3c")),
				text.indexOf("￥"),
				text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	private void getTotalMoney() {
		// Adds to the current field values without resetting them, so a second call would count
		// everything twice. Each store adds its goods counts to totalCount, and its total plus its
		// chosen fee to totalMoney.
		for (int i = 0; i < items.size(); i++) {
			for (int j = 0; j < items.get(i).getItems().size(); j++) {
				totalCount = totalCount
						+ items.get(i).getItems().get(j).getGoodsCount();
			}
			totalMoney = totalMoney + items.get(i).getTotalMount();
			totalMoney = totalMoney + getTransFee(i);
		}
	}

	private float getTransFee(int i) {
		float fee = 0f;
		// Takes the first fee that is not negative, in the order express, ems, normal, and records
		// the choice on the item as express type 0, 1 or 2, which the submit step sends as
		// express_type. Example: express -1, ems 10, normal 5 gives type 1 and fee 10. If all
		// three are negative, the type is left unchanged and 0 is returned.
		if (items.get(i).getExpressFee() >= 0) {
			items.get(i).setExpressType(0);
			fee = items.get(i).getExpressFee();
		} else if (items.get(i).getEmsFee() >= 0) {
			items.get(i).setExpressType(1);
			fee = items.get(i).getEmsFee();
		} else if (items.get(i).getNormalFee() >= 0) {
			items.get(i).setExpressType(2);
			fee = items.get(i).getNormalFee();
		}
		return fee;
	}

	private void updateLocationInfo() {
		if (userAddr == null) {
			tvAddContact.setVisibility(View.VISIBLE);
			rlUserAddr.setVisibility(View.INVISIBLE);
		} else {
			tvAddContact.setVisibility(View.INVISIBLE);
			rlUserAddr.setVisibility(View.VISIBLE);
			tvNameAndMobile.setText(userAddr.getTrueName() + " "
					+ userAddr.getMobile());
			// Commas are stripped from the area before the detail is appended. Example: area "A,B"
			// with detail "C" shows as "ABC".
			tvAddr.setText(userAddr.getArea().replace(",", "")
					+ userAddr.getAreaInfo());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_confirm_order_user_addr:
			Intent chooseIntent = new Intent(this, LocationManagerActivity.class);
			startActivityForResult(chooseIntent, CHOOSE_CONTACT);
			break;
		case R.id.tv_confirm_order_add_contact:
			Intent addIntent = new Intent(this, AddLocationActivity.class);
			startActivityForResult(addIntent, ADD_CONTACT);
			break;
		case R.id.tv_confirm_order_confirm:
			// An order cannot be submitted without an address; the user is asked to add a receiver
			// and nothing is sent.
			if (userAddr == null) {
				ToastHelper.getInstance(this).showShortText("请添加收货人");
				return;
			}
			JSONArray jsonArray = new JSONArray();
			String cartIds = "";
			try {
				// Each store becomes one JSON object, and each goods line's cart id is appended
				// with a comma. Any exception in the loop is printed, and the request below still
				// goes out with what was built up to that point.
				for (int i = 0; i < items.size(); i++) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("store_id", items.get(i).getStoreId());
					if (!StringUtils.isEmpty(items.get(i).getNote())) {
						jsonObject.put("note", items.get(i).getNote() + "");
					} else {
						jsonObject.put("note", "");
					}
					jsonObject.put("express_type", "" + items.get(i).getExpressType());
					jsonArray.put(jsonObject);
					for (int j = 0; j < items.get(i).getItems().size(); j++) {
						cartIds = cartIds
								+ items.get(i).getItems().get(j).getCartId()
								+ ",";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Example: cart ids 5 and 8 build "5,8,", which is trimmed to "5,8". With no goods the
			// string stays empty.
			if (cartIds.endsWith(",")) {
				cartIds = cartIds.substring(0, cartIds.length() - 1);
			}
			this.showLoadDialog();
			mSolnotecService.submitCart(userAddr.getId() + "",
					jsonArray.toString(), cartIds);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes return the address in the "data" extra. Fees are then re-requested
		// for that address and buyIds, with the answer handled as type 134.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ADD_CONTACT:
				userAddr = (UserAddress) data.getSerializableExtra("data");
				updateLocationInfo();
				break;
			case CHOOSE_CONTACT:
				userAddr = (UserAddress) data.getSerializableExtra("data");
				updateLocationInfo();
				break;
			default:
				break;
			}
			mSolnotecService.loadCartExpressFee(userAddr.getId() + "", buyIds);
		}
	}

	@Override
	public void onSuccess(Object obj, int type) {
		dismissDialog();
		switch (type) {
		    case 116:
		    	ArrayList<UserAddress>addrs=(ArrayList<UserAddress>) obj;
		    	// The last entry marked as default wins. If none is marked, userAddr keeps its
		    	// current value, which may still be null.
		    	for (int i = 0; i < addrs.size(); i++) {
					if(addrs.get(i).isDefault()){
						userAddr=addrs.get(i);
					}
				}
		    	updateLocationInfo();
		    	break;
		    // Fee entries are matched to stores by store_id. A missing fee key is stored as -1, so
		    // getTransFee skips it. The adapter and the total refresh even after a parse error.
		    case 134:
			    try {
			    	JSONArray jsonArray = (JSONArray) obj;
			    	for (int i = 0; i < jsonArray.length(); i++) {
			    		for (int j = 0; j < items.size(); j++) {
			    			JSONObject jsonObject = jsonArray.getJSONObject(i);
			    			// Only stores whose id matches get their three fee fields reset, so a
			    			// store missing from the reply keeps its old fees.
			    			if (items.get(j).getStoreId().equals(jsonObject.getString("store_id"))) {
			    				if (jsonObject.has("ems_fee")) {
			    					items.get(j).setEmsFee(Float.valueOf(jsonObject.getString("ems_fee")));
			    				} else {
			    					items.get(j).setEmsFee(-1);
			    				}
			    				if (jsonObject.has("express_fee")) {
			    					items.get(j).setExpressFee(Float.valueOf(jsonObject.getString("express_fee")));
			    				} else {
			    					items.get(j).setExpressFee(-1);
			    				}
			    				if (jsonObject.has("normal_fee")) {
			    					items.get(j).setNormalFee(Float.valueOf(jsonObject.getString("normal_fee")));
			    				} else {
			    					items.get(j).setNormalFee(-1);
			    				}
			    			}
						}
					}
				} catch (JSONException e) {
					ToastHelper.getInstance(this).showShortResource(R.string.error_get_fee_goods);
				}
				mAdapter.notifyDataSetChanged();
				onExpressFeeChange();
				break;
		    case 117:
				// Asks the cart screen to reload when it resumes. onKeyDown sets the flag back to
				// false when the user presses back.
				CartFragment.reloadOnResume = true;
				HashMap<String, String> result = (HashMap<String, String>) obj;
				Intent intent = new Intent();
				intent.setClass(ConfirmOrderActivity.this, ChooseWayPayActivity.class);
				intent.putExtra("orderId", result.get("order_id"));
				intent.putExtra("money", result.get("total_mount"));
				// The first goods line of the first store names the order for payment, so items
				// and that store's goods must not be empty here.
				intent.putExtra("goodsInfo",
						items.get(0).getItems().get(0).getGoodsName());
				startActivity(intent);
				finish();
				break;
		    default:
		    	break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CartFragment.reloadOnResume = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onExpressFeeChange() {
		// Rebuilds totalMoney from scratch, parsing each store's getTransFee string as a float, so
		// that string must be numeric or Float.valueOf throws. totalCount is not recomputed, so
		// the count shown stays the one set in initView.
		totalMoney = 0;
		for (int i = 0; i < items.size(); i++) {
			totalMoney += items.get(i).getTotalMount()
					+ Float.valueOf(items.get(i).getTransFee());
		}
		tvConfirmOrder.setText(getNumAndCost(totalCount, totalMoney, true));
	}
}
