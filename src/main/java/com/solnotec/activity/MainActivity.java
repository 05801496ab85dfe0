/*
 * Hosts the app's four bottom tabs as fragments in one container, and switches tabs by hiding all
 * fragments and then showing or adding one in a single transaction. setTabSelection is the one
 * path that changes the tab and records it in currentTab; clicks, the back key, a returned login
 * and the starting intent's fragmentIndex all go through it. The cart tab needs a stored user id;
 * without one, LoginActivity is opened for a result that selects the cart on success. Methods
 * marked @JavascriptInterface let page script open goods, goods lists, group buying and the
 * all-locations screen.
 */
package com.solnotec.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.ActivityStack;
import com.solnotec.MyApplication;
import com.solnotec.R;
import com.solnotec.activity.commodity.AllLocationActivity;
import com.solnotec.activity.commodity.CommodityDetailActivity;
import com.solnotec.activity.commodity.CommodityListActivity;
import com.solnotec.activity.commodity.GroupBuyActivity;
import com.solnotec.activity.login.LoginActivity;
import com.solnotec.base.BaseActivity;
import com.solnotec.fragment.CartFragment;
import com.solnotec.fragment.CategoryFragment;
import com.solnotec.fragment.HomeFragment;
import com.solnotec.fragment.MineFragment;
import com.solnotec.util.PrefsStore;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;

public class MainActivity extends BaseActivity {

	/**
	 * Indexed 0 home, 1 category, 2 cart, 3 mine. Each slot is filled the first time its tab is
	 * chosen and is tagged "tab" plus its index.
	 */
	private Fragment[] fragments = new Fragment[4];

	private RelativeLayout[] tabLayouts = new RelativeLayout[4];

	private ImageView[] tabIcons = new ImageView[4];

	private TextView[] tabTexts = new TextView[4];

	private int[] selectedIcons = {R.drawable.tabbar_home_hl, R.drawable.tabbar_product_hl, R.drawable.tabbar_cart_hl, R.drawable.tabbar_Profile_hl};

	private int[] normalIcons = {R.drawable.tabbar_home, R.drawable.tabbar_product, R.drawable.tabbar_cart, R.drawable.tabbar_Profile};

	private MyApplication app;

	private static final int REQUEST_LOGIN = 100;

	/**
	 * Recomputed from the stored user id on every resume, so a login done on another screen is
	 * seen when this one returns.
	 */
	private boolean loggedIn;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.app = (MyApplication)getApplication();
		Intent intent = getIntent();
		// Tabs the system restored after a recreation are taken back, so they are hidden and reused.
		for (int i=0; i<this.fragments.length; i++) {
			this.fragments[i] = this.mFragmentManager.findFragmentByTag("tab" + i);
		}
		// setTabSelection touches the tab views, so initView must have filled them first; an index
		// outside 0 to 3 would throw.
		setTabSelection(intent.getIntExtra("fragmentIndex", 0));

