/*
 * Keeps a user's saved bus line and stop entries, with their reminder settings, in one SQLite
 * table, and maps rows to and from BusLineCollected objects. Every member is static and shares
 * only the column-name constants. Callers pass a DatabaseHelper, and most methods also take a city
 * code that limits which rows they touch. Each row carries two 0/1 flags, isDeleted and isUpload,
 * which the query methods combine to pick live entries, entries not yet uploaded and deleted ones,
 * while every delete method removes rows outright. Some readers also attach a bus line looked up
 * through BusLineDB.
 */
package com.fenvolin.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolin.common.model.BusLineCollected;
import com.fenvolin.common.util.PubFun;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The class holds no instance state; each method works only through the helper and arguments
 * passed in, so calls affect one another only through the rows they leave in the table.
 */
public class BusLineCollectedDB {
    /**
     * Lower-case table name used by every statement below; SQLite compares table names without
     * regard to case.
     */
    private static final String TABLE_NAME = "buslinecollected";

    /**
     * With stopId and cityCode, this column forms the key that updateBusLineCollect, deleteCollect
     * and deleteMultiLineCollected match on. The table declares no primary key or unique
     * constraint, so duplicate keys can exist, and those calls then act on every matching row.
     */
    private static final String FIELD_LINEID = "lineId";
    private static final String FIELD_LINENAME = "lineName";
    private static final String FIELD_STOPID = "stopId";
    private static final String FIELD_JINGDU = "jingdu";
    private static final String FIELD_WEIDU = "weidu";
    private static final String FIELD_DIRECTION = "direction";
    private static final String FIELD_PHONE = "phone";
    /**
     * The query methods read 0 as a live entry and 1 as a deleted one. This class only writes the
     * value held in the object, in add and update.
     */
    private static final String FIELD_ISDELETED = "isDeleted";// 是否已删除
    /**
     * The query methods read 0 as not yet uploaded and 1 as uploaded; combined with isDeleted,
     * this drives the three upload-related selections further down.
     */
    private static final String FIELD_ISUPLOAD = "isUpload";// 是否已上传
    private static final String FIELD_CITYCODE = "cityCode";
    /**
     * isExistCollect, querySingleCollect, updateCollectedTime, isExistRemind and
     * deleteLineCollected identify an entry by this name together with lineId and cityCode, rather
     * than by stopId.
     */
    private static final String FIELD_CURRENTSTOPNAME = "currentStopName";
    private static final String FIELD_ORDER = "stopOrder";
    private static final String FIELD_EARILIERSTOP = "earilierStop";// 提前站数
    private static final String FIELD_VIBRATIONCOUNTS = "vibrationCounts";// 震动次数
    private static final String FIELD_SOUNDPATH = "soundPath";// 铃声路径
    private static final String FIELD_SOUNDNAME = "soundName";// 铃声名称
    private static final String FIELD_RINGID = "ringId";// 铃声id
    private static final String FIELD_ISINNERRING = "isInnerRing";// 是否默认铃声
    /**
     * Written as 1 or 0 from the object's boolean; every reader maps any non-zero value back to
     * true.
     */
    private static final String FIELD_ISOPENSERVICE = "isOpenService";// 是否开启提醒
    private static final String FIELD_QUERYTIMES = "queryTimes";
    /**
     * Declared VARCHAR, so queryLineCollectedPage orders by text comparison of the stored string,
     * not as a time value.
     */
    private static final String FIELD_LASTQUERYTIME = "lastQueryTime";
    /**
     * Written only by addBusLineCollected and read only by queryLineCollectedPage;
     * updateBusLineCollect leaves it unchanged.
     */
    private static final String FIELD_ENDSTOPNAME = "endStopName";

