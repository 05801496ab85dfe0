/*
 * Shows the tracking progress of one shipment. getData reads the courier name, tracking number and
 * company code from the intent. It builds the query URL with buildLogisticsQueryUrl and sends an
 * asynchronous GET through xUtils with LogisticsQueryCallback. parseLogistics reads the response's
 * numeric "state" and turns each "data" entry into a LogisticsRecord appended to steps, then
 * refreshes the adapter. onSuccess does nothing here.
 */
package com.solnotec.activity.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流详情界面
 * 
 */
public class LogisticsInfoActivity extends BaseActivity {
	private String name;
	private String trackingNumber;
	private ListView trackList;
	private TextView trackingNumberView;
	private TextView nameView;
	/**
	 * Never cleared, so each call to parseLogistics appends to the records already held.
	 */
	ArrayList<LogisticsRecord> steps = new ArrayList<LogisticsRecord>();
	private String company;
	private int state;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_logisticsinfo;
	}

	@Override
	protected void getData() {
		name = getIntent().getStringExtra("name");
		trackingNumber = getIntent().getStringExtra("id");
		company = getIntent().getStringExtra("company");
		String uri = StringUtils.buildLogisticsQueryUrl(trackingNumber, company);
		queryLogistics(uri);
	}

	private void queryLogistics(String uri) {
		// A new HttpUtils instance is made for each query.
		new HttpUtils()
				.send(HttpMethod.GET,
						uri,
						new LogisticsQueryCallback(this));
	}
	
	/**
	 * Needs the LogisticsProgressAdapter that initView sets on trackList; before that,
	 * getAdapter() returns null.
	 */
	protected final void parseLogistics(JSONObject jsonObject) throws JSONException {
		// "state" must be numeric text; other text throws NumberFormatException, which the
		// JSONException declaration does not cover.
		state=Integer.valueOf(jsonObject.getString("state"));
		JSONArray  data=jsonObject.getJSONArray("data");
		for(int i=0;i<data.length();i++){
			LogisticsRecord record=new LogisticsRecord(this, data.getJSONObject(i));
			steps.add(record);
		}
		((LogisticsProgressAdapter) trackList.getAdapter()).notifyDataSetChanged();
	}

	@Override
	protected void initView() {
		addTitle("物流详情", false);
		trackList = (ListView) findViewById(R.id.lv_logistics_detail);
		// The adapter is created empty and refreshed once parseLogistics has appended records.
		trackList.setAdapter(new LogisticsProgressAdapter(this));
		trackingNumberView = (TextView) findViewById(R.id.tv_trackingNumber);
		trackingNumberView.setText(trackingNumber);
		nameView = (TextView) findViewById(R.id.tv_company);
		nameView.setText(name);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onSuccess(Object object, int type) {
	}
}
