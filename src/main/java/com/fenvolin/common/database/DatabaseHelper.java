/*
 * Opens the app's SQLite database, which initDatabase first copies from a raw resource into the
 * databases directory under a name fixed by that call. Each helper caches one SQLiteDatabase
 * connection, hands it out from both getters and releases it in close. Creating or upgrading to
 * version 8 runs each table class's init to build its tables.
 */
package com.fenvolin.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.fenvolin.common.util.LogBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
	protected static final String TAG = "DatabaseHelper";
	/**
	 * Set only by the first initDatabase call. Helpers built before that call pass null, which
	 * SQLiteOpenHelper treats as an in-memory database.
	 */
	private static String DATABASE_NAME = null;
	private static final int DATABASE_VERSION = 8;

	private SQLiteDatabase db;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Returns a new helper, and so a new cached connection, on every call.
	 */
	public static synchronized DatabaseHelper getHelper(Context context) {
		return new DatabaseHelper(context);
	}

	public static void initDatabase(Context context, String db, int rawDb) {
		// The name is stored before the copy, so a failed copy is not retried later in the same
		// process.
		if (DATABASE_NAME == null) {
			DATABASE_NAME = db;
			File dest = null;
			try {

				// Environment.getDataDirectory() is normally "/data", which gives a path like
				// /data/data/<package>/databases; mkdir creates only that last directory.
				String destPath = "/data"
						+ Environment.getDataDirectory().getAbsolutePath()
						+ "/" + context.getPackageName() + "/databases";

				LogBus.e(TAG, destPath);

				File destDir = new File(destPath);
				if (!destDir.exists()) {
					destDir.mkdir();
				}
				String path = destPath + "/" + db;
				dest = new File(path);
				// The bundled copy is written only when no file exists yet, so an existing
				// database file is left as it is.
				if (!dest.exists()) {

					InputStream is = context.getResources().openRawResource(
							rawDb);
					FileOutputStream fos = new FileOutputStream(path);
					byte[] data = new byte[8192];
					int len;
					while ((len = is.read(data)) > 0) {
						fos.write(data, 0, len);
					}
					fos.close();
					is.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (dest != null && dest.exists()) {
					// Removes a partly written file so that no truncated database is left in
					// place.
					dest.delete();
				}
			}
		}
	}

	@Override
	public void close() {
		if (db != null && db.isOpen()) {
			db.close();
			db = null;
		}
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		if (db == null) {
			db = super.getReadableDatabase();
		}
		return db;
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		if (db == null) {
			db = super.getWritableDatabase();
		} else if (db.isReadOnly()) {
			close();
			db = super.getWritableDatabase();
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		onUpgrade(database, 0, DATABASE_VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogBus.i(TAG, "oldVersion = " + oldVersion+"newVersion = "+newVersion);
		// Only a target version of 8 does any work. Preferences.init and SearchPoiDB.init drop
		// their tables first, so saved settings and search history are cleared on each create or
		// upgrade.
		if (newVersion == 8) {
			LogBus.e(TAG, "Upgrade the  db");
			AdDB.init(db);//广告功能
			BusHistoryDB.init(db);//历史记录
			Preferences.init(db);
			BusLineCollectedDB.init(db);//公交线路收藏
			TransferDB.init(db);//换乘历史
			TransferCollectDB.init(db);//换乘收藏
			SearchPoiDB.init(db);//搜索记录
		}
		
	}

}
