/*
 * Search screen that starts a commodity search from typed text, a hot word or a saved history row.
 * It shows server-supplied hot keywords in up to three rows and lists at most six saved keywords
 * from the local database. getData opens the database and requests the hot words, and a code 124
 * reply fills the hot-word views created in initView. onResume reloads the history and builds a
 * new adapter each time the screen returns, and onStop closes the database. Every search goes
 * through startSearch, which records the keyword before opening the result list.
 */
package com.solnotec.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.activity.commodity.CommodityListActivity;
import com.solnotec.base.BaseActivity;
import com.solnotec.db.DatabaseHelper;
import com.solnotec.pojo.SearchKeyWords;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.ResourceLookup;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

import java.util.ArrayList;

/**
 *  Screen of searching
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private EditText searchInput;
	private LinearLayout hotRowFirst;
	private LinearLayout hotRowSecond;
	private LinearLayout hotRowThird;
	private String[] hotWords;
	private TextView[] hotWordViews;
	private DatabaseHelper historyDb;
	private String userId;
	private View historyFooter;
	private ListView historyList;
	/**
	 * Package-visible because SearchResultAdapter reads it directly; it is replaced on each
	 * onResume.
	 */
	ArrayList<SearchKeyWords> history;
	private SearchResultAdapter historyAdapter;
	private LinearLayout emptyLayout;

	private void showHotWords() {
		// Only the first min(words, 11) views get text; with 3 words, hot_1 to hot_3 are filled
		// and the other views are not touched.
		int showCount = Math.min(hotWords.length, hotWordViews.length);
		for (int i = 0; i < showCount; i++) {
			hotWordViews[i].setText(hotWords[i]);
			hotWordViews[i].setVisibility(View.VISIBLE);
		}
		// Four words fit in a row: 0 to 4 words show one row, 5 to 8 show two, and 9 or more show
		// three; for example, 7 words show rows 1 and 2.
		if (showCount <= 4) {
			hotRowFirst.setVisibility(View.VISIBLE);
			hotRowSecond.setVisibility(View.GONE);
			hotRowThird.setVisibility(View.GONE);
		} else if (showCount > 4 && showCount <= 8) {
			hotRowFirst.setVisibility(View.VISIBLE);
			hotRowSecond.setVisibility(View.VISIBLE);
			hotRowThird.setVisibility(View.GONE);
		} else {
			hotRowFirst.setVisibility(View.VISIBLE);
			hotRowSecond.setVisibility(View.VISIBLE);
			hotRowThird.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.search_layout;
	}

	@Override
	protected void getData() {
		userId = PrefsStore.getString(SearchActivity.this, "user_id");
		historyDb = new DatabaseHelper(SearchActivity.this);
		// Nothing is displayed here; the hot words are filled in by onSuccess when a code 124
		// reply arrives.
		mSolnotecService.loadHotSearch();
	}

	@Override
	protected void initView() {
		emptyLayout = (LinearLayout) this.findViewById(R.id.layout_empty);
		this.findViewById(R.id.book_back).setOnClickListener(this);
		this.findViewById(R.id.book_right).setOnClickListener(this);
		// The clear-history footer becomes the list's last row, so its position equals the adapter
		// count (at most 6), and onItemClick relies on that.
		historyFooter = LayoutInflater.from(this).inflate(R.layout.search_result_clean, null);
		historyList = (ListView) this.findViewById(R.id.search_history);
		historyList.addFooterView(historyFooter);
		hotRowFirst = (LinearLayout) this.findViewById(R.id.layout_row1);
		hotRowSecond = (LinearLayout) this.findViewById(R.id.layout_row2);
		hotRowThird = (LinearLayout) this.findViewById(R.id.layout_row3);
		searchInput = (EditText) this.findViewById(R.id.search_edit);
		// The eleven slots are looked up by resource name, hot_1 to hot_11; if a view is missing
		// from the layout, findViewById returns null and the next line throws.
		hotWordViews = new TextView[11];
		for (int i = 0; i < hotWordViews.length; ++i) {
			hotWordViews[i] = (TextView) this.findViewById(ResourceLookup.getIdResource(SearchActivity.this, "hot_" + (i + 1)));
			hotWordViews[i].setOnClickListener(new HotWordClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.book_back:
			finish();
			break;
		case R.id.book_right:
			// Empty input is rejected with a short toast asking for a keyword, and no search
			// starts.
			if (StringUtils.isEmpty(searchInput.getText().toString())) {
				ToastHelper.getInstance(SearchActivity.this).showShortText("请输入关键字");
				return;
			}
			startSearch(searchInput.getText().toString());
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks that arrive before onResume has loaded the history are ignored.
		if (null == history) {
			return;
		}
		// The footer sits at the adapter count: 6 when the history is capped, otherwise
		// history.size(); with 3 entries, for example, the footer is position 3. Clearing empties
		// both the database and the in-memory list, then hides the list.
		if (position == 6 || position == history.size()) {
			historyDb.clearSearchHistory();
			history.clear();
			historyAdapter.notifyDataSetChanged();
			historyList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);

		} else {
			// Any other position is a history row, and its stored keyword is searched again.
			String name = history.get(position).getValue();
			startSearch(name);
		}
	}

	@Override
	protected void onResume() {
		// Load old entries from database
		super.onResume();
		// Re-queried on every resume, so keywords searched from this screen appear when the user
		// comes back.
		history = historyDb.querySearchHistory();
		historyAdapter = new SearchResultAdapter(this);
		historyList.setAdapter(historyAdapter);
		// With no history, both the list and emptyLayout are hidden; otherwise both are shown.
		if (historyAdapter.getCount() == 0) {
			historyList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			historyList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
		historyList.setOnItemClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the helper opened in getData.
		historyDb.close();
	}

	@Override
	public void onSuccess(Object responseInfo, int requstCode) {
		switch (requstCode) {
		case 124:
			// The reply must be a String[], or this cast throws ClassCastException; the row layout
			// below follows the same rule as showHotWords.
			hotWords = (String[]) responseInfo;
			int showCount = Math.min(hotWords.length, hotWordViews.length);
			for (int i = 0; i < showCount; i++) {
				hotWordViews[i].setText(hotWords[i]);
				hotWordViews[i].setVisibility(View.VISIBLE);
			}
			if (showCount <= 4) {
				hotRowFirst.setVisibility(View.VISIBLE);
				hotRowSecond.setVisibility(View.GONE);
				hotRowThird.setVisibility(View.GONE);
			} else if (showCount > 4 && showCount <= 8) {
				hotRowFirst.setVisibility(View.VISIBLE);
				hotRowSecond.setVisibility(View.VISIBLE);
				hotRowThird.setVisibility(View.GONE);
			} else {
				hotRowFirst.setVisibility(View.VISIBLE);
				hotRowSecond.setVisibility(View.VISIBLE);
				hotRowThird.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	final void startSearch(final String key_words) {
		// The keyword is stored before the result list opens, so it appears in the history when
		// this screen resumes.
		this.historyDb.saveSearchHistory(key_words);
		Intent intent = new Intent();
		intent.setClass(SearchActivity.this, CommodityListActivity.class);
		// The query is passed to the result screen as the "keyWords" extra.
		intent.putExtra("keyWords", key_words);
		startActivity(intent);
	}
}
