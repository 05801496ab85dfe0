/*
 * Lists stored scan history and lets the user open a goods item or clear the whole history.
 * getData loads the records through DatabaseHelper, and initView wraps that list in a
 * GoodsListAdapter and shows either the list or an empty view. clearHistory empties the database,
 * the in-memory list and the adapter together and then switches to the empty view.
 */
package com.solnotec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solnotec.R;
import com.solnotec.adapter.GoodsListAdapter;
import com.solnotec.activity.commodity.CommodityDetailActivity;
import com.solnotec.base.BaseActivity;
import com.solnotec.db.DatabaseHelper;
import com.solnotec.pojo.ScanHistory;
import com.solnotec.util.ConfirmDialog;
import com.solnotec.util.ToastHelper;

import java.util.ArrayList;

public class ScanHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Created in getData and used again by clearHistory.
	 */
	DatabaseHelper historyDao;

	ImageView backButton;

	ImageView clearButton;

	ListView listView;

	GoodsListAdapter adapter;

	RelativeLayout emptyView;

	/**
	 * Replaced by the query result in getData; the adapter is built on whatever list this field
	 * holds when initView runs.
	 */
	ArrayList<ScanHistory> records = new ArrayList<ScanHistory>();

	@Override
	protected int setLayoutId() {
		return R.layout.activity_scan_history;
	}

	@Override
	protected void getData() {
		this.historyDao = new DatabaseHelper(this);
		this.records = this.historyDao.queryScanHistory();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		this.backButton = (ImageView)findViewById(R.id.iv_back);
		this.backButton.setOnClickListener(this);

		this.clearButton = (ImageView)findViewById(R.id.iv_clear);
		this.clearButton.setOnClickListener(this);

		this.emptyView = (RelativeLayout)findViewById(R.id.rl_scan_empty);
		this.listView = (ListView)findViewById(R.id.lv_history);
		this.adapter = new GoodsListAdapter(this.mContext, this.records);
		// With no records the clear button is made INVISIBLE, so it keeps its space; clearHistory
		// later uses GONE instead.
		if (this.adapter.getCount() > 0) {
			this.listView.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
			this.listView.setAdapter(this.adapter);
			this.listView.setOnItemClickListener(this);
		} else {
			this.emptyView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
			this.clearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_clear:
			// The confirm dialog is built only when there is something to clear; otherwise a toast
			// reports that the history is empty.
			if (this.adapter.getCount() > 0) {
				ConfirmDialog dialog = new ConfirmDialog(this.mContext, getString(R.string.confirm_clear_history));
				dialog.setButtonListeners(new HistoryDialogCancelListener(this, dialog), new HistoryClearListener(this, dialog));
			} else {
				ToastHelper.getInstance(this).showShortText("历史扫描记录为空");
			}
			break;
		}
	}


	void clearHistory() {
		this.historyDao.clearScanHistory();
		// The list is cleared in place before the adapter is notified.
		this.records.clear();
		this.adapter.notifyDataSetChanged();
		ToastHelper.getInstance(this).showShortText("历史扫描记录已清空");
		this.emptyView.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);
		this.clearButton.setVisibility(View.GONE);
	}

	private void showClearConfirm() {
		ConfirmDialog dialog = new ConfirmDialog(this.mContext, getString(R.string.confirm_clear_history));
		dialog.setButtonListeners(new HistoryDialogCancelListener(this, dialog), new HistoryClearListener(this, dialog));
	}

	@Override
	public void onSuccess(Object result, int requestId) {}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, CommodityDetailActivity.class);
		Bundle bundle = new Bundle();
		// The position indexes records directly, and the stored goods id must parse as an int, or
		// Integer.valueOf throws.
		bundle.putInt("id", Integer.valueOf(this.records.get(position).getGoodsId()));
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
