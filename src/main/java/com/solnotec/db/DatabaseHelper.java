/*
 * Wraps the app's SQLite database. SQLiteOpenHelper opens the "tbs" file and calls onCreate or
 * onUpgrade, which build tables from inline SQL and from an asset script run by executeSqlFile.
 * Most public methods open the database, run their queries or writes, and close it again. Area
 * lookups read the script-filled solnotec_area table one level at a time (province, city, county)
 * through readAreas, while the category, scan and search history methods use the app's own tables.
 * Bulk saves wrap a delete and the reinserts in one transaction, so a failure leaves the previous
 * rows in place.
 */
package com.solnotec.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solnotec.pojo.AreaInfo;
import com.solnotec.pojo.Region;
import com.solnotec.pojo.ScanHistory;
import com.solnotec.pojo.SearchKeyWords;
import com.solnotec.pojo.SuperCategory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Name and version handed to SQLiteOpenHelper; raising DATABASE_VERSION makes the framework
	 * call onUpgrade with the stored version as oldVersion.
	 */
	private static final String DATABASE_NAME = "tbs";
	private static final int DATABASE_VERSION = 4;// 对数据库操作的版本
	/**
	 * Kept so executeSqlFile can open scripts from the app's assets.
	 */
	private Context context;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Same as the public constructor, but lets a caller supply a cursor factory.
	 */
	private DatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory) {
		super(context, DATABASE_NAME, factory, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * On first install, runs the solnotec_area.sql script and then creates the six app tables
	 * directly at their latest shape.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs before the CREATE TABLE statements; an IOException while reading the script is only
		// logged, so table creation still goes on without the area data.
		executeSqlFile(db, "solnotec_area.sql");
		db.execSQL("create table search_history (key_id integer primary key autoincrement,userid text,value text,time text)");// id自增长
		db.execSQL("create table receiver_address (key_id integer primary key autoincrement,userid text,value text,is_defalut text,mobile text,zip text,time text)");
		db.execSQL("create table super_category (key_id integer primary key autoincrement,classid text,classname text,icon_path text)");
		db.execSQL("create table area (key_id integer primary key autoincrement,area_id text,name text,provinces text)");
		db.execSQL("create table sub_area(key_id integer primary key autoincrement,area_id text,name text,province_id text)");
		db.execSQL("create table scan_history(key_id integer primary key autoincrement,goods_id text,goods_name text,main_pic text,goods_price text,scan_date text)");

	}

	/**
	 * From version 1 or 2, the tables added by version 3 are created for any newer version, so an
	 * upgrade straight to 4 has them too; the version 4 block then refreshes the area data.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 版本1升级到版本2
		if (oldVersion == 1 && newVersion == 2) {
			// Runs only for an exact 1-to-2 step; the blocks below handle targets of 3 or more, so
			// super_category is never created twice in one upgrade.
			db.execSQL("create table super_category (key_id integer primary key autoincrement,classid text,classname text,icon_path text)");
		}

		// Example: upgrading from 2 to 4 runs this block, skips both oldVersion == 1 blocks, then
		// runs the version 4 block; upgrading from 3 to 4 runs only the version 4 block.
		if (oldVersion == 2 && newVersion >= 3) {
			db.execSQL("create table area (key_id integer primary key autoincrement,area_id text,name text,provinces text)");
			db.execSQL("create table sub_area(key_id integer primary key autoincrement,area_id text,name text,province_id text)");
			db.execSQL("create table scan_history(key_id integer primary key autoincrement,goods_id text,goods_name text,main_pic text,goods_price text,scan_date text)");
		}

		// Repeats the version 2 table together with the version 3 tables, because the 1-to-2 block
		// above does not run when the target is 3 or more.
		if (oldVersion == 1 && newVersion >= 3) {
			db.execSQL("create table super_category (key_id integer primary key autoincrement,classid text,classname text,icon_path text)");
			db.execSQL("create table area (key_id integer primary key autoincrement,area_id text,name text,provinces text)");
			db.execSQL("create table sub_area(key_id integer primary key autoincrement,area_id text,name text,province_id text)");
			db.execSQL("create table scan_history(key_id integer primary key autoincrement,goods_id text,goods_name text,main_pic text,goods_price text,scan_date text)");
		}

		// Refreshes the area data. The delete needs solnotec_area to exist already; the script is
		// then rerun over the emptied table.
		if (newVersion == 4) {
			db.execSQL("delete from solnotec_area where 1=1");
			executeSqlFile(db, "solnotec_area.sql");
		}

	}

	/**
	 * Turns every row of the cursor into an AreaInfo and closes the cursor; an empty result gives
	 * an empty list, not null as in querySuperCategories, queryScanHistory and querySearchHistory.
	 */
	private static ArrayList<AreaInfo> readAreas(Cursor cursor) {
		ArrayList<AreaInfo> list = new ArrayList<AreaInfo>();
		if (cursor.moveToFirst()) {
			do {
				AreaInfo info = new AreaInfo(cursor);
				Log.e("===areaInfo===", info.toString());
				list.add(info);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Runs an SQL script from the assets folder under DatabaseConfig.schemaDir, one statement at a
	 * time.
	 */
	private void executeSqlFile(SQLiteDatabase db, String fileName) {

		BufferedReader in = null;
		InputStreamReader read = null;

		try {

			read = new InputStreamReader(context.getAssets().open(
					DatabaseConfig.schemaDir + "/" + fileName));

			in = new BufferedReader(read);

			// 一行一行读取SQL脚本文件中书写的SQL语句
			String line = null;
			String statement = "";
			System.out.println("路径:" + DatabaseConfig.schemaDir + "/" + fileName);
			while ((line = in.readLine()) != null) {
				// Lines are joined with no separator, so a statement spread over several lines
				// needs spaces at its line ends or starts to keep words apart; text after the last
				// ';' is never run.
				statement += line;
				// 遇到写有 ; 结束的语句就认为是一条SQL语句
				if (line.trim().endsWith(";")) {

					// 执行SQL语句
					db.execSQL(statement.replace(";", ""));
					// Starts the next statement. The execSQL above strips every ';', including any
					// inside quoted values, so the script must not use semicolons in literals.
					statement = "";
				}
			}

		} catch (IOException e) {
			// A read error stops the script part-way, and the statements already run stay applied.
			// SQL errors from execSQL are not caught here and reach the caller.
			Log.e("db-error", e.toString());
		}

		finally {

			// Both readers are closed; closing in after read is harmless, since closing an already
			// closed reader has no effect.
			if (read != null) {
				try {
					read.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e("db-error", e.toString());
				}
			}
		}

	}

	/**
	 * 查询所有的省
	 */
	public ArrayList<AreaInfo> queryProvinces() {
		ArrayList<AreaInfo> areas = new ArrayList<AreaInfo>();
		SQLiteDatabase db = getWritableDatabase();
		// Provinces are the level 0 rows. Cities (level 1) and counties (level 2) point to their
		// parent through parent_id, so a caller walks from a province id to a city id to its
		// counties.
		Cursor cursor = db
				.rawQuery("select * from solnotec_area where `level` = 0", null);

		Log.e("===所有的省份====", cursor.getCount() + "");
		db.close();
		return readAreas(cursor);
	}

	/**
	 * 查询所有的城市
	 */
	public ArrayList<AreaInfo> queryCities(String provinceId) {

		SQLiteDatabase db = getWritableDatabase();
		// Only cities whose parent_id equals the given province id; an unknown id gives an empty
		// list.
		Cursor cursor = db
				.rawQuery(
						"select * from solnotec_area where `level` = 1 and `parent_id` = ?",
						new String[] { provinceId });

		Log.e("===所有的省份====", cursor.getCount() + "");
		db.close();

		return readAreas(cursor);
	}

	/**
	 * 查询所有的县、区
	 */
	public ArrayList<AreaInfo> queryCounties(String cityId) {

		SQLiteDatabase db = getWritableDatabase();
		// The same lookup one level down, keyed by a city id.
		Cursor cursor = db
				.rawQuery(
						"select * from solnotec_area where `level` = 2 and `parent_id` = ?",
						new String[] { cityId });
		Log.e("===所有的省份====", cursor.getCount() + "");
		db.close();
		return readAreas(cursor);
	}

	/**
	 * 保存商圈的一级分类
	 * 
	 * @param categories
	 */
	public void saveSuperCategories(ArrayList<SuperCategory> categories) {

		SQLiteDatabase db = getWritableDatabase();

		// 开始事务
		db.beginTransaction();
		// The delete and every insert share one transaction: if any step throws,
		// setTransactionSuccessful is skipped and endTransaction rolls all of it back, keeping the
		// old rows.
		try {

			db.execSQL("delete from super_category where 1 = 1");

			// The numeric id is stored as text through the empty-string concatenation; an empty
			// list leaves the table empty.
			for (SuperCategory entry : categories) {
				db.execSQL(
						"insert into super_category(classid,classname,icon_path) values(?,?,?)",
						new String[] { entry.getId() + "", entry.getName(),
								entry.getIconPath() });

			}
			// 事务已经执行成功
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}

	}

	/**
	 * 查询商圈的一级分类
	 */
	public ArrayList<SuperCategory> querySuperCategories() {
		// Stays null when the table has no rows, so callers must check for null rather than for an
		// empty list.
		ArrayList<SuperCategory> categories = null;

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from super_category", null);
		cursor.moveToFirst(); // 将指针移动到第一条记录
		// The do-while starts on the row moveToFirst already selected, which is why it is guarded
		// by the row count.
		if (cursor.getCount() > 0) {
			categories = new ArrayList<SuperCategory>();
			do {
				SuperCategory entry = new SuperCategory(cursor);
				categories.add(entry);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return categories;
	}

	/**
	 * 保存 大的区域
	 * 
	 * @param regions
	 */
	private void insertAreas(ArrayList<Region> regions) {

		// Same replace-in-one-transaction pattern as saveSuperCategories, applied to the area
		// table.
		SQLiteDatabase db = getWritableDatabase();

		// 开始事务
		db.beginTransaction();
		try {

			db.execSQL("delete from area where 1 = 1");

			for (Region entry : regions) {
				db.execSQL(
						"insert into area (area_id,name,provinces) values(?,?,?)",
						new String[] { entry.getId() + "", entry.getName(),
								entry.getProvinces() });

			}
			// 事务已经执行成功
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}

	}

	/**
	 * 查询扫描历史
	 * 
	 * @return
	 */
	public ArrayList<ScanHistory> queryScanHistory() {
		// Null when there is no scan history, as in querySuperCategories.
		ArrayList<ScanHistory> scanHistorys = null;
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from scan_history", null);

		System.out.println(cursor.getCount());

		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			scanHistorys = new ArrayList<ScanHistory>();
			do {
				ScanHistory scanHistory = new ScanHistory(cursor);
				Log.e("==========ScanHistory扫描历史记录========",
						scanHistory.toString());
				scanHistorys.add(scanHistory);
			} while (cursor.moveToNext());

		}

		cursor.close();
		db.close();
		return scanHistorys;

	}

	/**
	 * 清除扫描历史记录
	 */
	public void clearScanHistory() {

		SQLiteDatabase db = getWritableDatabase();
		String sql = "delete from scan_history where 1 = 1";
		db.execSQL(sql);
		db.close();
	}

	/**
	 * 保存搜索关键词
	 * 
	 * @param keywords
	 */
	public void saveSearchHistory(String keywords) {

		SQLiteDatabase db = getWritableDatabase();

		// Makes this an upsert: a keyword already stored only gets its time refreshed, so
		// repeating a search adds no new row.
		SearchKeyWords oldKeywords = findSearchHistory(keywords);

		if (oldKeywords != null) {
			oldKeywords.setValue(keywords);
			// Time is stored as the decimal text of the current epoch milliseconds;
			// querySearchHistory sorts on this text, which matches numeric order as long as the
			// strings have the same length.
			oldKeywords.setTime(System.currentTimeMillis() + "");
			// Updates every row that holds this keyword, not just the one findSearchHistory
			// returned.
			String sql = "update search_history set time = ? WHERE value = ?";
			db.execSQL(
					sql,
					new String[] { oldKeywords.getTime(),
							keywords });
		} else {

			// New keywords are inserted without a userid.
			db.execSQL(
					"insert into search_history(value,time) values(?,?)",
					new String[] { keywords, System.currentTimeMillis() + "" });
		}

		db.close();

	}

	/**
	 * 判断搜索的关键词是否存在
	 * 
	 * @param keywords
	 * @return
	 */
	private SearchKeyWords findSearchHistory(String keywords) {
		// Returns the first row whose value equals keywords exactly, or null when no row does.
		SearchKeyWords info = null;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from search_history where value = ?",
				new String[] { keywords });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			info = new SearchKeyWords(cursor);
		}
		return info;
	}

	/**
	 * 查询搜索关键字
	 * 
	 * @return
	 */
	public ArrayList<SearchKeyWords> querySearchHistory() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from search_history order by time desc", null);
		cursor.moveToFirst(); // 将指针移动到第一条记录
		List<SearchKeyWords> list = null;
		// Null when the table is empty, as in querySuperCategories.
		if (cursor.getCount() > 0) {
			list = new ArrayList<SearchKeyWords>();
			do {
				SearchKeyWords searchKeyWords = new SearchKeyWords(cursor);
				Log.e("===areaInfo===", searchKeyWords.toString());
				list.add(searchKeyWords);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// The cast holds because list is only ever assigned an ArrayList or null.
		return (ArrayList<SearchKeyWords>) list;
	}

	/**
	 * 清除搜索关键词
	 */

	public void clearSearchHistory() {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "delete from search_history where 1 = 1";
		db.execSQL(sql);
		db.close();

	}
}
