package app.soltaria.dao;

import com.fenvolin.soltaria.model.SearchHistory;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface SearchHistoryDao {

    /**
     * INSERT OR REPLACE INTO search_history_table: an entry with the same id replaces the stored
     * one.
     */
    void insertOrReplaceSearchHistory(SearchHistory historys);

    /**
     * select * from search_history_table where appKey = :appKey order by searchTime desc limit 0,10
     */
    Single<List<SearchHistory>> getSearchHistories(String appKey);

    /**
     * clearSearchHistory drops every row for the key, while clearDirt keeps the 10 newest.
     */
    void clearSearchHistory(String appKey);

    void clearDirt(String appKey);
}
