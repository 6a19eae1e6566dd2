/*
 * Stores saved transfer routes in the SQLite table transcollect through static methods, each of
 * which takes the DatabaseHelper and opens its database on every call. A route is identified by
 * the pair startId and endId. addTransHistory inserts a row only when isExistTrans finds no row
 * with that pair; otherwise it calls updateTransTime. Delete, state lookup and update all match on
 * the same pair. queryTransAll maps every row to a Transfer, newest lastQueryTime first, and
 * isExistTrans scans that list. init creates the table, so it has to run before the other methods.
 */
package com.fenvolin.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolin.common.model.Transfer;
import com.fenvolin.common.util.PubFun;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的换乘路线
 */
public class TransferCollectDB {
	public static void init(SQLiteDatabase db) {
		// Dropping first means every init call discards all saved routes, so the following IF NOT
		// EXISTS always finds the table gone.
		db.execSQL("DROP TABLE IF EXISTS transcollect;");
		// lastQueryTime is a VARCHAR column, so the descending sort in queryTransAll orders the
		// stored strings as text.
		String sql = "CREATE TABLE IF NOT EXISTS transcollect ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "startposition VARCHAR,"
				+ "startlat DOUBLE,"
				+ "startlng DOUBLE,"
				+ "startId VARCHAR,"
				+ "endposition VARCHAR,"
				+ "endlat DOUBLE,"
				+ "endlng DOUBLE,"
				+ "endId VARCHAR,"
				+ "queryTimes INTEGER,"
				+ "lastQueryTime VARCHAR);";

		db.execSQL(sql);
	}

	/**** 添加收藏的路线，已存在则更新 ****/
	public static void addTransHistory(DatabaseHelper dbHelper, Transfer transfer) {
		// The existence check uses only startId and endId, so a route with the same ids but other
		// position names updates the old row instead of adding one.
		if (!isExistTrans(dbHelper, transfer)) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			// On insert, queryTimes and lastQueryTime are copied from the caller's Transfer as
			// they are; only updateTransTime stamps the current time.
			ContentValues values = new ContentValues();
			values.put("startposition", transfer.getStartPosition());
			values.put("startlat", transfer.getStartLat());
			values.put("startlng", transfer.getStartLng());
			values.put("startId", transfer.getStartId());

			values.put("endposition", transfer.getEndPosition());
			values.put("endlat", transfer.getEndLat());
			values.put("endlng", transfer.getEndLng());
			values.put("endId", transfer.getEndId());
			values.put("queryTimes", transfer.getQueryTimes());
			values.put("lastQueryTime", transfer.getLastQueryTime());

			db.insert("transcollect", null, values);
		} else {
			updateTransTime(dbHelper, transfer);
		}
	}

	/**** 更新路线查询时间   ****/
	public static void updateTransTime(DatabaseHelper dbHelper, Transfer transfer) {
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			ContentValues values = new ContentValues();
			values.put("startlat", transfer.getStartLat());
			values.put("startlng", transfer.getStartLng());
			values.put("startId", transfer.getStartId());
			values.put("endlat", transfer.getEndLat());
			values.put("endlng", transfer.getEndLng());
			values.put("endId", transfer.getEndId());
			values.put("lastQueryTime",
					PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
			// Every row matching both ids gets the caller's coordinates and a timestamp built as
			// current date, a space, then current time; position names and queryTimes keep their
			// stored values.
			db.update("transcollect", values, "startId=? and endId=?",
					new String[] { transfer.getStartId(), transfer.getEndId() });
		} catch (Exception e) {
			// Failures are only printed, so the caller cannot tell whether the row changed.
			e.printStackTrace();
		}
	}

	/**** 删除收藏 ****/
	public static void removeTransferCollect(DatabaseHelper dbHelper, Transfer transfer) {
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Removes every row carrying this start and end id pair; no match simply deletes
			// nothing.
			db.delete("transcollect", "startId=? and endId=?",
					new String[] { transfer.getStartId(), transfer.getEndId() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**** 删除所有收藏路线 ****/
	public static boolean deleteAll(DatabaseHelper dbHelper) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Returns false when no row was removed, for example when the table was already empty.
		return db.delete("transcollect", null, null) > 0;
	}

	/**** 查询所有收藏的路线 ****/
	public static List<Transfer> queryTransAll(DatabaseHelper dbHelper) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		List<Transfer> list = null;
		Cursor cursor = db.rawQuery("select * from transcollect order by lastQueryTime desc", null);
		try {
			// An empty table yields an empty list rather than null; an exception while reading
			// returns the rows mapped before it.
			list = new ArrayList<Transfer>();
			Transfer single = null;
			// moveToNext starts before the first row, so each loop pass maps exactly one row.
			while (cursor != null && cursor.moveToNext()) {
				single = new Transfer();
				single.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				single.setStartPosition(cursor.getString(cursor
						.getColumnIndex("startposition")));
				single.setStartLat(cursor.getDouble(cursor
						.getColumnIndex("startlat")));
				single.setStartLng(cursor.getDouble(cursor
						.getColumnIndex("startlng")));
				single.setStartId(cursor.getString(cursor
						.getColumnIndex("startId")));

				single.setEndPosition(cursor.getString(cursor
						.getColumnIndex("endposition")));
				single.setEndLat(cursor.getDouble(cursor
						.getColumnIndex("endlat")));
				single.setEndLng(cursor.getDouble(cursor
						.getColumnIndex("endlng")));
				single.setEndId(cursor.getString(cursor
						.getColumnIndex("endId")));
				single.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
				single.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));

				list.add(single);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	
	/**** 查询路线是否收藏 ****/
	public static boolean queryCollectState(DatabaseHelper dbHelper, Transfer transfer) {
		boolean isCollectState = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery("select * from transcollect where startId=? and endId=?",
				new String[] {transfer.getStartId(),transfer.getEndId() });
		try {
			// Any single matching row counts as saved; the columns themselves are never read.
			if (cursor != null && cursor.moveToFirst()) {
				isCollectState=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return isCollectState;
	}

	/**** 按起终点id判断路线是否存在 ****/
	public static boolean isExistTrans(DatabaseHelper dbHelper,Transfer transfer) {
		// Loads every saved route and compares the ids in memory with equals, returning on the
		// first match, so the cost grows with the table size.
		List<Transfer> list = queryTransAll(dbHelper);
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				Transfer f = list.get(i);
				if (f.getStartId().equals(transfer.getStartId())&&f.getEndId().equals(transfer.getEndId())) {
					return true;
				}
			}
		}
		return false;
	}

}
