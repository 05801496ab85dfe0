/*
 * Turns database query results into the activity's area list. For token 1, a non-empty cursor
 * replaces areas row by row with Province objects and refreshes areaAdapter. A null or empty
 * cursor shows the loading dialog instead.
 */
package com.solnotec.activity.commodity;

import android.database.Cursor;

import com.solnotec.db.QueryCallback;
import com.solnotec.pojo.Province;

/**
 * 本地地址查询处理器
 * 
 */
final class LocalCommodityQueryHandler extends QueryCallback {
	final LocalCommodityActivity activity;

	LocalCommodityQueryHandler(LocalCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onQuery(int token, Cursor cursor) {
		switch (token) {
		default:
			break;
		case 1:
			if ((cursor != null) && (cursor.getCount() != 0)) {
				activity.dismissDialog();
				// The list is cleared only once rows are known to exist, so an empty result leaves
				// the previous areas in place.
				this.activity.areas.clear();

				// The do-while needs moveToFirst first; the count check above guarantees at least
				// one row.
				cursor.moveToFirst();
				do {
					Province area = new Province(
							cursor);
					activity.areas.add(area);
				} while (cursor.moveToNext());

				this.activity.areaAdapter.notifyDataSetChanged();
			} else {
				activity.showLoadDialog();
			}
			return;
		}
	}

	@Override
	protected void onEmpty() {
	}

	@Override
	protected void onDelete(int token) {
		switch (token) {
		default:
			return;
		// Deleting with token 3 caches the areas that replaced the old rows.
		case 3:
			activity.cacheAreas();
		}
	}
}
