/*
 * Declares the column names of the warning table, covering city code, predict time and the
 * warning's status, city, grade, title and content. It creates the table with all seven columns
 * typed as text.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

public class WarnTable implements TableSchema {
	
	public static String tableName = "Warn";
	public static String cityCode = "city_code";
	public static String predictTime = "predict_time";
	public static String warnStatus = "warn_status";
	public static String warnCity = "warn_city";
	public static String warnGrade = "warn_grade";
	public static String warnTitle = "warn_title";
	public static String warnContent = "warn_content";
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// A plain create table with no key, so running it where the table exists raises an SQLite
		// error.
		db.execSQL("create table " + tableName + " (" 
				+ cityCode + " text,"
				+ predictTime + " text, "
				+ warnStatus + " text, "
				+ warnCity + " text, "
				+ warnGrade + " text, "
				+ warnTitle + " text, "
				+ warnContent + " text )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
