/*
 * Stores bus stops per city in SQLite tables named "busstop" plus a city code, each with stopName,
 * stopId, weidu and jingdu columns. changeCity creates a city's table and its stopName index, and
 * an instance then reads and writes that table through the DatabaseHelper passed to each call. The
 * city code lives in a static field, so constructing any instance switches the table used by every
 * instance. insertOrUpdateBusStop merges a list into the table, using queryBusStopByStopId to
 * choose between insert, update and delete for each stop.
 */
package com.fenvolin.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolin.common.model.BusStop;

import java.util.ArrayList;
import java.util.List;

public class BusStopDB {
	/**
	 * Shared by all instances; the most recent constructor call decides which table every method
	 * uses, and it is joined straight into the table name.
	 */
	private static String cityCode;

	public BusStopDB(String cityCode) {
		BusStopDB.cityCode = cityCode;
	}

	public void deleteBusStop(DatabaseHelper dbHelper, String _stopId) {
		dbHelper.getReadableDatabase().delete("busstop" + cityCode, "stopId=?",
				new String[] { _stopId });
	}

	public void insertOrUpdateBusStop(DatabaseHelper dbHelper,
			List<BusStop> data) {
		// One transaction wraps the whole list. If any row throws, for example a null stop name on
		// equals, the exception is printed and endTransaction runs without
		// setTransactionSuccessful, so every change in the batch is rolled back.
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			for (int i = 0; i < data.size(); i++) {
				BusStop busstop = data.get(i);
				// The lookup runs on the same connection inside the transaction, so it sees rows
				// written earlier in this batch; a stopId listed twice is inserted once and then
				// updated.
				BusStop temp = queryBusStopByStopId(dbHelper, busstop.getStopId());
				ContentValues cValues = new ContentValues();
				cValues.put("stopId", busstop.getStopId());
				cValues.put("stopName", busstop.getStopName());
				cValues.put("jingdu", busstop.getJingdu());
				cValues.put("weidu", busstop.getWeidu());
				// The name "--" marks a stop for removal: an existing row is deleted and a new one
				// is skipped. Any other name updates the existing row or inserts a fresh one.
				if (temp != null) {
					// 删除掉
					if (busstop.getStopName().equals("--")) {
						deleteBusStop(dbHelper, busstop.getStopId());
					} else {
						dbHelper.getReadableDatabase().update(
								"busstop" + cityCode, cValues, "stopId=?",
								new String[] { busstop.getStopId() });
					}
				} else {
					if (!busstop.getStopName().equals("--")) {
						dbHelper.getReadableDatabase().insertOrThrow(
								"busstop" + cityCode, null, cValues);
					}
				}
			}
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
	}

	/**
	 * Reads every row of the current city's table. A read error ends the loop silently and returns
	 * the stops read so far, and the cursor is closed in finally.
	 */
	public ArrayList<BusStop> queryAllBusStop(DatabaseHelper dbHelper) {
		ArrayList<BusStop> busstops = new ArrayList<BusStop>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from busstop" + cityCode, null);
		try {
			while (cursor != null && cursor.moveToNext()) {
				BusStop busStop = new BusStop();
				busStop.setStopId(cursor.getString(cursor
						.getColumnIndex("stopId")));
				busStop.setStopName(cursor.getString(cursor
						.getColumnIndex("stopName")));
				busStop.setJingdu(cursor.getDouble(cursor
						.getColumnIndex("jingdu")));
				busStop.setWeidu(cursor
						.getDouble(cursor.getColumnIndex("weidu")));
				busstops.add(busStop);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return busstops;
	}

	public static void init(SQLiteDatabase db) {
		// Renames the unsuffixed busstop table to the suffixed name shown, so its rows become that
		// city's table; SQLite raises an error if busstop is absent or the target name already
		// exists.
		db.execSQL("ALTER TABLE busstop RENAME TO busstop218");
	}

	/**
	 * 根据名称模糊查询busstop
	 */
	public List<BusStop> queryBusStopByLikeName(DatabaseHelper dbHelper,String stopName) {
		List<BusStop> busstops = new ArrayList<BusStop>();
		// The name is bound as a parameter. Wrapping it in % gives a substring match, so "Park"
		// finds "North Park Gate", an empty string matches every non-null name, and % or _ in the
		// input act as wildcards.
		final String whereStr = "select * from busstop" + cityCode + " where stopName LIKE ?";
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(whereStr, new String[]{"%" + stopName + "%"});
		try {
			while (cursor != null && cursor.moveToNext()) {
				BusStop busStop = new BusStop();
				busStop.setStopId(cursor.getString(cursor.getColumnIndex("stopId")));
				busStop.setStopName(cursor.getString(cursor.getColumnIndex("stopName")));
				busStop.setJingdu(cursor.getDouble(cursor.getColumnIndex("jingdu")));
				busStop.setWeidu(cursor.getDouble(cursor.getColumnIndex("weidu")));
				busstops.add(busStop);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return busstops;
	}

	/**
	 * Returns the first row with this id, or null when there is none or reading fails. Unlike the
	 * other readers, it fills longitude and latitude with strings made from jingdu and weidu
	 * instead of calling setJingdu and setWeidu.
	 */
	public BusStop queryBusStopByStopId(DatabaseHelper dbHelper, String mStopId) {
		Cursor cursor = dbHelper.getReadableDatabase().query(
				"busstop" + cityCode, null, "stopId=?",
				new String[] { mStopId }, null, null, null);
		BusStop busStop = null;
		try {
			if (cursor != null && cursor.moveToFirst()) {
				busStop = new BusStop();
				busStop.setStopId(cursor.getString(cursor
						.getColumnIndex("stopId")));
				busStop.setStopName(cursor.getString(cursor
						.getColumnIndex("stopName")));
				busStop.setLongitude(String.valueOf(cursor.getDouble(cursor
						.getColumnIndex("jingdu"))));
				busStop.setLatitude(String.valueOf(cursor.getDouble(cursor
						.getColumnIndex("weidu"))));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return busStop;
	}

	/**
	 * Exact-name lookup that returns the first match or null; when several stops share a name,
	 * SQLite decides which row comes first.
	 */
	public BusStop queryBusStopByStopName(DatabaseHelper dbHelper,
			String _stopName) {
		Cursor cursor = dbHelper.getReadableDatabase().query(
				"busstop" + cityCode, null, "stopName=?",
				new String[] { _stopName }, null, null, null);
		BusStop busStop = null;
		try {
			if (cursor != null && cursor.moveToFirst()) {
				busStop = new BusStop();
				busStop.setStopId(cursor.getString(cursor
						.getColumnIndex("stopId")));
				busStop.setStopName(cursor.getString(cursor
						.getColumnIndex("stopName")));
				busStop.setJingdu(cursor.getDouble(cursor
						.getColumnIndex("jingdu")));
				busStop.setWeidu(cursor
						.getDouble(cursor.getColumnIndex("weidu")));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return busStop;
	}

	public static void changeCity(DatabaseHelper helper, String city) {
		// IF NOT EXISTS on both the table and the index makes repeated calls for the same city
		// harmless. The city string becomes part of SQL identifiers, so it must be a valid
		// identifier fragment, such as digits.
		final StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS busstop");
		sb.append(city).append("(stopName VARCHAR , stopId VARCHAR ,weidu DOUBLE ,jingdu DOUBLE)");
		helper.getReadableDatabase().execSQL(sb.toString());
		String indexsb = "create index if not exists busstop_" + city +"_stopName_idx on busstop"+ city +" (stopName ASC );";
		helper.getReadableDatabase().execSQL(indexsb);
	}
}
