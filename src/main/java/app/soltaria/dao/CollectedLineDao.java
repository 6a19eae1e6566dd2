package app.soltaria.dao;

import com.fenvolin.soltaria.model.CollectedLine;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Collected lines live in collected_line_table, one row per line and collection station. A single
 * line is addressed by line id, station id and app key; lists and the count by app key alone.
 * remind is 1 while the arrival reminder is on and 2 while it is off. The Single queries run when
 * subscribed, on the subscribing thread.
 */
public interface CollectedLineDao {
    /**
     * INSERT OR REPLACE INTO collected_line_table: a line already stored for the same station is
     * replaced.
     */
    void insertLines(List<CollectedLine> list);

    /**
     * update collected_line_table set remind = :remind where lineId = :lineId and
     * collectionStationId = :stationId and appKey = :appKey
     */
    void updateLine(String lineId, String stationId, int remind, String appKey);

    /**
     * delete from collected_line_table where lineId = :lineId and collectionStationId = :stationId
     * and appKey = :appKey
     */
    void deleteLine(String lineId, String stationId, String appKey);

    /**
     * select * from collected_line_table where lineId = :lineId and collectionStationId =
     * :stationId and appKey = :appKey
     */
    Single<List<CollectedLine>> observeCollectedLinesByKey(String lineId, String stationId, String appKey);

    /**
     * select * from collected_line_table where cityCode = :cityCode
     */
    Single<List<CollectedLine>> observeCollectedLinesByCity(String cityCode);

    /**
     * select * from collected_line_table where appKey = :appKey
     */
    Single<List<CollectedLine>> observeCollectedLines(String appKey);

    /**
     * The line at the station if its reminder is on: select * from collected_line_table where
     * lineId = :lineId and collectionStationId = :stationId and appKey = :appKey and remind = 1
     */
    Single<List<CollectedLine>> observeLinesByUser(String lineId, String stationId, String appKey);

    /**
     * The line at the station whatever its reminder: select * from collected_line_table where
     * lineId = :lineId and collectionStationId = :stationId and appKey = :appKey. Runs on the
     * calling thread.
     */
    List<CollectedLine> queryLines(String lineId, String stationId, String appKey);

    /**
     * Suspending form of {@link #observeLinesByUser} (reminder on only). It runs the query on the
     * calling thread and returns the list without suspending.
     */
    Object loadLines(String lineId, String stationId, String appKey, Continuation<? super List<CollectedLine>> continuation);

    /**
     * Number of lines whose reminder is on: select count(*) from collected_line_table where appKey
     * = :appKey and remind = 1
     */
    Single<Integer> countCollectedLines(String appKey);
}
