/*
 * Names the Warn table and its columns and creates it with seven text columns and no key, so one
 * city may have several rows.
 */
package com.cn.dormeza.ssp.weather.sql;

import android.database.sqlite.SQLiteDatabase;

public class WarnDataTable implements Table{
	public static String TNAME = "Warn";
	public static String CITY_CODE = "city_code";
	public static String PREDICT_TIME = "predict_time"; // 预报时间
	public static String WARN_STATUS = "warn_status";// 预警状态
	public static String WARN_CITY = "warn_city"; // 预警地区
	public static String WARN_GRADE = "warn_grade"; // 预警等级
	public static String WARN_TITLE = "warn_title"; // 预警标题
	public static String WARN_CONTENT = "warn_content"; // 预警内容
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		// WarnEdit looks up each column by name, so column order here is free, but the names must
		// match its literals.
		db.execSQL("create table " + TNAME + " (" 
				+ CITY_CODE + " text," 				// 城市代码--
				+ PREDICT_TIME + " text, "			// 预报时间--
				+ WARN_STATUS + " text, "			// 预警状态
				+ WARN_CITY + " text, "			    // 预警地区
				+ WARN_GRADE + " text, "			// 预警等级
				+ WARN_TITLE + " text, "			// 预警标题
				+ WARN_CONTENT + " text )"			// 预警内容--
				);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
}
