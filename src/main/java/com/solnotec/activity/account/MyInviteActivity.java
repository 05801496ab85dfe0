/*
 * Pages through the user's invite records using a 0-based page index. initView requests page 0.
 * Each reply stores totalPage, clears the list when page 0 arrives, and appends the new records.
 * Whenever the scroll state changes near the end of the list, the next page is requested, and
 * isLoadingMore blocks overlapping requests. A failed or unsent page request moves the index back.
 */
package com.solnotec.activity.account;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.IntegralRecord;

import java.util.ArrayList;
import java.util.HashMap;

public class MyInviteActivity extends BaseActivity implements OnScrollListener {

	ListView listView;
	RelativeLayout emptyLayout;
	private TextView emptyText;
	private ImageView emptyImage;
	private InviteAdapter inviteAdapter;
	private ArrayList<IntegralRecord> inviteRecords = new ArrayList<IntegralRecord>();
	private int pageIndex, totalPages, firstVisibleItem, visibleItemCount;
	private boolean isScrolling, isLoadingMore;

	@Override
	protected void initView() {
		addTitle("邀请记录", false);
		emptyImage = (ImageView) findViewById(R.id.empty_image);
		emptyImage.setImageResource(R.drawable.quesheng);
		emptyText = (TextView) findViewById(R.id.empty_text);
		emptyText.setText("暂无邀请记录");
		listView = (ListView) findViewById(R.id.invite_list);
		listView.setOnScrollListener(this);
		inviteAdapter = new InviteAdapter(this, inviteRecords, mContext);
		listView.setAdapter(inviteAdapter);
		emptyLayout = (RelativeLayout) findViewById(R.id.network_exception_layout);
		showLoadDialog();
		mMineService.loadInvites(pageIndex);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_invite_record_list;
	}

	@Override
	public void onFailure(HttpException error, String message, int code) {
		super.onFailure(error, message, code);
		// A next page that failed is asked for again at the next scroll to the end.
		if (isLoadingMore) {
			pageIndex--;
			isLoadingMore = false;
		}
	}

	@Override
	public void onNetError() {
		super.onNetError();
		// A request that could not be sent steps back as a failed one does.
		onFailure(null, null, 0);
	}

	@Override
	public void onSuccess(Object object, int requestCode) {
		isLoadingMore = false;
		dismissDialog();
		HashMap<String, Object> map = (HashMap<String, Object>) object;
		// totalPage is parsed through toString, so either a number or a string in the map works.
		totalPages = Integer.valueOf(map.get("totalPage").toString());
		ArrayList<IntegralRecord> records = (ArrayList<IntegralRecord>) map
				.get("data");
		// Only page 0 clears the list, so each later page is added below the earlier ones.
		if (pageIndex == 0) {
			inviteRecords.clear();
		}
		inviteRecords.addAll(records);
		inviteAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			firstVisibleItem = view.getFirstVisiblePosition();
			visibleItemCount = view.getChildCount();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		}
		// load the next page once the list is scrolled near its end
		if (pageIndex + 1 != totalPages) {
			// Example: with totalPages 3 and pageIndex 1, the outer check passes because 2 differs
			// from 3. Once the last visible row is at or past count minus 2, page 2 is requested.
			// At pageIndex 2 the outer check fails and paging stops.
			if (view.getLastVisiblePosition() >= inviteAdapter.getCount() - 2) {
				// Before the first reply totalPages is 0, so no request goes out, and
				// isLoadingMore stops a second request while one is pending.
				if (pageIndex < totalPages && !isLoadingMore) {
					pageIndex++;
					isLoadingMore = true;
					showLoadDialog();
					mMineService.loadInvites(pageIndex);
				}
			}
		}

	}
}
