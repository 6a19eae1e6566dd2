/*
 * Keeps a history of searched places in the searchpoi table, each identified by its name (stored
 * in the position column) plus its address. addSearchPoi inserts a new place with a count and a
 * timestamp, or bumps the stored count and time for a place already present. Reads return rows
 * newest first by lastQueryTime.
 */
package com.fenvolin.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolin.common.model.PoiInfo;
import com.fenvolin.common.util.PubFun;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiDB {
	public static void addSearchPoi(DatabaseHelper dbHelper, PoiInfo info) {
		// Matching is done in Java over every stored row, so info's address and name must be
		// non-null, or equals throws.
		boolean exists = isExistPoi(dbHelper, info);
		if (!exists) {
			ContentValues cValues = new ContentValues();
			cValues.put("position", info.getName());
			cValues.put("address", info.getAddress());
			cValues.put("lat", info.getLat());
			cValues.put("lng", info.getLng());
			// A first search stores the caller's count plus one, so a fresh PoiInfo with count 0
			// is saved with 1.
			cValues.put("queryTimes", info.getQueryTimes() + 1);
			cValues.put("lastQueryTime",PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
			dbHelper.getReadableDatabase().insert("searchpoi", null, cValues);
		} else {
			// 已存在
			for (PoiInfo stored : queryAllPoi(dbHelper)) {
				if (info.getAddress().equals(stored.getAddress())
						&& info.getName().equals(stored.getName())) {
					// Passes the stored record, so the new count is the database's count plus one,
					// for example 3 becomes 4, whatever count the caller holds.
					updatePoiTransTime(dbHelper, stored);
					break;
				}
			}
		}
	}
	public static boolean deleteAllPoi(DatabaseHelper dbHelper){
		// True when at least one row was removed; a delete with a null where clause returns the
		// number of rows deleted.
		return dbHelper.getReadableDatabase().delete("searchpoi", null,null)>0;
	}

	public static void init(SQLiteDatabase db) {
		// Dropping the table clears the whole history each time init runs.
		db.execSQL("DROP TABLE IF EXISTS searchpoi;");
		db.execSQL("CREATE TABLE IF NOT EXISTS searchpoi "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,position VARCHAR,address VARCHAR,lat DOUBLE,lng DOUBLE,queryTimes INTEGER,lastQueryTime VARCHAR)");
	}

	public static boolean isExistPoi(DatabaseHelper dbHelper, PoiInfo info) {
		List<PoiInfo> list = queryAllPoi(dbHelper);
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				PoiInfo info2 = list.get(i);
				if (info.getAddress().equals(info2.getAddress())
						&& info.getName().equals(info2.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	public static List<PoiInfo> queryAllPoi(DatabaseHelper dbHelper) {
		List<PoiInfo> localList = new ArrayList<PoiInfo>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from searchpoi order by lastQueryTime desc", null);
		while (cursor != null && cursor.moveToNext()) {
			PoiInfo info = new PoiInfo();
			info.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
			info.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
			info.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			info.setName(cursor.getString(cursor.getColumnIndex("position")));
			info.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
			info.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
			localList.add(info);
		}
		if (cursor != null)
			cursor.close();
		return localList;
	}

	public static void updatePoiTransTime(DatabaseHelper dbHelper, PoiInfo info) {
		try {
			ContentValues cValues = new ContentValues();
			cValues.put("queryTimes", info.getQueryTimes() + 1);
			cValues.put("lastQueryTime", PubFun.getCurrentDate() + " "+ PubFun.getCurrentTime());
			// Updates every row with this address and name, so duplicate rows all get the same new
			// count and time.
			dbHelper.getReadableDatabase().update("searchpoi", cValues,
					"address=? and position=?",
					new String[] { info.getAddress(), info.getName() });
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
