/*
 * Loads a page of comments for the item whose id arrives in the "data" intent extra and shows them
 * in a list, switching to an empty view when there are none. getData sends the request and builds
 * the adapter over the shared comments list, initView attaches that adapter, and onSuccess appends
 * the reply and refreshes the list.
 */
package com.solnotec.activity.commodity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solnotec.R;
import com.solnotec.adapter.MemberCardAdapter;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.CommentDetail;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentListActivity extends BaseActivity{

	private int dataId;
	private int pageNumber;
	private int totalPages;
	private ListView listView;
	private RelativeLayout emptyView;

	private MemberCardAdapter commentAdapter;
	private ArrayList<CommentDetail> comments = new ArrayList<CommentDetail>();

	@Override
	protected int setLayoutId() {
		return R.layout.activity_comment_list;
	}

	@Override
	protected void getData() {
		// A missing extra gives id 0, and pageNumber is still 0 here because nothing sets it
		// first.
		dataId = getIntent().getIntExtra("data", 0);
		showLoadDialog();
		mSolnotecService.loadGoodsComments(dataId, pageNumber);

		// initView attaches this adapter, so getData must run before initView or the list gets a
		// null adapter.
		commentAdapter = new MemberCardAdapter(comments, this);
	}

	@Override
	protected void initView() {
		addTitle("商品评论", false);

		listView = (ListView) findViewById(R.id.lv_comment_list_list);
		listView.setAdapter(commentAdapter);

		emptyView = (RelativeLayout) findViewById(R.id.rl_comment_list_empty);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object data, int action) {
		dismissDialog();
		HashMap<String, Object> map = (HashMap<String, Object>) data;
		// The page count is parsed through toString, so a missing key throws NullPointerException
		// and non-numeric text throws NumberFormatException.
		totalPages = Integer.valueOf(map.get("totalPage").toString());
		// The reply is appended, not swapped in, so each reply adds to what is already shown.
		comments.addAll((ArrayList<CommentDetail>) map.get("data"));

		if (comments.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

		commentAdapter.notifyDataSetChanged();
	}
}
