/*
 * Names the RealTime table and its columns and creates it with seven text columns and no key or
 * constraint.
 */
package com.cn.dormeza.ssp.weather.sql;

import android.database.sqlite.SQLiteDatabase;

public class RealTimeTable implements Table {
	public static String TNAME = "RealTime";
	public static String CITY_CODE = "city_code";
	public static String CITY_NAME = "city_name";
	public static String PREDICT_TIME = "predict_time"; // 预报时间
	public static String LIVE_TEMP = "live_temp"; // 实况温度
	public static String FEEL_TEMP = "feel_temp"; // 体感温度
	public static String HUMIDITY = "humidity"; // 湿度
	public static String WEATHER_PHEN = "weather_phen"; // 天气现象

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because every column is text, temperatures and humidity are stored and read back as
		// strings; these names must match the literals RealTimeEdit uses.
		db.execSQL("create table " + TNAME + " (" 
				+ CITY_CODE + " text," 				// 城市代码--
				+ CITY_NAME + " text,"				// 城市名称-- 
				+ PREDICT_TIME + " text, "			// 预报时间--
				+ LIVE_TEMP + " text, "				// 实况温度
				+ FEEL_TEMP + " text, "				// 体感温度
				+ HUMIDITY + " text, "				// 湿度
				+ WEATHER_PHEN + " text )"			// 天气现象--
				);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
