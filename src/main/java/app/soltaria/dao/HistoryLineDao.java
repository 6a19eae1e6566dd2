package app.soltaria.dao;

import com.fenvolin.soltaria.model.HistoryLine;

public interface HistoryLineDao {

    void insertHistory(HistoryLine historyline);

    /**
     * The implementation trims this key's rows to the 10 newest rather than deleting them all.
     */
    void deleteHistory(String appKey);


}
