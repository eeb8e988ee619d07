/*
 * Declares the column names of the hourly forecast table and creates it with text columns, except
 * which_hour, which is an integer. The names are public so that Hour24Dao uses them for reads and
 * writes.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

public class Hour24Table implements TableSchema {

	public static String tableName = "Hour24_Weather";
	public static String cityCode = "city_code";
	public static String cityName = "city_name";
	public static String predictTime = "predict_time";
	public static String liveTemp = "live_temp";
	public static String feelTemp = "feel_temp";
	public static String weatherPhen = "weather_phen";
	public static String whichHour = "which_hour";
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// A plain create table, so running it on a database that already has this table raises an
		// SQLite error.
		db.execSQL("create table " + tableName + " (" 
				+ cityCode + " text,"
				+ cityName + " text,"
				+ predictTime + " text, "
				+ liveTemp + " text, "
				+ feelTemp + " text, "
				+ weatherPhen + " text, "
				+ whichHour + " integer )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
