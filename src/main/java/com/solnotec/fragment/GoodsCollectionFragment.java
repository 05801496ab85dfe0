/*
 * Lists the user's favorite goods page by page and lets each item be opened or removed. Requests
 * go out through mineService, and their replies come back to onSuccess with code 130 for a page
 * and 133 for a removal. The goods list changes only when a reply arrives. getData asks for the
 * first page and onScrollStateChanged asks for later ones. pageIndex, totalPages and isLoadingMore
 * are shared by those calls and by the failure callbacks, so only one next-page request is in
 * flight at a time.
 */
package com.solnotec.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.solnotec.R;
import com.solnotec.activity.commodity.CommodityDetailActivity;
import com.solnotec.adapter.CommodityAdapter;
import com.solnotec.base.BaseFragment;
import com.solnotec.pojo.Commodity;
import com.solnotec.util.ConfirmDialog;
import com.solnotec.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收藏的商品：分页加载，点击打开商品，长按取消收藏
 */
public final class GoodsCollectionFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		AbsListView.OnScrollListener {

	private final ArrayList<Commodity> goods = new ArrayList<Commodity>();
	private CommodityAdapter adapter;
	private ListView listView;
	private TextView emptyText;
	/**
	 * pageIndex is the 0-based page last asked for, and totalPages comes from the latest page
	 * reply. While totalPages is still 0 the scroll check becomes pageIndex < -1, which never
	 * passes.
	 */
	private int pageIndex, totalPages;
	/**
	 * True only while a page requested by a scroll is outstanding; the getData request leaves it
	 * false, so a failure of that request changes nothing.
	 */
	private boolean isLoadingMore;
	/** The row whose removal was asked for. */
	private int removing;

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_collection;
	}

	@Override
	protected void getData() {
		activity.showLoadDialog();
		mineService.loadFavorites(pageIndex);
	}

	@Override
	protected void initView(View view) {
		listView = (ListView) view.findViewById(R.id.collection_list);
		emptyText = (TextView) view.findViewById(R.id.collection_empty);
		adapter = new CommodityAdapter(activity, goods);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnScrollListener(this);
	}

	@Override
	public void onFailure(HttpException error, String message, int code) {
		super.onFailure(error, message, code);
		// A next page that failed is asked for again at the next scroll to the end.
		if (isLoadingMore) {
			// For example, if page 2 fails, pageIndex goes back to 1, so the next scroll to the
			// end asks for page 2 again.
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

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object obj, int code) {
		super.onSuccess(obj, code);
		switch (code) {
		case 130:
			isLoadingMore = false;
			HashMap<String, Object> map = (HashMap<String, Object>) obj;
			// totalPage is read through toString, so either a number or a numeric string works;
			// any other value throws NumberFormatException.
			totalPages = Integer.valueOf(map.get("totalPage").toString());
			goods.addAll((ArrayList<Commodity>) map.get("data"));
			break;
		case 133:
			// remove(int) drops the row at that index, not a matching object.
			goods.remove(removing);
			ToastHelper.getInstance(activity).showShortText("删除收藏夹成功！");
			break;
		}
		// This runs after every success code, including codes the switch ignores.
		adapter.notifyDataSetChanged();
		emptyText.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CommodityDetailActivity.class);
		intent.putExtra("id", goods.get(position).getId());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		final ConfirmDialog dialog = new ConfirmDialog(activity, "确定取消收藏该商品吗？");
		dialog.setButtonListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				removing = position;
				mineService.removeFavorite(goods.get(position).getId());
			}
		});
		// Returning true consumes the long press, so the item click does not also fire.
		return true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Pages are 0-based, so the last one is totalPages - 1.
		if (view.getLastVisiblePosition() >= goods.size() - 1
				&& pageIndex < totalPages - 1 && !isLoadingMore) {
			isLoadingMore = true;
			activity.showLoadDialog();
			// For example, with 20 goods, row 19 visible, pageIndex 0 and totalPages 3, pageIndex
			// is raised to 1 before page 1 is requested.
			mineService.loadFavorites(++pageIndex);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public void onClick(View v) {
	}
}
