/*
 * Keeps the DatabaseHelper passed in for database work; it is set once in the constructor and
 * never replaced.
 */
package com.zt.publicmodule.core.database;

import com.fenvolin.common.database.DatabaseHelper;

/**
 * Access to the app's database through the screen's helper.
 */
public class DataAccess {
    private final DatabaseHelper databaseHelper;

    public DataAccess(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }
}
