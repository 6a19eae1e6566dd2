package app.soltaria.dao;

import com.fenvolin.soltaria.model.CollectedLine;

import java.util.List;

import k.b.a.b.x;

/**
 * Single lines are addressed by line id, app key and city code. Per-user queries use phone, token
 * and city code, while the count uses the phone only.
 */
public interface CollectedLineDao {
    void insertLines(List<CollectedLine> list);

    void updateLine(String lineId, String appKey, int toast, String cityCode);

    void deleteLine(String lineId, String appKey, String cityCode);

    x<List<CollectedLine>> observeCollectedLinesByKey(String lineId, String appKey, String cityCode);

    x<List<CollectedLine>> observeCollectedLinesByCity(String cityCode);

    x<List<CollectedLine>> observeCollectedLines(String appKey);

    x<List<CollectedLine>> observeLinesByUser(String userPhone, String userToken, String cityCode);

    List<CollectedLine> queryLines(String userPhone, String userToken, String cityCode);

    Object loadLines(String userPhone, String userToken, String cityCode, l.b0.d<? super List<CollectedLine>> continuation);

    x<Integer> countCollectedLines(String userPhone);
}
