/*
 * Keeps the record of searched stops and lines in a single bushistory table whose rows are keyed
 * by id and cityCode. The init method drops and recreates that table. addBusHistory reads the
 * city's rows through queryBusHistoryAll and then either updates the matching row, raising
 * queryTimes and refreshing lastQueryTime, or inserts a new row. The type column holds 1 or 0 to
 * mirror the entity's boolean type. The two queries filter by city, and the second also by type 1,
 * both sorted newest first. The delete methods remove rows by entry, by city and line type, or all
 * at once.
 */
package com.fenvolin.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolin.common.model.BusEntity;
import com.fenvolin.common.util.PubFun;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交一些历史信息
 *
 */
public class BusHistoryDB {
    /**
     * 查询所有搜索的路
     *
     * @param cityCode
     * @return
     */
    public static List<BusEntity> queryBusHistoryAll(DatabaseHelper databaseHelper, String cityCode) {
        // Returns null when there is no helper or no database is available. Otherwise the result
        // is a list, which is empty when the city has no rows.
        if (null == databaseHelper || null == databaseHelper.getReadableDatabase()) {
            return null;
        }
        // lastQueryTime is stored as text: the PubFun date and time joined by a space. The
        // descending order is therefore textual, and it follows time only as far as that text
        // sorts chronologically.
        String sql = "select * from bushistory where cityCode=? order by lastQueryTime desc";
        Cursor cursor = databaseHelper.getReadableDatabase().rawQuery(sql, new String[]{cityCode});
        List<BusEntity> busHistories = new ArrayList<>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                BusEntity busHistory = new BusEntity();
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String startName = cursor.getString(cursor.getColumnIndex("startName"));
                String endName = cursor.getString(cursor.getColumnIndex("endName"));
                int queryTimes = cursor.getInt(cursor.getColumnIndex("queryTimes"));
                String lastQueryTime = cursor.getString(cursor.getColumnIndex("lastQueryTime"));
                String city = cursor.getString(cursor.getColumnIndex("cityCode"));
                String lat = cursor.getString(cursor.getColumnIndex("lat"));
                String lng = cursor.getString(cursor.getColumnIndex("lng"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                String earlyHour = cursor.getString(cursor.getColumnIndex("earlyHour"));
                String lastHour = cursor.getString(cursor.getColumnIndex("lastHour"));
                busHistory.setId(id);
                busHistory.setName(name);
                busHistory.setStartName(startName);
                busHistory.setEndName(endName);
                busHistory.setQueryTimes(queryTimes);
                busHistory.setLastQueryTime(lastQueryTime);
                busHistory.setCityCode(city);
                busHistory.setLat(lat);
                busHistory.setLng(lng);
                // The type column stores 1 or 0, and only 1 maps to true.
                busHistory.setType(type == 1);
                busHistory.setEarlyHour(earlyHour);
                busHistory.setLastHour(lastHour);
                busHistories.add(busHistory);
            }
        } catch (Exception e) {
            // If reading fails partway, the entities read so far are returned, and the cursor is
            // still closed in finally.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return busHistories;
    }

    /**
     * 查询所有线路查询历史
     *
     * @param cityCode
     * @return
     */
    public static List<BusEntity> queryLineBusHistory(DatabaseHelper databaseHelper, String cityCode) {
        // This query adds the type = 1 filter and does not read lat and lng, so those fields stay
        // unset on the entities it returns.
        String sql = "select * from bushistory where cityCode=? and type = 1 order by lastQueryTime desc";
        Cursor cursor = databaseHelper.getReadableDatabase().rawQuery(sql, new String[]{cityCode});
        List<BusEntity> busHistories = new ArrayList<>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                BusEntity busHistory = new BusEntity();
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String startName = cursor.getString(cursor.getColumnIndex("startName"));
                String endName = cursor.getString(cursor.getColumnIndex("endName"));
                int queryTimes = cursor.getInt(cursor.getColumnIndex("queryTimes"));
                String lastQueryTime = cursor.getString(cursor.getColumnIndex("lastQueryTime"));
                String city = cursor.getString(cursor.getColumnIndex("cityCode"));
                String earlyHour = cursor.getString(cursor.getColumnIndex("earlyHour"));
                String lastHour = cursor.getString(cursor.getColumnIndex("lastHour"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                busHistory.setId(id);
                busHistory.setName(name);
                busHistory.setStartName(startName);
                busHistory.setEndName(endName);
                busHistory.setQueryTimes(queryTimes);
                busHistory.setLastQueryTime(lastQueryTime);
                busHistory.setCityCode(city);
                busHistory.setEarlyHour(earlyHour);
                busHistory.setLastHour(lastHour);
                busHistory.setType(type == 1);
                busHistories.add(busHistory);
            }
        } catch (Exception e) {
            // 查询失败时返回已读取的结果
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return busHistories;
    }

    /**
     * 删除指定的搜索历史
     * @param databaseHelper
     * @param busHistories
     */
    public static void deleteLineHistory(DatabaseHelper databaseHelper, List<BusEntity> busHistories) {
        // Runs one delete per entry, matching both id and city code, so each entry removes only
        // its own city's row.
        for (int i = 0; i < busHistories.size(); i++) {
            BusEntity busHistory = busHistories.get(i);
            databaseHelper.getReadableDatabase().delete("bushistory", "id=? and cityCode=?", new String[]{busHistory.getId(), busHistory.getCityCode()});
        }
    }

    /**
     * 清空所有搜索历史
     * @param databaseHelper
     * @return
     */
    public static boolean deleteHistory(DatabaseHelper databaseHelper) {
        String whereClause = null;
        String whereArgs[] = null;
        // A null where clause deletes rows of every city and type. The result is true only when
        // delete reports more than zero rows.
        return databaseHelper.getReadableDatabase().delete("bushistory", whereClause, whereArgs) > 0;
    }

    /**
     * 清空所有线路搜索历史
     * @param databaseHelper
     * @param cityCode
     * @return
     */
    public static boolean deleteLineHistory(DatabaseHelper databaseHelper, String cityCode) {
        // Rows whose type is not 1, and rows of other cities, are kept.
        String whereClause = "type=1 and cityCode=?";
        String whereArgs[] = new String[]{cityCode};
        return databaseHelper.getReadableDatabase().delete("bushistory", whereClause, whereArgs) > 0;
    }

    /**
     * 添加搜索历史
     * @param busEntity
     */
    public static void addBusHistory(DatabaseHelper databaseHelper, BusEntity busEntity) {
        // Reads all rows for the entity's city and scans them for one with the same id and city
        // code.
        List<BusEntity> busHistories = queryBusHistoryAll(databaseHelper, busEntity.getCityCode());
        boolean flag = false;
        if (busHistories.size() > 0) {
            for (int i = 0; i < busHistories.size(); i++) {
                BusEntity busHistory = busHistories.get(i);
                if (busHistory.getId().equals(busEntity.getId()) && busHistory.getCityCode().equals(busEntity.getCityCode())) {
                    flag = true;
                    ContentValues cv = new ContentValues();
                    cv.put("id", busHistory.getId());
                    cv.put("cityCode", busHistory.getCityCode());
                    cv.put("lastQueryTime", PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
                    // The existing row is rewritten from its own stored fields, so only
                    // lastQueryTime and queryTimes change. For example, a stored queryTimes of 4
                    // becomes 5. The name, times and coordinates carried by busEntity are not used
                    // on this path.
                    cv.put("queryTimes", busHistory.getQueryTimes() + 1);
                    cv.put("name", busHistory.getName());
                    cv.put("startName", busHistory.getStartName());
                    cv.put("endName", busHistory.getEndName());
                    cv.put("earlyHour", busHistory.getEarlyHour());
                    cv.put("lastHour", busHistory.getLastHour());
                    cv.put("type", busHistory.type() ? 1 : 0);
                    cv.put("lat", busHistory.getLat());
                    cv.put("lng", busHistory.getLng());
                    // The update matches every stored row with this id and city code.
                    databaseHelper.getReadableDatabase().update("bushistory", cv, "id=? and cityCode=?", new String[]{busHistory.getId(), busEntity.getCityCode()});
                }
            }
        }
        // When no row matched, a new row is inserted from busEntity with queryTimes one above the
        // entity's value, so an entity carrying 0 is stored as 1.
        if (!flag) {
            ContentValues cv = new ContentValues();
            cv.put("id", busEntity.getId());
            cv.put("cityCode", busEntity.getCityCode());
            cv.put("lastQueryTime", PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
            cv.put("queryTimes", busEntity.getQueryTimes() + 1);
            cv.put("name", busEntity.getName());
            cv.put("earlyHour", busEntity.getEarlyHour());
            cv.put("lastHour", busEntity.getLastHour());
            cv.put("startName", busEntity.getStartName());
            cv.put("endName", busEntity.getEndName());
            cv.put("lat", busEntity.getLat());
            cv.put("lng", busEntity.getLng());
            if (busEntity.type()) {
                cv.put("type", 1);
            } else {
                cv.put("type", 0);
            }
            databaseHelper.getReadableDatabase().insert("bushistory", null, cv);
        }
    }

    /**
     * Because the table is dropped first, each run of init discards all stored history, and the
     * CREATE then always builds an empty table.
     */
    public static void init(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS bushistory;");
        db.execSQL("CREATE TABLE IF NOT EXISTS bushistory (id VARCHAR,name VARCHAR,startName VARCHAR,endName VARCHAR,type INTEGER,queryTimes INTEGER,earlyHour VARCHAR,lastHour VARCHAR,lat VARCHAR,lng VARCHAR,lastQueryTime VARCHAR,cityCode VARCHAR);");
    }

}
