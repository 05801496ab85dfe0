/*
 * Lets the user pick a courier company and returns the choice. Companies come from the
 * application-wide cache when it holds them; otherwise loadExpressCompanies fetches them, and
 * onSuccess caches and shows the result. Tapping a row returns that company under "data" with
 * RESULT_OK and closes the screen.
 */
package com.solnotec.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.LogisticsCompany;

import java.util.ArrayList;

public class LogisticsCompanyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView companyList;
	private ArrayList<LogisticsCompany> companies;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_address_list;
	}

	@Override
	protected void getData() {
		// use the cached company list if the application already holds one
		if (app.getLogisticsCompanies() != null)
			companies = app.getLogisticsCompanies();
		else {
			showLoadDialog();
			mMineService.loadExpressCompanies();
		}
	}

	@Override
	protected void initView() {
		addTitle("物流公司", false);
		companyList = (ListView) findViewById(R.id.lv_address);
		// A cached empty list gets no adapter and triggers no fetch either, so the list stays
		// blank.
		if (companies != null && companies.size() != 0)
			companyList.setAdapter(new LogisticsCompanyAdapter(this, companies,
					mContext));
		companyList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onSuccess(Object object, int type) {
		dismissDialog();
		companies = (ArrayList<LogisticsCompany>) object;
		// Caching the list lets later visits skip the request.
		app.setLogisticsCompanies(companies);
		companyList.setAdapter(new LogisticsCompanyAdapter(this, companies,
				mContext));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent();
		// The tapped position indexes companies directly, matching the adapter built from the same
		// list.
		intent.putExtra("data", companies.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

}
