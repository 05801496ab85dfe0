/*
 * Collects a comment for each item of an order plus three order-wide star ratings and submits them
 * together. getData takes the order from the intent. initView lists the items through
 * CommentOrderAdapter and sets the three rating bars to 5. Submit builds one JSON object per item
 * and sends the array with the ratings through submitComment. Any success returns RESULT_OK and
 * closes the screen.
 */
package com.solnotec.activity.order;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.Order;
import com.solnotec.pojo.PreOrderCommodityDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单评论界面
 * 
 */
public class CommentOrderActivity extends BaseActivity {

	private ListView commentList;
	private Order order;
	private RatingBar goodsRatingBar;
	private RatingBar descriptionRatingBar;
	private RatingBar logisticsRatingBar;
	private ArrayList<PreOrderCommodityDetail> items;
	private Activity activity;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_order_comment;
	}

	@Override
	protected void getData() {
		order = (Order) getIntent().getSerializableExtra("data");
		// items is the list order.getItems() returns, and submit reads comments back from
		// order.getItems(), so the adapter and the request work on the values held by those item
		// objects.
		items = order.getItems();
		activity = this;
	}

	int[] levelIcons = new int[] { R.drawable.comment_icon_level1,
			R.drawable.comment_icon_level2, R.drawable.comment_icon_level3 };
	int[] levelIconsSelected = new int[] { R.drawable.comment_icon_level1_small,
			R.drawable.comment_icon_level2_small,
			R.drawable.comment_icon_level3_small };
	int[] levelColors = new int[] { R.color.orange_font, R.color.green_font,
			R.color.themeblue };
	int defaultColor = R.color.text_default_color;

	@Override
	protected void initView() {
		addTitle("评价", false);

		commentList = (ListView) findViewById(R.id.lv_goods_comments);
		commentList
				.setAdapter(new CommentOrderAdapter(this, items, this));
		goodsRatingBar = (RatingBar) findViewById(R.id.rb_goods_comment);
		// Each bar starts at 5, so a bar the user never touches is submitted as 5.
		goodsRatingBar.setRating(5);
		descriptionRatingBar = (RatingBar) findViewById(R.id.rb_description_comment);
		descriptionRatingBar.setRating(5);
		logisticsRatingBar = (RatingBar) findViewById(R.id.rb_logistics_comment);
		logisticsRatingBar.setRating(5);
		findViewById(R.id.tv_submit_comment).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.tv_submit_comment:
			// One object per item, in the order of order.getItems().
			JSONArray commentArray = new JSONArray();
			for (int i = 0; i < order.getItems().size(); i++) {
				JSONObject singleCommentObject = new JSONObject();
				try {
					// Goods id and comment level are put as strings, e.g. goods id 12 becomes
					// "12".
					singleCommentObject.put("goods_id", order.getItems().get(i)
							.getGoodsId()+"");
					singleCommentObject.put(
							"comment_level",
							order.getItems().get(i)
									.getComment()
									+ "");
					singleCommentObject.put("comment", order.getItems()
							.get(i).getCommentInfo());
				} catch (JSONException e) {
					// A failed put is only printed; the object is still added to the array,
					// possibly without some keys.
					e.printStackTrace();
				}
				commentArray.put(singleCommentObject);
			}
			// Ratings are cast to int, so 3.5 stars is sent as 3. The order is description,
			// goods (sent as the service score), logistics (sent as the speed score).
			showLoadDialog();
			mMineService.submitComment(order, (int)descriptionRatingBar.getRating(),(int)goodsRatingBar.getRating(), (int)logisticsRatingBar.getRating(),commentArray.toString());
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(Object object, int type) {
		dismissDialog();
		// No result intent is attached; the caller only receives RESULT_OK.
		setResult(RESULT_OK,null);
		finish();
	}
}
