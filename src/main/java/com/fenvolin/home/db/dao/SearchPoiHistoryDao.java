/*
 * Declares storage operations for search history entries: adding one, trimming those above a
 * limit, clearing all, and observing the whole list as a stream.
 */
package com.fenvolin.home.db.dao;

import com.fenvolin.home.model.SearchPoiHistoryEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface SearchPoiHistoryDao {

    String TABLE_NAME = "search_poi_history_table";

    void insert(SearchPoiHistoryEntity searchPoiEntity);

    void deleteAboveLimit();

    void deleteAllSearchPoiHistory();

    Flowable<List<SearchPoiHistoryEntity>> getAllSearchPoiHistory();
}
