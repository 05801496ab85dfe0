/*
 * Queries the uri for the DATA column only and returns that column's value from the first row.
 */
package com.solnotec.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件描述：由content uri查询媒体文件的路径。
 */
public final class MediaPathUtils {

	/**
	 * 查询uri对应记录的_data列，查不到时返回null。
	 */
	public static String getDataColumn(Context context, Uri uri, String selection,
			String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				// getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks that
				// column.
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} finally {
			// The cursor is closed here even when the value is returned from inside the try.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
