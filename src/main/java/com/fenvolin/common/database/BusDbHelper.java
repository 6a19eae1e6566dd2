/*
 * Collects the bus-related database work behind one set of static methods, each taking the
 * caller's DatabaseHelper. Most methods pass the call straight to BusHistoryDB, SearchPoiDB,
 * TransferDB, TransferCollectDB, BusLineCollectedDB or BusStopDB. A few do more work here: finding
 * stops near a point, ordering and capping the collection list, searching stops by keyword with
 * SQL, and toggling a line-and-stop collection. Stop tables are kept per city, and their table
 * names are built by appending the city code.
 */
package com.fenvolin.common.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;

import com.fenvolin.common.model.BusEntity;
import com.fenvolin.common.model.BusLine;
import com.fenvolin.common.model.BusLineCollected;
import com.fenvolin.common.model.BusStop;
import com.fenvolin.common.model.PoiInfo;
import com.fenvolin.common.model.Transfer;
import com.fenvolin.common.util.GetRingStore;
import com.fenvolin.common.util.PubFun;
import com.fenvolin.common.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对公交的一些数据库操作
 *
 */
public class BusDbHelper {
    private static Map<String, BusLine> busMaps = new HashMap<String, BusLine>();

    /**
     * 查询所有公交站点历史
     *
     * @return
     */
    public static List<BusEntity> queryBusLineHistory(DatabaseHelper databaseHelper, String cityCode) {
        // Returns every history row for the city, of both types, with the latest lastQueryTime
        // first. The result is null when BusHistoryDB has no helper or cannot get a database.
        return BusHistoryDB.queryBusHistoryAll(databaseHelper, cityCode);
    }

    /**
     * 查询所有线路查询历史
     *
     * @return
     */
    public static List<BusEntity> queryAllLineHistory(DatabaseHelper databaseHelper, String cityCode) {
        // Only rows whose type is 1 are returned, so this is the line-only part of
        // queryBusLineHistory.
        return BusHistoryDB.queryLineBusHistory(databaseHelper, cityCode);
    }

    /**
     * 清空查询站点数据
     *
     * @return
     */
    public static boolean deletePoiAll(DatabaseHelper databaseHelper) {
        return SearchPoiDB.deleteAllPoi(databaseHelper);
    }

    /**
     * 添加换乘方案收藏数据
     */
    public static void addTransferCollect(DatabaseHelper databaseHelper, Transfer transfer) {
        TransferCollectDB.addTransHistory(databaseHelper, transfer);
    }

    /**
     * 这条换乘方案是否收藏了
     *
     * @param transfer
     * @return
     */
    public static boolean isTransferCollect(DatabaseHelper databaseHelper, Transfer transfer) {
        return TransferCollectDB.isExistTrans(databaseHelper, transfer);
    }

    /**
     * 删除收藏的换乘方案
     *
     * @param transfer
     */
    public static void removeTransferCollect(DatabaseHelper databaseHelper, Transfer transfer) {
        TransferCollectDB.removeTransferCollect(databaseHelper, transfer);
    }

    /**
     * 添加最近搜索站点
     */
    public static void addSearchPoi(DatabaseHelper databaseHelper, PoiInfo poiInfo) {
        SearchPoiDB.addSearchPoi(databaseHelper, poiInfo);
    }

    /**
     * 查询所有最近搜索站点
     *
     * @return
     */
    public static List<PoiInfo> queryPoiAll(DatabaseHelper databaseHelper) {
        return SearchPoiDB.queryAllPoi(databaseHelper);
    }


    /**
     * 清空所有历史
     */
    public static boolean deleteHistory(DatabaseHelper databaseHelper) {
        // Unlike deleteLineHistory this has no city or type filter, so history rows of every city
        // are removed.
        return BusHistoryDB.deleteHistory(databaseHelper);
    }

    /**
     * 清空该城市所有线路历史
     */
    public static boolean deleteLineHistory(DatabaseHelper databaseHelper, String cityCode) {
        // Removes only the type 1 rows of the given city. It returns true when at least one row
        // was deleted, and false when there was nothing to delete.
        return BusHistoryDB.deleteLineHistory(databaseHelper, cityCode);
    }

