/*
 * Creates the ad table and reads one catalogue's ads from it through DatabaseHelper, returning the
 * rows in insertion order by their auto-increment id.
 */
package com.fenvolin.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolin.common.model.Ad;
import com.fenvolin.common.model.AdCatelog;

/**
 * The ads kept in the local database: each row is one ad of a catalogue, found by the ad type and
 * the catalogue id.
 */
public class AdDB {
	public static void init(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS ad "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,type VARCHAR,catelogId VARCHAR,adId VARCHAR,link VARCHAR,closeable VARCHAR)");
	}

	/** The catalogue's ads in stored order; empty when there are none. */
	public static AdCatelog queryAd(DatabaseHelper dbHelper, String type, String id) {
		AdCatelog catelog = new AdCatelog();
		Cursor cursor = null;
		try {
			cursor = dbHelper.getReadableDatabase().rawQuery(
					"SELECT adId,link,closeable FROM ad WHERE type=? AND catelogId=? ORDER BY _id", new String[]{type, id});
			// Each row adds one ad, but the closeable flag is overwritten on every row, so the
			// catalogue keeps the value from its last row.
			while (cursor.moveToNext()) {
				Ad ad = new Ad();
				ad.setId(cursor.getString(0));
				ad.setLink(cursor.getString(1));
				catelog.addAd(ad);
				catelog.setCloseable(cursor.getString(2));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return catelog;
	}
}
