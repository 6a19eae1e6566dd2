/*
 * Works on per-city bus line tables named busLine followed by the city code. changeCity creates
 * such a table and its lineName index, and can be called again for the same city without harm. The
 * instance methods delete or read lines in the table of the city held in a static field that the
 * constructor sets. A lookup by lineId fills a BusLine from the first matching row.
 */
package com.fenvolin.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolin.common.model.BusLine;

public class BusLineDB {

    /**
     * This field is static, so every BusLineDB instance uses the city set by the most recently
     * constructed instance.
     */
    private static String cityCode;

    public BusLineDB(String cityCode) {
        BusLineDB.cityCode = cityCode;
    }

    /**
     * 创建城市线路表及索引
     * @param databaseHelper
     * @param cityCode
     */
    public static void changeCity(DatabaseHelper databaseHelper, String cityCode) {
        // IF NOT EXISTS lets this run repeatedly for the same city, and the city code is appended
        // to busLine to form the table name.
        String cityLineSql = "CREATE TABLE IF NOT EXISTS busLine" + cityCode + " (startStopName VARCHAR , "
                + "endStopName VARCHAR , "
                + "firstTime VARCHAR , "
                + "intervalTime VARCHAR , "
                + "lastTime VARCHAR , "
                + "lineId VARCHAR , "
                + "lineName VARCHAR , "
                + "lineNo VARCHAR , "
                + "direction INTEGER)";
        databaseHelper.getReadableDatabase().execSQL(cityLineSql);

        // The index is also created only if missing, and its name includes the city code, so each
        // city's table gets its own lineName index.
        String indexLine = "create index if not exists busline_" + cityCode + "_lineName_idx on busLine" + cityCode + " (lineName ASC );";
        databaseHelper.getReadableDatabase().execSQL(indexLine);
    }

    public static void init(SQLiteDatabase db) {
        // Renames the busline table to busline218. SQLite rejects this statement if no busline
        // table exists.
        db.execSQL("ALTER TABLE busline RENAME TO busline218");
    }

    public void deleteBusLine(DatabaseHelper databaseHelper, String lineId) {
        databaseHelper.getReadableDatabase().delete("busLine" + cityCode, "lineId=?", new String[]{lineId});
    }

    public BusLine queryBusLineByLineId(DatabaseHelper databaseHelper, String lineId) {
        Cursor cursor = null;
        BusLine busBean = null;
        try {
            SQLiteDatabase mSqliteDatabase = databaseHelper.getReadableDatabase();
            cursor = mSqliteDatabase.query("busLine" + cityCode, null, "lineId=?", new String[]{lineId}, null, null, null);
            // Only the first matching row is read. With no match, busBean stays null, and null is
            // also what is returned after an exception.
            if (cursor != null && cursor.moveToFirst()) {
                busBean = new BusLine();
                String endStopName = cursor.getString(cursor.getColumnIndex("endStopName"));
                String firstTime= cursor.getString(cursor.getColumnIndex("firstTime"));
                String lastTime = cursor.getString(cursor.getColumnIndex("lastTime"));
                String lineIdPara = cursor.getString(cursor.getColumnIndex("lineId"));
                String lineName= cursor.getString(cursor.getColumnIndex("lineName"));
                String lineNo = cursor.getString(cursor.getColumnIndex("lineNo"));
                String startStopName = cursor.getString(cursor.getColumnIndex("startStopName"));
                // The stored firstTime and lastTime columns fill setEarlyHour and setLastHour.
                busBean.setEndStop(endStopName);
                busBean.setEarlyHour(firstTime);
                busBean.setLastHour(lastTime);
                busBean.setLineId(lineIdPara);
                busBean.setLineName(lineName);
                busBean.setStartStop(startStopName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return busBean;
    }

}