		mMineService.loadUserInfo();
	}

	@Override
	protected void initView() {
		this.tabLayouts[0] = (RelativeLayout)findViewById(R.id.fragment_layout_home);
		this.tabLayouts[1] = (RelativeLayout)findViewById(R.id.fragment_layout_category);
		this.tabLayouts[2] = (RelativeLayout)findViewById(R.id.fragment_layout_cart);
		this.tabLayouts[3] = (RelativeLayout)findViewById(R.id.fragment_layout_mine);
		for (int i=0; i<this.tabLayouts.length; i++) {
			this.tabLayouts[i].setOnClickListener(this);
			this.tabLayouts[i].setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		findViewById(R.id.tab_home_scan).setOnClickListener(this);

		this.tabIcons[0] = (ImageView)findViewById(R.id.main_home_img);
		this.tabIcons[1] = (ImageView)findViewById(R.id.main_category_img);
		this.tabIcons[2] = (ImageView)findViewById(R.id.main_cart_img);
		this.tabIcons[3] = (ImageView)findViewById(R.id.main_mine_img);

		this.tabTexts[0] = (TextView)findViewById(R.id.tab_view_home);
		this.tabTexts[1] = (TextView)findViewById(R.id.tab_view_category);
		this.tabTexts[2] = (TextView)findViewById(R.id.tab_view_cart);
		this.tabTexts[3] = (TextView)findViewById(R.id.tab_view_mine);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.loggedIn = !StringUtils.isEmpty(PrefsStore.getString(this, "user_id"));
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_layout_home:
			setTabSelection(0);
			break;
		case R.id.fragment_layout_category:
			setTabSelection(1);
			break;
		case R.id.fragment_layout_cart:
			// Without a login the cart is not shown; onActivityResult selects it only if
			// LoginActivity returns RESULT_OK.
			if (this.loggedIn) {
				setTabSelection(2);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, REQUEST_LOGIN);
			}
			break;
		case R.id.fragment_layout_mine:
			setTabSelection(3);
			break;
		case R.id.tab_home_scan:
			Intent intent = new Intent(this, CaptureActivity.class);
			startActivity(intent);
			break;
		}
	}

	public void setTabSelection(int index) {
		this.currentTab = index;

		// All four tabs are reset to the hint color and normal icon before the chosen one is
		// highlighted.
		for (int i=0; i<this.tabTexts.length; i++) {
			this.tabTexts[i].setTextColor(getResources().getColor(R.color.main_hint_color));
			this.tabIcons[i].setImageResource(this.normalIcons[i]);
		}

		FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
		// Every existing fragment is hidden in the same transaction that shows or adds the target,
		// so only one is visible after the commit.
		hideFragments(transaction);

		this.tabIcons[index].setImageResource(this.selectedIcons[index]);
		this.tabTexts[index].setTextColor(getResources().getColor(R.color.tab_selected_color));
		if (this.fragments[index] != null) {
			transaction.show(this.fragments[index]);
		} else {
			// Stored only when a tab's fragment is created, not when an existing one is shown
			// again.
			PrefsStore.setInt(this, "fragmentIndex", index);
			switch (index) {
			case 0:
				this.fragments[index] = new HomeFragment();
				transaction.add(R.id.	main_fragment_layout, this.fragments[index], "tab" + index);

				this.app.setFragment(fragments[index]);
				break;
			case 1:
				this.fragments[index] = new CategoryFragment();
				transaction.add(R.id.main_fragment_layout, this.fragments[index], "tab" + index);

				this.app.setFragment(fragments[index]);
				break;
			case 2:
				this.fragments[index] = new CartFragment();
				transaction.add(R.id.main_fragment_layout, this.fragments[index], "tab" + index);

				this.app.setFragment(fragments[index]);
				break;
			case 3:
				this.fragments[index] = new MineFragment();
				Bundle args = new Bundle();
				this.fragments[index].setArguments(args);
				transaction.add(R.id.main_fragment_layout, this.fragments[index], "tab" + index);

				this.app.setFragment(fragments[index]);
				break;
			}
		}
		// Allowing state loss lets this commit run even if the activity state has already been
		// saved.
		transaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction transaction) {
		for (int i=0; i<this.fragments.length; i++) {
			if (this.fragments[i] != null) {
				transaction.hide(this.fragments[i]);
			}
		}
	}

	private void resetTabs() {
		for (int i=0; i<this.tabTexts.length; i++) {
			this.tabTexts[i].setTextColor(getResources().getColor(R.color.main_hint_color));
			this.tabIcons[i].setImageResource(this.normalIcons[i]);
		}
	}

	private void startCapture() {
		startActivity(new Intent(this, CaptureActivity.class));
	}

	private int currentTab;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on any tab other than home returns to home instead of leaving.
			if (this.currentTab != 0) {
				setTabSelection(0);
			} else {
				// Exit needs a double press. lastBackPressed starts at 0, so the first press
				// always shows the hint. A second press 1500 ms later exits; one 2500 ms later
				// shows the hint again and restarts the window.
				if (System.currentTimeMillis() - this.lastBackPressed > 2000L) {
					ToastHelper.getInstance(this).showShortResource(R.string.exit_hint);
					this.lastBackPressed = System.currentTimeMillis();
				} else {
					finish();
					ActivityStack.finishAll();
					ActivityStack.exitApp(this);
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

		// The back key is consumed on every path, so the default back handling never runs for it.
		return true;
	}

	long lastBackPressed;

	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void specialmall() {
		Intent intent = new Intent();
		intent.setClass(this, AllLocationActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful login result changes the tab; a cancelled login leaves the current
		// tab.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_LOGIN:
				setTabSelection(2);
				break;
			}
		}
	}

@SuppressLint("JavascriptInterface")
@JavascriptInterface
public void goodsDetail(String id) {
Intent intent = new Intent(this, CommodityDetailActivity.class);
Bundle bundle = new Bundle();
// A non-numeric id from the page makes Integer.valueOf throw NumberFormatException.
bundle.putInt("id", Integer.valueOf(id));
intent.putExtras(bundle);
startActivity(intent);
}

	@JavascriptInterface
	public void goodsListById(String id) {
		Intent intent=new Intent();
		intent.setClass(this, CommodityListActivity.class);
		Bundle bundle=new Bundle();
		bundle.putInt("id", Integer.valueOf(id));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@JavascriptInterface
	public void goodsListByType(String type) {
		// Type "6" opens the all-locations screen; every other type is passed on as a string
		// extra.
		if(type.equals("6")){
			specialmall();
		}else{
			Intent intent=new Intent();
			intent.setClass(this, CommodityListActivity.class);
			intent.putExtra("type", type);
			startActivity(intent);
		}
	}

	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void groupBuying() {
		Intent intent = new Intent();
		intent.setClass(this, GroupBuyActivity.class);
		startActivity(intent);
	}

	@Override
	public void onFailure(HttpException exception, String content, int requestId) {
		super.onFailure(exception, content, requestId);
	}

	@Override
	public void onSuccess(Object result, int requestId) {

	}
}