    /**
     * 查询换乘历史
     */
    public static List<Transfer> queryAllTransfer(DatabaseHelper databaseHelper) {
        return TransferDB.queryTransAll(databaseHelper);
    }

    /**
     * 查询所有收藏换乘
     */
    public static List<Transfer> queryAllTransferCollect(DatabaseHelper databaseHelper) {
        return TransferCollectDB.queryTransAll(databaseHelper);
    }

    /**
     * 清空所有历史换乘
     */
    public static boolean deleteTransAll(DatabaseHelper databaseHelper) {
        return TransferDB.deleteAll(databaseHelper);
    }

    /**
     * 添加历史记录
     */
    public static void addBusHistory(DatabaseHelper databaseHelper, String cityCode, BusEntity bus) {
        // The stored city comes from bus.getCityCode(). When a row with the same id and city
        // exists, its queryTimes goes up by one and its lastQueryTime is refreshed; otherwise a
        // new row is inserted.
        BusHistoryDB.addBusHistory(databaseHelper, bus);
    }

    /**
     * 添加收藏记录
     */
    public static void addCollected(DatabaseHelper databaseHelper, BusLineCollected lineCollected) {
        BusLineCollectedDB.addBusLineCollected(databaseHelper, lineCollected);
    }

    /**
     * 添加换乘历史
     */
    public static void addTransfer(DatabaseHelper databaseHelper, Transfer transfer) {
        TransferDB.addTransHistory(databaseHelper, transfer);
    }


    /**
     * 查询特定站点的
     *
     * @param databaseHelper
     * @param cityCode
     * @param stopId
     * @return
     */
    public static BusStop queryBusStopById(DatabaseHelper databaseHelper, String cityCode, String stopId) {
        // BusStopDB is built on each call with the city code, and that code selects which city's
        // stop table is read.
        BusStopDB stopDB = new BusStopDB(cityCode);
        return stopDB.queryBusStopByStopId(databaseHelper, stopId);
    }

    /**
     * 根据位置信息查找可能的站点
     *
     * @param databaseHelper
     * @param cityCode
     * @param jingdu
     * @param weidu
     * @return
     */
    public static ArrayList<BusStop> queryBusStopByLocation(DatabaseHelper databaseHelper, String cityCode, Double jingdu, Double weidu) {
        BusStopDB stopDB = new BusStopDB(cityCode);
        ArrayList<BusStop> stops = new ArrayList<>();
        // Every stop of the city is loaded and then filtered in memory, so the cost grows with the
        // size of that city's stop table.
        List<BusStop> busStops = stopDB.queryAllBusStop(databaseHelper);
        for (BusStop stop : busStops) {
            // A stop is kept when Tools.getDistance from the given point to the stop is at most
            // 2000, and the value 2000 itself counts. The stop's getJingdu and getWeidu are passed
            // in the same order as the caller's jingdu and weidu.
            if (Tools.getDistance(jingdu, weidu, stop.getJingdu(), stop.getWeidu()) <= 2000) {
                stops.add(stop);
            }

        }
        return stops;
    }

