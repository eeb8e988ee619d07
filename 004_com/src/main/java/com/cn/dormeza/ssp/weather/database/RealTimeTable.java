/*
 * Declares the column names of the current-conditions table and creates it with seven text
 * columns. The names are public so that RealTimeDao reads and writes through them rather than
 * through literals.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

public class RealTimeTable implements TableSchema {
	
	public static String tableName = "RealTime";
	public static String cityCode = "city_code";// 区县
	public static String cityName = "city_name";// 城市名称
	public static String predictTime = "predict_time";// 预测时段
	public static String liveTemp = "live_temp";// 实况温度
	public static String feelTemp = "feel_temp";// 体感温度
	public static String humidity = "humidity";// 实况湿度
	public static String weatherPhen = "weather_phen";// 天气现象
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order in this statement does not matter to the DAO, which reads each column by
		// name.
		db.execSQL("create table " + tableName + " (" 
				+ cityCode + " text,"
				+ cityName + " text,"
				+ predictTime + " text, "
				+ liveTemp + " text, "
				+ feelTemp + " text, "
				+ humidity + " text, "
				+ weatherPhen + " text )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
