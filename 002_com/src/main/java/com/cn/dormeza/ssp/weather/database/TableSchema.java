/*
 * Contract each table class implements so that a caller can create that table on a given database.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

public interface TableSchema {
    void createTable(SQLiteDatabase database);
}
