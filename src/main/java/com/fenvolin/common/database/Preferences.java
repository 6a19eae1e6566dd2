/*
 * Keeps key–value settings in one SQLite table, pref_setting, with every value stored as text.
 * Each key is prefixed with the instance's preferences name and a dot, so subclasses that use
 * their own name share the table without clashing. The typed getters and setters convert values to
 * and from strings and all go through getPrefString and setPrefString.
 */
package com.fenvolin.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Preferences {
	private static final String PREFERENCES_NAME = "preferencesdata";
	private DatabaseHelper databaseHelper;
	private static final String TABLE_NAME = "pref_setting";

	private String preferencesName = PREFERENCES_NAME;

	public Preferences(DatabaseHelper dataBaseHelper) {
		this(dataBaseHelper, PREFERENCES_NAME);
	}

	public Preferences(DatabaseHelper dataBaseHelper, String prefName) {
		preferencesName = prefName;
		databaseHelper = dataBaseHelper;
	}

	public static void init(SQLiteDatabase db) {
		// Dropping first means every call discards all stored settings.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");

		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME
				+ " ( key VARCHAR,value VARCHAR)");
	}

	public boolean contains(String prefName) {
		return this.getPrefString(prefName, null) != null;
	}

	public boolean getPrefBoolean(String prefName, boolean defval) {
		// True only when the stored number is 1; the default is turned into 1 or 0 before the
		// lookup.
		return this.getPrefInt(prefName, (defval ? 1 : 0)) == 1 ? true : false;
	}

	public int getPrefInt(String prefName, int defval) {
		// A stored value that is not a whole number, or is null, makes parseInt throw.
		return Integer.parseInt(getPrefString(prefName, String.valueOf(defval)));
	}

	public long getPrefLong(String prefName, long defval) {
		return Long.parseLong(getPrefString(prefName, String.valueOf(defval)));
	}

	public String getPrefString(String prefName, String defval) {

		// Example: name "setting_preferencesdata" with key "set_city" gives the row key
		// "setting_preferencesdata.set_city".
		String prefUri = this.preferencesName + "." + prefName;
		Cursor cursor = null;

		cursor = databaseHelper.getReadableDatabase().rawQuery(
				"select value from " + TABLE_NAME + " where key = ?",
				new String[] { prefUri });

		try {
			if (cursor != null && cursor.moveToNext()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}

		// Reached only when no row matches or reading fails; a row that holds null returns null,
		// not the default.
		return defval;
	}

	public void removePref(String prefName) {
		String prefUri = this.preferencesName + "." + prefName;
		// Does nothing when the helper is null.
		if (databaseHelper != null) {
			databaseHelper.getWritableDatabase().delete(TABLE_NAME, "key=?",
					new String[] { prefUri });
		}
	}

	public void setPrefBoolean(String prefName, boolean value) {
		this.setPrefInt(prefName, value ? 1 : 0);
	}

	public void setPrefInt(String prefName, int value) {
		this.setPrefString(prefName, String.valueOf(value));
	}

	public void setPrefLong(String prefName, long value) {
		this.setPrefString(prefName, String.valueOf(value));
	}

	public void setPrefString(String prefName, String value) {

		// Delete-then-insert keeps at most one row per key, because the table has no unique
		// constraint; the two steps do not run in one transaction.
		removePref(prefName);

		String prefUri = this.preferencesName + "." + prefName;
		ContentValues values = new ContentValues();
		values.put("key", prefUri);
		values.put("value", value);
		databaseHelper.getWritableDatabase().insert(TABLE_NAME, null, values);
	}
}
