package app.soltaria.dao;

import com.fenvolin.soltaria.model.HistoryLine;

public interface HistoryLineDao {

    /**
     * INSERT OR REPLACE INTO history_line_table: viewing a line again replaces its row.
     */
    void insert(HistoryLine historyline);

    /**
     * The implementation trims this key's rows to the 10 newest rather than deleting them all.
     */
    void delete(String appKey);


}