    public static void init(SQLiteDatabase db) {
        // SQLite matches table names case-insensitively, so this drop removes the same table
        // created next. Each call to init therefore discards all saved rows before the table is
        // recreated empty.
        db.execSQL("DROP TABLE IF EXISTS BusLineCollected;");
        // Column types are loose: isInnerRing is VARCHAR while the other flags are INTEGER, and
        // the two DOUBLE columns get SQLite's REAL affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + FIELD_LINEID + " VARCHAR,"
                + FIELD_LINENAME + " VARCHAR,"
                + FIELD_STOPID + " VARCHAR,"
                + FIELD_JINGDU + " DOUBLE,"
                + FIELD_WEIDU + " DOUBLE,"
                + FIELD_DIRECTION + " INTEGER,"
                + FIELD_PHONE + " VARCHAR,"
                + FIELD_ISDELETED + " INTEGER,"
                + FIELD_ISUPLOAD + " INTEGER,"
                + FIELD_CITYCODE + " VARCHAR,"
                + FIELD_CURRENTSTOPNAME + " VARCHAR,"
                + FIELD_ORDER + " INTEGER,"
                + FIELD_EARILIERSTOP + " INTEGER,"
                + FIELD_VIBRATIONCOUNTS + " INTEGER,"
                + FIELD_SOUNDPATH + " VARCHAR,"
                + FIELD_SOUNDNAME + " VARCHAR,"
                + FIELD_RINGID + " VARCHAR,"
                + FIELD_ISINNERRING + " VARCHAR,"
                + FIELD_ISOPENSERVICE + " INTEGER,"
                + FIELD_QUERYTIMES + " INTEGER,"
                + FIELD_LASTQUERYTIME + " VARCHAR,"
                + FIELD_ENDSTOPNAME + " VARCHAR"
                + ")");
    }


    /**
     * 增加记录
     *
     * @param db
     * @param busLineCollected
     */
    public static void addBusLineCollected(DatabaseHelper db, BusLineCollected busLineCollected) {
        // Copies every column from the object into a new row. No existence check is made, so
        // adding an entry whose lineId, stopId and cityCode already exist creates a second row
        // with that key.
        ContentValues values = new ContentValues();
        values.put(FIELD_LINEID, busLineCollected.getLineId());
        values.put(FIELD_STOPID, busLineCollected.getStopId());
        values.put(FIELD_DIRECTION, busLineCollected.getDirection());
        values.put(FIELD_CURRENTSTOPNAME, busLineCollected.getCurrentStopName());
        values.put(FIELD_JINGDU, busLineCollected.getJingdu());
        values.put(FIELD_WEIDU, busLineCollected.getWeidu());
        values.put(FIELD_ORDER, busLineCollected.getOrder());
        values.put(FIELD_CITYCODE, busLineCollected.getCityCode());
        values.put(FIELD_ISUPLOAD, busLineCollected.getUpload());
        values.put(FIELD_QUERYTIMES, busLineCollected.getQueryTimes());
        values.put(FIELD_ISDELETED, busLineCollected.getIsDeleted());
        values.put(FIELD_LASTQUERYTIME, busLineCollected.getLastQueryTime());
        values.put(FIELD_EARILIERSTOP, busLineCollected.getEarilierStop());
        // The boolean is stored as 1 or 0, the form isExistRemind filters on with isOpenService=1.
        values.put(FIELD_ISOPENSERVICE, busLineCollected.isOpenService() ? 1 : 0);
        values.put(FIELD_SOUNDNAME, busLineCollected.getSoundName());
        values.put(FIELD_SOUNDPATH, busLineCollected.getSoundPath());
        values.put(FIELD_VIBRATIONCOUNTS, busLineCollected.getVibrationCounts());
        values.put(FIELD_ISINNERRING, busLineCollected.getIsInnerRing());
        values.put(FIELD_RINGID, busLineCollected.getRingId());
        values.put(FIELD_LINENAME, busLineCollected.getLineName());

        values.put(FIELD_ENDSTOPNAME, busLineCollected.getEndStopName());

        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing. That value
        // is dropped here, so the caller cannot tell whether the row was written.
        db.getReadableDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * Returns every live entry for the city, each with its bus line attached. The list is never
     * null; it is empty when nothing matched or the first row failed to map.
     */
    public static List<BusLineCollected> queryLineCollectedHistoryAll(DatabaseHelper dh, String cityCode) {
        // The city code is bound as a parameter, while isDeleted=0 is fixed in the SQL text.
        Cursor cursor = dh.getReadableDatabase().rawQuery("select * from " + TABLE_NAME + "  where "
                + FIELD_CITYCODE + "=? and "
                + FIELD_ISDELETED + "=0  ", new String[]{cityCode});
        List<BusLineCollected> list = new ArrayList<BusLineCollected>();
        try {
            // The null check keeps the loop from running when rawQuery yields no cursor; each pass
            // maps one row.
            while (cursor != null && cursor.moveToNext()) {
                BusLineCollected busLineCollected = new BusLineCollected();
                // Each column is found by name through getColumnIndex, so the mapping does not
                // depend on the column order created in init.
                busLineCollected.setLineId(cursor.getString(cursor.getColumnIndex(FIELD_LINEID)));
                busLineCollected.setDirection(cursor.getInt(cursor.getColumnIndex(FIELD_DIRECTION)));
                busLineCollected.setJingdu(cursor.getDouble(cursor.getColumnIndex(FIELD_JINGDU)));
                busLineCollected.setWeidu(cursor.getDouble(cursor.getColumnIndex(FIELD_WEIDU)));
                busLineCollected.setStopId(cursor.getString(cursor.getColumnIndex(FIELD_STOPID)));
                busLineCollected.setOrder(cursor.getInt(cursor.getColumnIndex(FIELD_ORDER)));
                busLineCollected.setUpload(cursor.getInt(cursor.getColumnIndex(FIELD_ISUPLOAD)));
                busLineCollected.setCityCode(cursor.getString(cursor.getColumnIndex(FIELD_CITYCODE)));
                busLineCollected.setIsDeleted(cursor.getInt(cursor.getColumnIndex(FIELD_ISDELETED)));
                busLineCollected.setLastQueryTime(cursor.getString(cursor.getColumnIndex(FIELD_LASTQUERYTIME)));
                busLineCollected.setQueryTimes(cursor.getInt(cursor.getColumnIndex(FIELD_QUERYTIMES)));
                busLineCollected.setCurrentStopName(cursor.getString(cursor.getColumnIndex(FIELD_CURRENTSTOPNAME)));
                busLineCollected.setEarilierStop(cursor.getInt(cursor.getColumnIndex(FIELD_EARILIERSTOP)));
                busLineCollected.setOpenService(cursor.getInt(cursor.getColumnIndex(FIELD_ISOPENSERVICE)) != 0);
                busLineCollected.setSoundName(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDNAME)));
                busLineCollected.setSoundPath(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDPATH)));
                busLineCollected.setVibrationCounts(cursor.getInt(cursor.getColumnIndex(FIELD_VIBRATIONCOUNTS)));
                busLineCollected.setIsInnerRing(cursor.getString(cursor.getColumnIndex(FIELD_ISINNERRING)));
                busLineCollected.setRingId(cursor.getString(cursor.getColumnIndex(FIELD_RINGID)));
                busLineCollected.setLineName(cursor.getString(cursor.getColumnIndex(FIELD_LINENAME)));
                // Runs a separate BusLineDB lookup for each row while this cursor is still open,
                // so n matching rows cost n further queries. endStopName is not copied by this
                // reader.
                busLineCollected.setBusLine(new BusLineDB(cityCode).queryBusLineByLineId(dh,
                        busLineCollected.getLineId()));
                list.add(busLineCollected);
            }
        } catch (Exception e) {
        } finally {
            // Any exception during mapping is swallowed, so the method returns the rows built
            // before the failure; the cursor is closed in every case.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the first live row matching line, stop and city, with its bus line attached, or null
     * when none matches.
     */
    public static BusLineCollected queryLineCollect(DatabaseHelper dh, String lineId, String stopId,
            String cityCode) {
        // isDeleted=0 is fixed in the SQL; lineId, stopId and cityCode are bound in that order.
        Cursor cursor = dh.getReadableDatabase().rawQuery("select * from " + TABLE_NAME + "  where "
                + FIELD_ISDELETED + "=0 and "
                + FIELD_LINEID + " = ? and "
                + FIELD_STOPID + " = ? and "
                + FIELD_CITYCODE + "=? ", new String[]{lineId, stopId, cityCode});
        BusLineCollected busLineCollected = null;
        try {
            // moveToFirst reads only one row, so when duplicate keys exist, the later rows are
            // ignored.
            if (cursor != null && cursor.moveToFirst()) {
                busLineCollected = new BusLineCollected();
                busLineCollected.setCurrentStopName(cursor.getString(cursor.getColumnIndex(FIELD_CURRENTSTOPNAME)));
                busLineCollected.setDirection(cursor.getInt(cursor.getColumnIndex(FIELD_DIRECTION)));
                busLineCollected.setJingdu(cursor.getDouble(cursor.getColumnIndex(FIELD_JINGDU)));
                busLineCollected.setWeidu(cursor.getDouble(cursor.getColumnIndex(FIELD_WEIDU)));
                busLineCollected.setLastQueryTime(cursor.getString(cursor.getColumnIndex(FIELD_LASTQUERYTIME)));
                busLineCollected.setLineId(cursor.getString(cursor.getColumnIndex(FIELD_LINEID)));
                busLineCollected.setOrder(cursor.getInt(cursor.getColumnIndex(FIELD_ORDER)));
                busLineCollected.setQueryTimes(cursor.getInt(cursor.getColumnIndex(FIELD_QUERYTIMES)));
                busLineCollected.setStopId(cursor.getString(cursor.getColumnIndex(FIELD_STOPID)));
                busLineCollected.setIsDeleted(cursor.getInt(cursor.getColumnIndex(FIELD_ISDELETED)));
                busLineCollected.setCityCode(cursor.getString(cursor.getColumnIndex(FIELD_CITYCODE)));
                busLineCollected.setUpload(cursor.getInt(cursor.getColumnIndex(FIELD_ISUPLOAD)));
                busLineCollected.setEarilierStop(cursor.getInt(cursor.getColumnIndex(FIELD_EARILIERSTOP)));
                busLineCollected.setOpenService(cursor.getInt(cursor.getColumnIndex(FIELD_ISOPENSERVICE)) != 0);
                busLineCollected.setSoundName(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDNAME)));
                busLineCollected.setSoundPath(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDPATH)));
                busLineCollected.setVibrationCounts(cursor.getInt(cursor.getColumnIndex(FIELD_VIBRATIONCOUNTS)));
                busLineCollected.setIsInnerRing(cursor.getString(cursor.getColumnIndex(FIELD_ISINNERRING)));
                busLineCollected.setRingId(cursor.getString(cursor.getColumnIndex(FIELD_RINGID)));
                busLineCollected.setLineName(cursor.getString(cursor.getColumnIndex(FIELD_LINENAME)));
            }
        } catch (Exception e) {
            // The object is assigned before its setters run, so a failure partway through mapping
            // still returns a partly filled object.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The bus line is looked up only after the cursor is closed and only when a row was found,
        // so a miss costs a single query.
        if (busLineCollected != null) {
            busLineCollected
                    .setBusLine(new BusLineDB(cityCode).queryBusLineByLineId(dh, busLineCollected.getLineId()));
        }
        return busLineCollected;
    }

    /**
     * Unlike the other list queries, this one applies no city or isDeleted filter. It returns
     * every row in the table, including deleted ones and rows from other cities.
     */
    public static List<BusLineCollected> queryLineCollectedPage(DatabaseHelper dh) {
        // Ordering is by the descending text value of lastQueryTime; rows whose value is null come
        // last, because SQLite ranks null below every other value.
        Cursor cursor = dh.getReadableDatabase().rawQuery("select * from " + TABLE_NAME
                + " order by " + FIELD_LASTQUERYTIME + " desc"
                , null);
        List<BusLineCollected> list = new ArrayList<BusLineCollected>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                BusLineCollected busLineCollected = new BusLineCollected();
                busLineCollected.setLineId(cursor.getString(cursor.getColumnIndex(FIELD_LINEID)));
                // This is the only reader that fills endStopName; it attaches no bus line.
                busLineCollected.setEndStopName(cursor.getString(cursor.getColumnIndex(FIELD_ENDSTOPNAME)));
                busLineCollected.setDirection(cursor.getInt(cursor.getColumnIndex(FIELD_DIRECTION)));
                busLineCollected.setJingdu(cursor.getDouble(cursor.getColumnIndex(FIELD_JINGDU)));
                busLineCollected.setWeidu(cursor.getDouble(cursor.getColumnIndex(FIELD_WEIDU)));
                busLineCollected.setStopId(cursor.getString(cursor.getColumnIndex(FIELD_STOPID)));
                busLineCollected.setOrder(cursor.getInt(cursor.getColumnIndex(FIELD_ORDER)));
                busLineCollected.setUpload(cursor.getInt(cursor.getColumnIndex(FIELD_ISUPLOAD)));
                busLineCollected.setCityCode(cursor.getString(cursor.getColumnIndex(FIELD_CITYCODE)));
                busLineCollected.setIsDeleted(cursor.getInt(cursor.getColumnIndex(FIELD_ISDELETED)));

                busLineCollected.setLastQueryTime(cursor.getString(cursor.getColumnIndex(FIELD_LASTQUERYTIME)));
                busLineCollected.setQueryTimes(cursor.getInt(cursor.getColumnIndex(FIELD_QUERYTIMES)));
                busLineCollected.setCurrentStopName(cursor.getString(cursor.getColumnIndex(FIELD_CURRENTSTOPNAME)));
                busLineCollected.setEarilierStop(cursor.getInt(cursor.getColumnIndex(FIELD_EARILIERSTOP)));
                busLineCollected.setOpenService(cursor.getInt(cursor.getColumnIndex(FIELD_ISOPENSERVICE)) != 0);
                busLineCollected.setSoundName(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDNAME)));
                busLineCollected.setSoundPath(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDPATH)));
                busLineCollected.setVibrationCounts(cursor.getInt(cursor.getColumnIndex(FIELD_VIBRATIONCOUNTS)));
                busLineCollected.setIsInnerRing(cursor.getString(cursor.getColumnIndex(FIELD_ISINNERRING)));
                busLineCollected.setRingId(cursor.getString(cursor.getColumnIndex(FIELD_RINGID)));
                busLineCollected.setLineName(cursor.getString(cursor.getColumnIndex(FIELD_LINENAME)));
                list.add(busLineCollected);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is never null; on an exception it holds the rows mapped before the failure.
        return list;
    }

    /**
     * 删除收藏的线路
     *
     * @param dh
     * @param stopId
     * @param lineId
     * @param cityCode
     */
    public static void deleteCollect(DatabaseHelper dh, String stopId, String lineId, String cityCode) {
        // Removes matching rows outright, whatever their isDeleted value, instead of marking them
        // deleted. The parameters run stopId, lineId, cityCode, unlike most methods here.
        dh.getReadableDatabase().delete(TABLE_NAME, FIELD_STOPID + "=? and "
                + FIELD_LINEID + "=? and "
                + FIELD_CITYCODE + "=?", new String[]{stopId, lineId, cityCode});
    }

    /**
     * Removes every row for the city, whether live or deleted, uploaded or not.
     */
    public static void deleteCollected(DatabaseHelper dh, String cityCode) {
        dh.getReadableDatabase().delete(TABLE_NAME, FIELD_CITYCODE + "=?", new String[]{cityCode});
    }

    /**
     * Returns true when at least one live row matches line, current stop name and city; only the
     * first row is ever looked at.
     */
    public static boolean isExistCollect(DatabaseHelper dh, String lineId, String currentStopName, String cityCode) {
        Cursor cursor = dh.getReadableDatabase()
                .rawQuery("select * from " + TABLE_NAME + " where "
                                + FIELD_LINEID + "=? and "
                                + FIELD_ISDELETED + "=0 and "
                                + FIELD_CURRENTSTOPNAME + "=? and "
                                + FIELD_CITYCODE + "=? "
                        , new String[]{lineId, currentStopName, cityCode});
        // On a fresh cursor, moveToNext moves to the first row, so it is false only for an empty
        // result.
        if (cursor != null && cursor.moveToNext())
            return true;
        return false;
    }

    /**
     * Makes the same match as isExistCollect but returns the first row as an object, or null.
     * Unlike queryLineCollect, it attaches no bus line and does not read endStopName.
     */
    public static BusLineCollected querySingleCollect(DatabaseHelper dh, String lineId, String currentStopName,
            String cityCode) {
        Cursor cursor = dh.getReadableDatabase().rawQuery("select * from " + TABLE_NAME +
                " where " + FIELD_LINEID + "=? and "
                + FIELD_ISDELETED + "=0 and "
                + FIELD_CURRENTSTOPNAME + "=? and "
                + FIELD_CITYCODE + "=?", new String[]{lineId, currentStopName, cityCode});
        BusLineCollected busLineCollected = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                busLineCollected = new BusLineCollected();
                busLineCollected.setCurrentStopName(cursor.getString(cursor.getColumnIndex(FIELD_CURRENTSTOPNAME)));
                busLineCollected.setDirection(cursor.getInt(cursor.getColumnIndex(FIELD_DIRECTION)));
                busLineCollected.setJingdu(cursor.getDouble(cursor.getColumnIndex(FIELD_JINGDU)));
                busLineCollected.setWeidu(cursor.getDouble(cursor.getColumnIndex(FIELD_WEIDU)));
                busLineCollected.setLastQueryTime(cursor.getString(cursor.getColumnIndex(FIELD_LASTQUERYTIME)));
                busLineCollected.setLineId(cursor.getString(cursor.getColumnIndex(FIELD_LINEID)));
                busLineCollected.setOrder(cursor.getInt(cursor.getColumnIndex(FIELD_ORDER)));
                busLineCollected.setQueryTimes(cursor.getInt(cursor.getColumnIndex(FIELD_QUERYTIMES)));
                busLineCollected.setStopId(cursor.getString(cursor.getColumnIndex(FIELD_STOPID)));
                busLineCollected.setIsDeleted(cursor.getInt(cursor.getColumnIndex(FIELD_ISDELETED)));
                busLineCollected.setCityCode(cursor.getString(cursor.getColumnIndex(FIELD_CITYCODE)));
                busLineCollected.setUpload(cursor.getInt(cursor.getColumnIndex(FIELD_ISUPLOAD)));
                busLineCollected.setEarilierStop(cursor.getInt(cursor.getColumnIndex(FIELD_EARILIERSTOP)));
                busLineCollected.setOpenService(cursor.getInt(cursor.getColumnIndex(FIELD_ISOPENSERVICE)) != 0);
                busLineCollected.setSoundName(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDNAME)));
                busLineCollected.setSoundPath(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDPATH)));
                busLineCollected.setVibrationCounts(cursor.getInt(cursor.getColumnIndex(FIELD_VIBRATIONCOUNTS)));
                busLineCollected.setIsInnerRing(cursor.getString(cursor.getColumnIndex(FIELD_ISINNERRING)));
                busLineCollected.setRingId(cursor.getString(cursor.getColumnIndex(FIELD_RINGID)));
                busLineCollected.setLineName(cursor.getString(cursor.getColumnIndex(FIELD_LINENAME)));
            }
        } catch (Exception e) {
            // As in queryLineCollect, a failure partway through mapping still returns the partly
            // filled object.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return busLineCollected;
    }

    /**
     * Increments the query counter and stamps the current time on entries that match line, stop
     * name and city.
     */
    public static void updateCollectedTime(DatabaseHelper dh, String lineId, String currentStopName, String cityCode) {
        try {
            // This is a read-modify-write: the count is read here and written back below, so a
            // stored 4 becomes 5. With no matching row this is null, the next line throws a
            // NullPointerException, the catch prints it, and nothing is updated.
            BusLineCollected busLineCollected = querySingleCollect(dh, lineId, currentStopName, cityCode);
            ContentValues values = new ContentValues();
            values.put(FIELD_QUERYTIMES, busLineCollected.getQueryTimes() + 1);
            // The stored time is PubFun's date string and time string joined by a single space.
            values.put(FIELD_LASTQUERYTIME, PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
            // The update uses the same filter as the read, so every matching row receives the
            // count worked out from the first one.
            dh.getReadableDatabase().update(TABLE_NAME, values, FIELD_LINEID + "=? and "
                            + FIELD_ISDELETED + "=0 and "
                            + FIELD_CURRENTSTOPNAME + "=? and "
                            + FIELD_CITYCODE + "=?",
                    new String[]{lineId, currentStopName, cityCode});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Like isExistCollect, but it also requires isOpenService=1, so it answers whether a reminder
     * is switched on for this line and stop name in the city.
     */
    public static boolean isExistRemind(DatabaseHelper dh, String lineId, String currentStopName, String cityCode) {
        Cursor cursor = dh.getReadableDatabase().rawQuery("select * from " + TABLE_NAME + "  where "
                + FIELD_ISDELETED + "=0 and "
                + FIELD_ISOPENSERVICE + "=1 and "
                + FIELD_LINEID + "=? and "
                + FIELD_CURRENTSTOPNAME + "=? and "
                + FIELD_CITYCODE + "=?", new String[]{lineId, currentStopName, cityCode});
        if (cursor != null) {
            try {
                // On a hit, the cursor is closed here and again by the finally block before true
                // is returned. On an exception, the catch returns false after the finally block
                // closes it.
                if (cursor.moveToNext()) {
                    cursor.close();
                    return true;
                }
            } catch (Exception e) {
                return false;
            } finally {
                cursor.close();
            }
        }
        // Reached when the cursor is null or held no row; in the second case the finally block
        // above has already closed it.
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /***
     * 更新记录
     *
     * @param db
     * @param busLineCollected
     */
    public static boolean updateBusLineCollect(DatabaseHelper db, BusLineCollected busLineCollected) {
        // Rewrites every column except endStopName from the object. Rows are matched by the
        // object's own lineId, stopId and cityCode, so the key columns are rewritten with their
        // current values.
        ContentValues values = new ContentValues();
        values.put(FIELD_LINEID, busLineCollected.getLineId());
        values.put(FIELD_STOPID, busLineCollected.getStopId());
        values.put(FIELD_DIRECTION, busLineCollected.getDirection());
        values.put(FIELD_CURRENTSTOPNAME, busLineCollected.getCurrentStopName());
        values.put(FIELD_JINGDU, busLineCollected.getJingdu());
        values.put(FIELD_WEIDU, busLineCollected.getWeidu());
        values.put(FIELD_ORDER, busLineCollected.getOrder());
        values.put(FIELD_QUERYTIMES, busLineCollected.getQueryTimes());
        values.put(FIELD_CITYCODE, busLineCollected.getCityCode());
        // isDeleted and isUpload come from the object, so callers change these flags by setting
        // them on the object before the call.
        values.put(FIELD_ISDELETED, busLineCollected.getIsDeleted());
        values.put(FIELD_ISUPLOAD, busLineCollected.getUpload());
        // lastQueryTime is replaced with the current date and time rather than taken from the
        // object.
        values.put(FIELD_LASTQUERYTIME, PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
        values.put(FIELD_EARILIERSTOP, busLineCollected.getEarilierStop());
        values.put(FIELD_ISOPENSERVICE, busLineCollected.isOpenService() ? 1 : 0);
        values.put(FIELD_SOUNDNAME, busLineCollected.getSoundName());
        values.put(FIELD_SOUNDPATH, busLineCollected.getSoundPath());
        values.put(FIELD_VIBRATIONCOUNTS, busLineCollected.getVibrationCounts());
        values.put(FIELD_ISINNERRING, busLineCollected.getIsInnerRing());
        values.put(FIELD_RINGID, busLineCollected.getRingId());
        values.put(FIELD_LINENAME, busLineCollected.getLineName());

        // The filter ignores isDeleted, so rows already marked deleted that share the key are
        // updated too.
        int updateResult = db.getReadableDatabase().update(TABLE_NAME, values,
                FIELD_LINEID +
                        " = ? and "
                        + FIELD_STOPID + " = ? and "
                        + FIELD_CITYCODE + "=?",
                new String[]{busLineCollected.getLineId(), busLineCollected.getStopId(), busLineCollected.getCityCode()});

        // True when at least one row changed. False means no row had this key, and no row is
        // inserted in that case.
        return (updateResult > 0);
    }

    /**
     * 获取未上传到服务器的关注的数据
     *
     * @param dh
     * @return
     */
    public static List<BusLineCollected> queryNotUploadCollected(DatabaseHelper dh, String cityCode) {
        // Selects live entries of the city not yet uploaded: isUpload=0 and isDeleted=0.
        Cursor cursor = dh.getReadableDatabase().rawQuery("select * from " + TABLE_NAME + "  where "
                + FIELD_ISUPLOAD + "=0 and "
                + FIELD_CITYCODE + "=? and "
                + FIELD_ISDELETED + "=0", new String[]{cityCode});
        List<BusLineCollected> list = new ArrayList<BusLineCollected>();
        try {
            // Rows are mapped as in queryLineCollectedHistoryAll but without the bus line lookup;
            // a failure returns the rows mapped so far.
            while (cursor != null && cursor.moveToNext()) {
                BusLineCollected busLineCollected = new BusLineCollected();
                busLineCollected.setLineId(cursor.getString(cursor.getColumnIndex(FIELD_LINEID)));
                busLineCollected.setDirection(cursor.getInt(cursor.getColumnIndex(FIELD_DIRECTION)));
                busLineCollected.setJingdu(cursor.getDouble(cursor.getColumnIndex(FIELD_JINGDU)));
                busLineCollected.setWeidu(cursor.getDouble(cursor.getColumnIndex(FIELD_WEIDU)));
                busLineCollected.setStopId(cursor.getString(cursor.getColumnIndex(FIELD_STOPID)));
                busLineCollected.setOrder(cursor.getInt(cursor.getColumnIndex(FIELD_ORDER)));
                busLineCollected.setUpload(cursor.getInt(cursor.getColumnIndex(FIELD_ISUPLOAD)));
                busLineCollected.setCityCode(cursor.getString(cursor.getColumnIndex(FIELD_CITYCODE)));
                busLineCollected.setIsDeleted(cursor.getInt(cursor.getColumnIndex(FIELD_ISDELETED)));

                busLineCollected.setLastQueryTime(cursor.getString(cursor.getColumnIndex(FIELD_LASTQUERYTIME)));
                busLineCollected.setQueryTimes(cursor.getInt(cursor.getColumnIndex(FIELD_QUERYTIMES)));
                busLineCollected.setCurrentStopName(cursor.getString(cursor.getColumnIndex(FIELD_CURRENTSTOPNAME)));
                busLineCollected.setEarilierStop(cursor.getInt(cursor.getColumnIndex(FIELD_EARILIERSTOP)));
                busLineCollected.setOpenService(cursor.getInt(cursor.getColumnIndex(FIELD_ISOPENSERVICE)) != 0);
                busLineCollected.setSoundName(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDNAME)));
                busLineCollected.setSoundPath(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDPATH)));
                busLineCollected.setVibrationCounts(cursor.getInt(cursor.getColumnIndex(FIELD_VIBRATIONCOUNTS)));
                busLineCollected.setIsInnerRing(cursor.getString(cursor.getColumnIndex(FIELD_ISINNERRING)));
                busLineCollected.setRingId(cursor.getString(cursor.getColumnIndex(FIELD_RINGID)));
                busLineCollected.setLineName(cursor.getString(cursor.getColumnIndex(FIELD_LINENAME)));
                list.add(busLineCollected);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Selects entries of the city that are uploaded and marked deleted: isUpload=1 and
     * isDeleted=1.
     */
    public static List<BusLineCollected> queryDeletedAndUploaded(DatabaseHelper dh, String cityCode) {
        Cursor cursor = dh.getReadableDatabase().rawQuery("select * from " + TABLE_NAME + "  where "
                        + FIELD_ISUPLOAD + "=1 and "
                        + FIELD_CITYCODE + "=? and "
                        + FIELD_ISDELETED + "=1",
                new String[]{cityCode});
        List<BusLineCollected> list = new ArrayList<BusLineCollected>();
        try {
            // Same mapping as the other list readers: no bus line and no endStopName; a failure
            // keeps the rows already added.
            while (cursor != null && cursor.moveToNext()) {
                BusLineCollected busLineCollected = new BusLineCollected();
                busLineCollected.setLineId(cursor.getString(cursor.getColumnIndex(FIELD_LINEID)));
                busLineCollected.setDirection(cursor.getInt(cursor.getColumnIndex(FIELD_DIRECTION)));
                busLineCollected.setJingdu(cursor.getDouble(cursor.getColumnIndex(FIELD_JINGDU)));
                busLineCollected.setWeidu(cursor.getDouble(cursor.getColumnIndex(FIELD_WEIDU)));
                busLineCollected.setStopId(cursor.getString(cursor.getColumnIndex(FIELD_STOPID)));
                busLineCollected.setOrder(cursor.getInt(cursor.getColumnIndex(FIELD_ORDER)));
                busLineCollected.setUpload(cursor.getInt(cursor.getColumnIndex(FIELD_ISUPLOAD)));
                busLineCollected.setCityCode(cursor.getString(cursor.getColumnIndex(FIELD_CITYCODE)));
                busLineCollected.setIsDeleted(cursor.getInt(cursor.getColumnIndex(FIELD_ISDELETED)));

                busLineCollected.setLastQueryTime(cursor.getString(cursor.getColumnIndex(FIELD_LASTQUERYTIME)));
                busLineCollected.setQueryTimes(cursor.getInt(cursor.getColumnIndex(FIELD_QUERYTIMES)));
                busLineCollected.setCurrentStopName(cursor.getString(cursor.getColumnIndex(FIELD_CURRENTSTOPNAME)));
                busLineCollected.setEarilierStop(cursor.getInt(cursor.getColumnIndex(FIELD_EARILIERSTOP)));
                busLineCollected.setOpenService(cursor.getInt(cursor.getColumnIndex(FIELD_ISOPENSERVICE)) != 0);
                busLineCollected.setSoundName(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDNAME)));
                busLineCollected.setSoundPath(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDPATH)));
                busLineCollected.setVibrationCounts(cursor.getInt(cursor.getColumnIndex(FIELD_VIBRATIONCOUNTS)));
                busLineCollected.setIsInnerRing(cursor.getString(cursor.getColumnIndex(FIELD_ISINNERRING)));
                busLineCollected.setRingId(cursor.getString(cursor.getColumnIndex(FIELD_RINGID)));
                busLineCollected.setLineName(cursor.getString(cursor.getColumnIndex(FIELD_LINENAME)));
                list.add(busLineCollected);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Selects entries of the city marked deleted but not uploaded: isUpload=0 and isDeleted=1.
     * Uploaded live entries come back only among the results of queryLineCollectedHistoryAll.
     */
    public static List<BusLineCollected> queryNotUploadAndDeleted(DatabaseHelper dh, String cityCode) {
        Cursor cursor = dh.getReadableDatabase().rawQuery("select * from " + TABLE_NAME + "  where " +
                        FIELD_ISUPLOAD + "=0 and " +
                        FIELD_CITYCODE + "=? and " +
                        FIELD_ISDELETED + "=1",
                new String[]{cityCode});
        List<BusLineCollected> list = new ArrayList<BusLineCollected>();
        try {
            // Same mapping as the two queries above; the list is empty rather than null when
            // nothing matches.
            while (cursor != null && cursor.moveToNext()) {
                BusLineCollected busLineCollected = new BusLineCollected();
                busLineCollected.setLineId(cursor.getString(cursor.getColumnIndex(FIELD_LINEID)));
                busLineCollected.setDirection(cursor.getInt(cursor.getColumnIndex(FIELD_DIRECTION)));
                busLineCollected.setJingdu(cursor.getDouble(cursor.getColumnIndex(FIELD_JINGDU)));
                busLineCollected.setWeidu(cursor.getDouble(cursor.getColumnIndex(FIELD_WEIDU)));
                busLineCollected.setStopId(cursor.getString(cursor.getColumnIndex(FIELD_STOPID)));
                busLineCollected.setOrder(cursor.getInt(cursor.getColumnIndex(FIELD_ORDER)));
                busLineCollected.setUpload(cursor.getInt(cursor.getColumnIndex(FIELD_ISUPLOAD)));
                busLineCollected.setCityCode(cursor.getString(cursor.getColumnIndex(FIELD_CITYCODE)));
                busLineCollected.setIsDeleted(cursor.getInt(cursor.getColumnIndex(FIELD_ISDELETED)));

                busLineCollected.setLastQueryTime(cursor.getString(cursor.getColumnIndex(FIELD_LASTQUERYTIME)));
                busLineCollected.setQueryTimes(cursor.getInt(cursor.getColumnIndex(FIELD_QUERYTIMES)));
                busLineCollected.setCurrentStopName(cursor.getString(cursor.getColumnIndex(FIELD_CURRENTSTOPNAME)));
                busLineCollected.setEarilierStop(cursor.getInt(cursor.getColumnIndex(FIELD_EARILIERSTOP)));
                busLineCollected.setOpenService(cursor.getInt(cursor.getColumnIndex(FIELD_ISOPENSERVICE)) != 0);
                busLineCollected.setSoundName(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDNAME)));
                busLineCollected.setSoundPath(cursor.getString(cursor.getColumnIndex(FIELD_SOUNDPATH)));
                busLineCollected.setVibrationCounts(cursor.getInt(cursor.getColumnIndex(FIELD_VIBRATIONCOUNTS)));
                busLineCollected.setIsInnerRing(cursor.getString(cursor.getColumnIndex(FIELD_ISINNERRING)));
                busLineCollected.setRingId(cursor.getString(cursor.getColumnIndex(FIELD_RINGID)));
                busLineCollected.setLineName(cursor.getString(cursor.getColumnIndex(FIELD_LINENAME)));
                list.add(busLineCollected);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Counts live entries for the city; the result stays 0 if the query or read throws.
     */
    public static int queryCollectedCount(DatabaseHelper dh, String cityCode) {
        int i = 0;
        Cursor cursor = dh.getReadableDatabase()
                .rawQuery("select count(*) from " + TABLE_NAME + "  where "
                                + FIELD_CITYCODE + "=? and "
                                + FIELD_ISDELETED + "=0  "
                        , new String[]{cityCode});
        try {
            // count(*) always yields exactly one row, so the loop body runs once and i takes that
            // count.
            while (cursor.moveToNext()) {
                i = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return i;
    }

    /**
     * Returns the stopId of each live entry for the line in the city. Duplicates are kept, and an
     * empty vector means none matched.
     */
    public static Vector<String> queryLineCollencts(DatabaseHelper dh, String lineId, String cityCode) {
        Vector<String> vector = new Vector<>();
        // Only the stopId column is selected, so getString(0) below reads it.
        Cursor cursor = dh.getReadableDatabase().rawQuery("select " + FIELD_STOPID + " from " + TABLE_NAME
                        + "  where "
                        + FIELD_ISDELETED + "=0 and "
                        + FIELD_LINEID + " = ? and "
                        + FIELD_CITYCODE + "=?",
                new String[]{lineId, cityCode});
        try {
            while (cursor.moveToNext()) {
                vector.add(cursor.getString(0));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The vector is never null; stop ids read before a failure are kept.
        return vector;
    }

    public static BusLineCollected isCollected(DatabaseHelper dh, String stopId, String lineId, String cityCode) {
        // Loads every live entry of the city, each with its own bus line lookup, and then filters
        // in memory by lineId and stopId rather than in SQL.
        List<BusLineCollected> busLineCollectedList = queryLineCollectedHistoryAll(dh, cityCode);
        BusLineCollected busLineCollected = null;
        // The loop does not stop at a match, so the last matching row in cursor order wins. If the
        // first and third of three rows match, the third is returned; if none match, null is
        // returned.
        for (int i = 0; i < busLineCollectedList.size(); i++) {
            BusLineCollected bl = busLineCollectedList.get(i);
            if (bl.getLineId().equals(lineId) && bl.getStopId().equals(stopId)) {
                busLineCollected = bl;
            }
        }
        return busLineCollected;
    }

    /**
     * direction arrives as a String while the column is INTEGER. SQLite applies the column's
     * numeric affinity to the bound text, so a value such as "1" matches a stored 1.
     */
    public static void deleteLineCollected(DatabaseHelper dh, String currentStopName, String direction, String lineId,
            String cityCode) {
        // Rows are removed outright whatever their isDeleted flag, and all four columns must
        // match.
        dh.getReadableDatabase().delete(TABLE_NAME, FIELD_CURRENTSTOPNAME + "=? and "
                        + FIELD_DIRECTION + "=? and "
                        + FIELD_LINEID + "=? and "
                        + FIELD_CITYCODE + "=?",
                new String[]{currentStopName, direction, lineId, cityCode});
    }

    /**
     * Issues one delete per list item, keyed by that item's lineId, stopId and cityCode. The
     * deletes run as separate statements, so a failure partway leaves the earlier ones applied. An
     * empty list does nothing.
     */
    public static void deleteMultiLineCollected(DatabaseHelper dh, List<BusLineCollected> busLineCollectedList) {
        for (int i = 0; i < busLineCollectedList.size(); i++) {
            BusLineCollected busLineCollected = busLineCollectedList.get(i);
            dh.getReadableDatabase().delete(TABLE_NAME + " ", FIELD_LINEID + "=? and "
                            + FIELD_STOPID + "=? and "
                            + FIELD_CITYCODE + "=?",
                    new String[]{busLineCollected.getLineId(), busLineCollected.getStopId(),
                            busLineCollected.getCityCode()});
        }
    }

    /**
     * 单个线路删除逻辑
     *
     * @param busLineCollected
     **/
    public static void deleteSingleiLineCollected(DatabaseHelper db, BusLineCollected busLineCollected) {
        new SettingPreference(db).getUser().getPhone();
        // The city code comes from the stored settings, not from the object, so an entry saved
        // under another city is not removed.
        String cityCode = new SettingPreference(db).getCityCode();
        // Passes stopId before lineId to match deleteCollect's parameter order.
        deleteCollect(db, busLineCollected.getStopId(), busLineCollected.getLineId(), cityCode);
    }
}
