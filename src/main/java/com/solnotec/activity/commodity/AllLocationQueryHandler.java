/*
 * Receives the results of asynchronous cache operations for the all-locations screen and acts only
 * on two tokens. A finished delete with token 1 writes every region currently in the activity's
 * list back into the area cache as token 3 inserts. A query with token 2 fills the activity's list
 * from cached rows unless the server has already replied. An empty result does nothing.
 */
package com.solnotec.activity.commodity;

import android.content.ContentValues;
import android.database.Cursor;

import com.solnotec.db.MyContentProvider;
import com.solnotec.db.QueryCallback;
import com.solnotec.pojo.Region;

import org.json.JSONException;

final class AllLocationQueryHandler extends QueryCallback {
	final AllLocationActivity activity;

	AllLocationQueryHandler(final AllLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onEmpty() {
	}

	@Override
	protected final void onDelete(int token) {
		switch (token) {
		case 1:
			// The inserts start only inside the delete callback, so the delete has already
			// finished and cannot remove the rows being written.
			for (Region province : activity.locations) {
				ContentValues values = new ContentValues();
				values.put("area_id", province.getId());
				values.put("name",
						province.getName());
				values.put("provinces",
						province.getProvinces());
				activity.queryHandler
						.startInsert(3, null,
								MyContentProvider.AREA_URI,
								values);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onQuery(int token, Cursor response) {
		switch (token) {
		case 2:
			// A non-empty cache fills the list without waiting for the server. An empty or null
			// cursor shows the loading dialog instead. Once the server has answered, neither.
			if (activity.serverReplied) {
				break;
			}
			if (response != null && response.getCount() != 0) {
				activity.dismissDialog();
				activity.locations.clear();
				// The cursor count was checked to be non-zero, so a first row exists, and the
				// do-while reads it before moveToNext advances.
				response.moveToFirst();
				do {
					Region province = null;
					try {
						province = new Region(response);
					} catch (final JSONException e) {
					}
					activity.locations.add(province);
				} while (response.moveToNext());
				// The adapter is notified once, after the whole cursor has been copied, rather
				// than once per row.
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.showLoadDialog();
			}
			break;
		default:
			break;
		}
	}
}
