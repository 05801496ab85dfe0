/*
 * Pages through the user's messages using a 0-based index and opens a tapped message in
 * MessageDetailActivity. initView sets isRefreshing and loads page 0. A reply with request code
 * 138 stores totalPage, clears the list only while isRefreshing is set, and then appends the new
 * messages. Scrolling near the end requests the next page and turns isRefreshing off so later
 * pages are appended; isLoadingMore allows only one page request at a time. A failed or unsent
 * page request steps the index back.
 */
package com.solnotec.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.MyMessage;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.ToastHelper;
import com.solnotec.view.swipe.SlideListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMessageActivity extends BaseActivity implements
		OnScrollListener, AdapterView.OnItemClickListener {

	private MessageAdapter messageAdapter;
	private ArrayList<MyMessage> messages = new ArrayList<MyMessage>();
	SlideListView listView;
	private int firstVisibleItem, visibleItemCount, pageIndex, totalPages;
	private boolean isScrolling, isLoadingMore, isRefreshing;
	String userId, token;
	LinearLayout emptyLayout;

	@Override
	protected void getData() {
		userId = PrefsStore.getString(this, "user_id");
		token = PrefsStore.getString(this, "token");
	}

	@Override
	protected void initView() {
		addTitle("我的消息", false);
		emptyLayout = (LinearLayout) findViewById(R.id.error_layout);
		listView = (SlideListView) findViewById(R.id.message_list);
		messageAdapter = new MessageAdapter(this, this, messages);
		listView.setAdapter(messageAdapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		// The first load counts as a refresh, so the reply replaces whatever the list held.
		isRefreshing = true;
		showLoadDialog();
		mMineService.loadMessages(pageIndex);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_my_message;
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
		dismissDialog();
		switch (requestCode) {
		case 138:
			isLoadingMore = false;
			// isRefreshing is set true only in initView, so only the first reply clears the list
			// and later pages are appended.
			if (isRefreshing) {
				messages.clear();
			}
			HashMap<String, Object> map = (HashMap<String, Object>) object;
			// totalPage is parsed through toString, so either a number or a string in the map
			// works.
			totalPages = Integer.valueOf(map.get("totalPage").toString());
			ArrayList<MyMessage> newMessages = (ArrayList<MyMessage>) map
					.get("data");
			messages.addAll(newMessages);
			messageAdapter.notifyDataSetChanged();
			break;
		}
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
		if (view.getLastVisiblePosition() >= messageAdapter.getCount() - 2) {
			// Pages are 0-based: with totalPages 3, requests go for indexes 1 and 2.
			if (pageIndex < totalPages - 1 && !isLoadingMore) {
				pageIndex++;
				isLoadingMore = true;
				isRefreshing = false;
				showLoadDialog();
				mMineService.loadMessages(pageIndex);
			}
		}
		// Example: with totalPages 3, once page 2 is loaded and the last row is visible, every
		// further scroll state change shows the last-page toast. With a single page, the toast
		// shows as soon as the last row is visible.
		if (pageIndex == totalPages - 1
				&& view.getLastVisiblePosition() == messageAdapter.getCount() - 1) {
			ToastHelper.getInstance(this).showShortText("已是最后一页");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, MessageDetailActivity.class);
		intent.putExtra("data", messages.get(position));
		startActivity(intent);
		// The flag is cleared only after startActivity has taken the extra, so the detail screen
		// still sees the message as new and asks the service to mark it read; the redraw then
		// shows the row as read.
		messages.get(position).setNew(false);
		messageAdapter.notifyDataSetChanged();
	}
}
