/*
 * A table class implements onCreate to issue its DDL and onUpgrade for version changes.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

public interface TableSchema {

	public void onCreate(SQLiteDatabase sqLiteDatabase);

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
