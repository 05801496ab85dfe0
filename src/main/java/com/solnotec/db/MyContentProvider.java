/*
 * Exposes the area, sub_area and scan_history tables of DatabaseHelper's database to other
 * components through content URIs under the com.solnotec.provider authority. A static UriMatcher
 * turns each URI into a code, and getTableName turns that code into a table name. delete, insert
 * and query then pass that name, along with the caller's arguments, straight to the one writable
 * database opened in onCreate.
 */
package com.solnotec.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class MyContentProvider extends ContentProvider {

	private static final String tag = MyContentProvider.class.getSimpleName();
	
	public static final String AUTHORITY = "com.solnotec.provider";
	public static final Uri AREA_URI = Uri.parse("content://"
			+ AUTHORITY + "/area");
	public static final Uri SUB_AREA_URI = Uri.parse("content://"
			+ AUTHORITY + "/sub_area");
	public static final Uri SCAN_HISTORY_URI = Uri.parse("content://"
			+ AUTHORITY + "/scan_history");

	
	private static final int MATCH_AREA = 1;
	private static final int MATCH_SUB_AREA = 2;
	private static final int MATCH_SCAN_HISTORY = 3;

	
	private static final UriMatcher uriMatcher;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, "area", MATCH_AREA);
		uriMatcher.addURI(AUTHORITY, "sub_area", MATCH_SUB_AREA);
		uriMatcher.addURI(AUTHORITY, "scan_history", MATCH_SCAN_HISTORY);
	}
	

	
	/**
	 * An unmatched URI gives an empty table name, which is handed on to SQLite unchanged.
	 */
	private static String getTableName(Uri uri){
		String tableName = "";
		switch(uriMatcher.match(uri)){
		case MATCH_AREA:
			tableName = "area";
			break;
		case MATCH_SUB_AREA:
			tableName = "sub_area";
			break;
		case MATCH_SCAN_HISTORY:
			tableName = "scan_history";
			break;
		}
		return tableName;
	}
	
	private SQLiteDatabase database;
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Log.e(tag, "delete");
		return this.database.delete(getTableName(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// Only the area URI reports a MIME type; every other URI gets null.
		String type = null;
		switch(uriMatcher.match(uri)){
		case MATCH_AREA:
			type = "vnd.android.cursor.dir/vnd.com.solnotec.provider.request";
			break;
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The new row id is dropped, and no row URI is returned.
		this.database.insert(getTableName(uri), null, values);
		return null;
	}

	@Override
	public boolean onCreate() {
		// The handle opened here is kept for the provider's lifetime and shared by every call.
		DatabaseHelper helper = new DatabaseHelper(getContext());
		this.database = helper.getWritableDatabase();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
		// No grouping or having clause is applied; projection, selection and sort order are used
		// exactly as the caller gives them.
		return this.database.query(getTableName(uri), projection, selection, selectionArgs, 
				null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		
		return 0;
	}

}
