package app.soltaria.dao;

import com.fenvolin.soltaria.model.SearchHistory;

import java.util.List;

import k.b.a.b.x;

public interface SearchHistoryDao {

    void insertSearchHistory(SearchHistory historys);

    x<List<SearchHistory>> observeSearchHistory(String userPhone);

    /**
     * deleteSearchHistory drops every row for the key, while trimSearchHistory keeps the 10
     * newest.
     */
    void deleteSearchHistory(String appKey);

    void trimSearchHistory(String appKey);
}