    /**
     * 查询收藏，查询次数最多的两条排在最前，最多返回10条
     *
     * @param cityCode
     * @return
     */
    public static List<BusLineCollected> queryCollected(DatabaseHelper databaseHelper, String cityCode) {
        // The list keeps the order BusLineCollectedDB gives it. The steps below only move the two
        // entries with the highest queryTimes to the front.
        List<BusLineCollected> lineCollecteds = BusLineCollectedDB.queryLineCollectedHistoryAll(databaseHelper, cityCode);
        // A list with fewer than two entries is not reordered. A null list goes straight through
        // to the return.
        if (lineCollecteds != null && lineCollecteds.size() >= 2) {
            BusLineCollected collected = null;
            for (BusLineCollected temp : lineCollecteds) {
                // The strict < means that when counts are equal, the earliest entry in list order
                // wins. Example: counts [3,7,5,9] pick 9, and the list becomes [9,3,7,5].
                if (null == collected || collected.getQueryTimes() < temp.getQueryTimes()) {
                    collected = temp;
                }
            }
            lineCollecteds.remove(collected);
            lineCollecteds.add(0, collected);
            BusLineCollected collected1 = null;
            for (BusLineCollected temp1 : lineCollecteds) {
                // The identity check skips the entry just placed first. With [9,3,7,5] this picks
                // 7 and the list becomes [9,7,3,5]. With two entries both at the top count, the
                // second of them ends up at index 1.
                if (temp1 != collected && (null == collected1 || collected1.getQueryTimes() < temp1.getQueryTimes())) {
                    collected1 = temp1;
                }
            }
            lineCollecteds.remove(collected1);
            lineCollecteds.add(1, collected1);
        }
        // subList returns a view of the first 10 entries that is backed by the fetched list, not a
        // separate list. Shorter lists are returned whole.
        if (lineCollecteds != null && lineCollecteds.size() >= 10) {
            return lineCollecteds.subList(0, 10);
        } else {
            return lineCollecteds;
        }
    }

    /**
     * 查询是否收藏
     *
     * @param databaseHelper
     * @param stopId
     * @param lineId
     * @param cityCode
     * @param deleted
     * @return
     */
    public static boolean isExistCollect(DatabaseHelper databaseHelper, String stopId, String lineId, String cityCode, String deleted) {
        return BusLineCollectedDB.isExistCollect(databaseHelper, stopId, lineId, cityCode);
    }


    /**
     * 查询是否设置提醒
     *
     * @param databaseHelper
     * @param stopId
     * @param lineId
     * @param cityCode
     * @param deleted
     * @return
     */
    public static boolean isExistRemind(DatabaseHelper databaseHelper, String stopId, String lineId, String cityCode, String deleted) {
        return BusLineCollectedDB.isExistRemind(databaseHelper, stopId, lineId, cityCode);
    }


    /**
     * 查询特定的收藏
     *
     * @param databaseHelper
     * @param stopId
     * @param lineId
     * @param cityCode
     * @return
     */
    public static BusLineCollected querySingleCollect(DatabaseHelper databaseHelper, String stopId, String lineId, String cityCode) {
        // Fetches the single collection matching this stop, line and city through
        // BusLineCollectedDB.
        return BusLineCollectedDB.queryLineCollect(databaseHelper, stopId, lineId, cityCode);
    }

