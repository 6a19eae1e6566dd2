/*
 * Opens the app's bundled SQLite database at schema version 8 and runs per-table upgraders when an
 * older file is found. copyDatabaseFromRaw must run first: it records the file name in a static
 * field that the constructor passes to SQLiteOpenHelper, and it copies the raw resource into place
 * if the file is absent. Each helper caches one opened handle, which the read and write getters
 * reuse until close.
 */
package com.zt.publicmodule.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.zt.publicmodule.core.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static String databaseName;

	private SQLiteDatabase database;

	public DatabaseHelper(Context context) {
		// databaseName is null until copyDatabaseFromRaw runs, and SQLiteOpenHelper treats a null
		// name as an in-memory database.
		super(context, databaseName, null, 8);
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		// Returns a new helper on each call, so every caller holds its own cached handle.
		return new DatabaseHelper(context);
	}

	@Override
	public void close() {
		// Clearing the cached handle makes the next getter open a fresh one.
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		if (database == null) {
			database = super.getReadableDatabase();
		}
		return database;
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		if (database == null) {
			database = super.getWritableDatabase();
		} else if (database.isReadOnly()) {
			this.close();
			database = super.getWritableDatabase();
		}
		return database;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.info("DatabaseHelper", "oldVersion = " + oldVersion + "newVersion = " + newVersion);

        // The upgraders run only when the target version is 8, whatever the older stored version
        // is.
        if (newVersion == 8) {
            LogUtil.debug("DatabaseHelper", "Upgrade the  db");
			BusLineTableUpgrader.upgrade(db);
			BusCardTableUpgrader.upgrade(db);
			AdTableUpgrader.upgrade(db);
			StopTableUpgrader.upgrade(db);
			CollectTableUpgrader.upgrade(db);
			NearbyTableUpgrader.upgrade(db);
			QueryTableUpgrader.upgrade(db);
		}
	}


	// Copies the bundled raw database into the app's databases folder on first use
	public static void copyDatabaseFromRaw(Context context, String name, int id) {

		// Only the first call sets the name and copies the file; later calls, even with another
		// name or resource, return at once.
		if (DatabaseHelper.databaseName == null) {
			databaseName = name;
			try {
				String basepath = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + context.getPackageName()
						+ "/databases";
				LogUtil.debug("DatabaseHelper",basepath);
				File path = new File(basepath);
				if (!path.exists()) {
					path.mkdir();
				}
				String dbPath = basepath + "/" + name;

				File dbfile = new File(dbPath);
				// An existing file is not overwritten here, so an older copy stays in place and is
				// left for onUpgrade to handle.
				if (!dbfile.exists()) {
					InputStream isRaw = context.getResources().openRawResource(id);
					FileOutputStream fosDb = new FileOutputStream(dbPath);

					int len = 0;
					byte[] buffer = new byte[8192];
					while ((len = isRaw.read(buffer)) > 0) {
						fosDb.write(buffer, 0, len);
					}

					fosDb.close();
					isRaw.close();
				}

			} catch (Exception e) {
				// Failures are printed and any partial file removed. databaseName stays set, so
				// what is stored still goes to that file.
				e.printStackTrace();
				new File("/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + context.getPackageName()
						+ "/databases/" + name).delete();
			}
		}
	}
}
