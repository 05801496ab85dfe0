/*
 * Shows the specialty-hall list. initView starts a server load and a content-provider query on
 * AREA_URI side by side, and query results go to a separate callback object. When the server reply
 * reaches onSuccess, a non-empty list replaces the shown locations, and then every AREA_URI row is
 * deleted. The handler's listener is cleared when the activity is destroyed.
 */
package com.solnotec.activity.commodity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.db.MyContentProvider;
import com.solnotec.db.QueryCallback;
import com.solnotec.db.WeakAsyncQueryHandler;
import com.solnotec.pojo.Region;

import java.util.ArrayList;

public class AllLocationActivity extends BaseActivity {

	private final static String pageTitle = "特色馆一览表";
	private ListView listView;
	LayoutInflater inflater;
	LocationGroupAdapter adapter;
	WeakAsyncQueryHandler queryHandler;
	/**
	 * These tokens tag each async operation so that its completion can be told apart in the
	 * callback.
	 */
	private final static int DELETE_TOKEN = 1;
	private final static int QUERY_TOKEN = 2;
	private final static int OTHER_TOKEN = 3;

	ArrayList<Region> locations = new ArrayList<Region>();
	/** Set once the server's list has arrived; a cache read that finishes later is then ignored. */
	boolean serverReplied;

	private QueryCallback callback = new AllLocationQueryHandler(this);

	@Override
	protected void initView() {
		addTitle(pageTitle, false);

		inflater = LayoutInflater.from(this);
		queryHandler = new WeakAsyncQueryHandler(getContentResolver(), callback);
		listView = (ListView) findViewById(R.id.lv_location);
		adapter = new LocationGroupAdapter(this);
		listView.setAdapter(adapter);

		// Both requests run at once, and which one finishes first is not fixed.
		mSolnotecService.loadSpecialtyMalls();
		queryHandler.startQuery(QUERY_TOKEN, null, MyContentProvider.AREA_URI,
				null, null, null, null);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_more_location;
	}

	@Override
	public void onSuccess(Object data, int action) {
		serverReplied = true;
		dismissDialog();
		ArrayList<Region> list = (ArrayList<Region>) data;
		// A null or empty reply leaves the current list on screen, but the delete below still
		// runs.
		if (list != null && list.size() != 0) {
			locations.clear();
			locations.addAll(list);
			adapter.notifyDataSetChanged();
		}
		// The where clause " 1 = 1 " matches every row, so the whole AREA_URI table is cleared.
		queryHandler.startDelete(DELETE_TOKEN, null,
				MyContentProvider.AREA_URI, " 1 = 1 ", null);
	}

	@Override
	protected void onDestroy() {
		// This runs before super.onDestroy() so the handler drops its listener while the activity
		// is still alive.
		queryHandler.clearListener();
		super.onDestroy();
	}

	private void clearLocations() {
		queryHandler.startDelete(DELETE_TOKEN, null,
				MyContentProvider.AREA_URI, " 1 = 1 ", null);
	}

}