    /**
     * 根据搜索关键字查询公交站点
     *
     * @param cityCode
     * @param keyword
     * @return
     */
    public static List<BusEntity> queryBusStationData(DatabaseHelper databaseHelper, String cityCode, String keyword) {
        // A null keyword gives null, but a keyword with no matches gives an empty list, so callers
        // meet both results.
        if (null == keyword) {
            return null;
        }

        /**
         * 搜索包含关键字的所有站点
         */
        String sql = "select stopId as id, stopName as name  from busstop" + cityCode + " where stopName LIKE ? order by name desc";
        List<BusEntity> busEntityList = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
            // The keyword is bound as a parameter with % on both sides, so any stop name that
            // contains it matches; for example, "5" becomes "%5%".
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{"%" + keyword + "%"});
            while (cursor != null && cursor.moveToNext()) {
                BusEntity busEntity = new BusEntity();
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                busEntity.setId(id);
                busEntity.setName(name);
                busEntityList.add(busEntity);
            }
        } catch (Exception e) {
            // 查询失败时返回已读取的结果
        } finally {
            // The cursor is closed in finally, so it is released after a normal read and after a
            // failed one, which returns the rows read so far.
            if (cursor != null) {
                cursor.close();
            }
        }
        return busEntityList;
    }

    private static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }


    /**
     * 删除单条收藏
     *
     * @param databaseHelper
     * @param collected
     */
    public static void deleteSingleCollected(DatabaseHelper databaseHelper, BusLineCollected collected) {
        BusLineCollectedDB.deleteSingleiLineCollected(databaseHelper, collected);
    }

    /**
     * 添加收藏
     *
     * @param context
     * @param cityCode
     * @param busLine
     * @param stop
     * @return 1-收藏成功 2-提醒中包含该站点 3-原来已经收藏过，后续取消了收藏
     */
    public static int troggleBusLineCollected(Context context, DatabaseHelper databaseHelper, String cityCode, BusLine busLine, BusStop stop) {
        // Looks up an existing collection for this stop, line and city. A null result means there
        // is none yet, and the add branch runs.
        BusLineCollected collected = BusLineCollectedDB.isCollected(databaseHelper, stop.getStopId(), busLine.getLineId(), cityCode);
        int result = 1;
        if (collected == null) {
            // A new entry starts with queryTimes 1 and the reminder service off. It is not
            // uploaded and not deleted, has zero earlier stops and zero vibrations, and uses the
            // default alarm ringtone from GetRingStore.
            collected = new BusLineCollected();
            collected.setBusLine(busLine);
            collected.setLineId(busLine.getLineId());
            collected.setEndStopName(busLine.getEndStop());
            collected.setStopId(stop.getStopId());
            collected.setCurrentStopName(stop.getStopName());
            collected.setJingdu(stop.getJingdu());
            collected.setWeidu(stop.getWeidu());
            collected.setUpload(0);
            collected.setIsDeleted(0);
            collected.setOrder(stop.getOrder());
            collected.setCityCode(cityCode);
            // lastQueryTime is the PubFun date and time joined by a single space. This is the same
            // text form that the history tables sort on.
            collected.setLastQueryTime(PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
            collected.setQueryTimes(1);
            collected.setOpenService(false);
            collected.setEarilierStop(0);
            collected.setSoundName("默认提示音");
            collected.setSoundPath(GetRingStore.getDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM));
            collected.setVibrationCounts(0);
            collected.setLineName(busLine.getLineName());
            BusDbHelper.addCollected(databaseHelper, collected);
            stop.setCollected(true);
        } else {
            // An entry whose reminder service is open is left as it is, and 2 is returned.
            // Otherwise the entry is deleted and 3 is returned. So two calls on a stop with no
            // collection add it and then remove it.
            if (collected.isOpenService()) {
                result = 2;
            } else {
                BusDbHelper.deleteSingleCollected(databaseHelper, collected);
                result = 3;
            }

        }
        return result;
    }

    /**
     * 更新收藏
     *
     * @param databaseHelper
     * @param collected
     * @return
     */
    public static boolean updateCollect(DatabaseHelper databaseHelper, BusLineCollected collected) {
        // The result of BusLineCollectedDB.updateBusLineCollect is returned as is.
        return BusLineCollectedDB.updateBusLineCollect(databaseHelper, collected);
    }


    /**
     * 查询所有收藏
     *
     * @param cityCode
     * @return
     */
    public static List<BusLineCollected> queryaAllCollected(DatabaseHelper databaseHelper, String cityCode) {
        // Returns the fetched list unchanged, without the top-two ordering or the 10-entry cap
        // that queryCollected applies.
        List<BusLineCollected> lineCollecteds = BusLineCollectedDB.queryLineCollectedHistoryAll(databaseHelper, cityCode);
        return lineCollecteds;
    }

    /**
     * 分页查询收藏
     *
     * @return
     */
    public static List<BusLineCollected> queryaCollectedPage(DatabaseHelper databaseHelper) {
        // Which page is returned, and how large it is, is decided inside
        // BusLineCollectedDB.queryLineCollectedPage.
        List<BusLineCollected> lineCollecteds = BusLineCollectedDB.queryLineCollectedPage(databaseHelper);
        return lineCollecteds;
    }

    /**
     * 查询收藏和搜索中站牌所属的站点
     *
     * @param databaseHelper
     * @param cityCode
     * @param stopId
     * @return
     */
    public static Vector<String> queryLineCollencts(DatabaseHelper databaseHelper, String cityCode, String stopId, String lineId) {
        return BusLineCollectedDB.queryLineCollencts(databaseHelper, stopId, cityCode);
    }


}
