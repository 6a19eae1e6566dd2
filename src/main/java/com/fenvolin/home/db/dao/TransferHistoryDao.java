/*
 * The trip history contract: insert, clear and a live list. TABLE_NAME is the table whose changes
 * refresh that list.
 */
package com.fenvolin.home.db.dao;

import com.fenvolin.home.model.TransferHistoryEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface TransferHistoryDao {

    String TABLE_NAME = "transfer_history_table";

    void insert(TransferHistoryEntity transferHistory);

    void deleteAllTransferHistory();

    Flowable<List<TransferHistoryEntity>> getAllTransferHistory();
}
