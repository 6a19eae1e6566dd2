/*
 * Keeps the history of queried transfer routes in the SQLite table transhistory, using the same
 * columns and Transfer mapping as the saved-route table. Here a route is identified by its start
 * and end position names: isExistTrans, querySingleTrans and the update's WHERE clause all match
 * on startposition and endposition. addTransHistory inserts a new pair, or calls updateTransTime
 * for a known pair. updateTransTime reads the stored row through querySingleTrans, raises its
 * queryTimes by one and restamps lastQueryTime. queryTransAll returns all rows, newest first, and
 * is also the list that isExistTrans scans.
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
 * 查询过的换乘路线历史记录
 */
public class TransferDB {
	public static void init(SQLiteDatabase db) {
		// Each init call drops the table, so all recorded history is lost whenever it runs.
		db.execSQL("DROP TABLE IF EXISTS transhistory;");
		String sql = "CREATE TABLE IF NOT EXISTS transhistory ("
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

	/**** 添加路线历史纪录，已存在则更新 ****/
	public static void addTransHistory(DatabaseHelper dbHelper, Transfer transfer) {
		// Existence is decided by position names, not ids, so the same ids under new names make a
		// new row.
		if (!isExistTrans(dbHelper,transfer)) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			ContentValues values = new ContentValues();
			values.put("startposition", transfer.getStartPosition());
			values.put("startlat", transfer.getStartLat());
			values.put("startlng", transfer.getStartLng());
			values.put("startId", transfer.getStartId());

			values.put("endposition", transfer.getEndPosition());
			values.put("endlat", transfer.getEndLat());
			values.put("endlng", transfer.getEndLng());
			values.put("endId", transfer.getEndId());
			// A new row starts with whatever queryTimes and lastQueryTime the caller set on the
			// Transfer.
			values.put("queryTimes", transfer.getQueryTimes());
			values.put("lastQueryTime", transfer.getLastQueryTime());

			db.insert("transhistory", null, values);
		} else {
			updateTransTime(dbHelper,transfer);
		}
	}

	/**** 更新路线查询时间和查询次数  ****/
	public static void updateTransTime(DatabaseHelper dbHelper, Transfer transfer) {
		try {
			// The stored row supplies the current count; for example, a stored queryTimes of 3 is
			// written back as 4.
			Transfer t=querySingleTrans(dbHelper,transfer);
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			ContentValues values = new ContentValues();
			values.put("startlat", transfer.getStartLat());
			values.put("startlng", transfer.getStartLng());
			values.put("startId", transfer.getStartId());
			values.put("endlat", transfer.getEndLat());
			values.put("endlng", transfer.getEndLng());
			values.put("endId", transfer.getEndId());
			// The count comes from the stored row, not from the caller's Transfer, so repeated
			// queries accumulate.
			values.put("queryTimes", t.getQueryTimes()+1);
			values.put("lastQueryTime",
					PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
			// The update matches on position names like querySingleTrans, so it changes the row
			// whose count was just read, and any other row with the same names.
			db.update("transhistory", values,
					"startposition=? and endposition=?",
					new String[] { transfer.getStartPosition(), transfer.getEndPosition() });
		} catch (Exception e) {
			// Any exception, including one while building the values, is only printed and leaves
			// the row as it was.
			e.printStackTrace();
		}
	}


	/**** 查询单条换乘路线数据  ****/
	public static Transfer querySingleTrans(DatabaseHelper dbHelper, Transfer transfer) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Transfer single = null;
		// Only the first matching row is mapped; null is returned when no row has both position
		// names.
		Cursor cursor = db.rawQuery("select * from transhistory where startposition=? and endposition=?",
				new String[] {transfer.getStartPosition(),transfer.getEndPosition() });
		try {
			if (cursor != null && cursor.moveToFirst()) {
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
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return single;
	}
	/**** 按起终点名称判断路线是否存在 ****/
	public static boolean isExistTrans(DatabaseHelper dbHelper,Transfer transfer) {
		// Scans every history row in memory and compares both position names with equals, stopping
		// at the first match.
		List<Transfer> list = queryTransAll(dbHelper);
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				Transfer f = list.get(i);
				if (f.getStartPosition().equals(transfer.getStartPosition())&&f.getEndPosition().equals(transfer.getEndPosition())) {
					return true;
				}
			}
		}
		return false;
	}
	/**** 删除所有历史路线 ****/
	public static boolean deleteAll(DatabaseHelper dbHelper) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Reports whether at least one row was deleted; an already empty table gives false.
		return db.delete("transhistory", null, null) > 0;
	}

	/**** 查询所有的路线历史纪录 ****/
	public static List<Transfer> queryTransAll(DatabaseHelper dbHelper) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		List<Transfer> list = null;
		// Sorting the textual lastQueryTime descending puts the most recently stamped routes
		// first.
		Cursor cursor = db.rawQuery("select * from transhistory order by lastQueryTime desc", null);
		try {
			// Created inside try, so a read failure still returns the rows gathered so far, and an
			// empty table gives an empty list.
			list = new ArrayList<Transfer>();
			Transfer single = null;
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


}
