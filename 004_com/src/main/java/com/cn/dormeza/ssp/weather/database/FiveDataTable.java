/*
 * Describes the FiveData table for the shared helper. FiveDataDao builds all its SQL and
 * ContentValues from these static column names, and onCreate turns them into the CREATE TABLE
 * statement.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 类描述：数据库FiveData表的内容包括城市编码、城市名、白天天气现象代码、
 *          夜间天气现象代码、白天风力、夜间风力、白天风向、
 *          夜间风向、最高温度、最低温度、is_witch_day标识、
 *          预报日期、节日名称、农历、星期、
 *          太阳升起时间、太阳落下时间、是否gps定位的城市
 * 功能说明：本类通过实现TableSchema接口来完成建表
 */
public class FiveDataTable implements TableSchema {
	
	/** 表名称 */
	public static String tableName = "FiveData";
	/** 城市编码列 */
	public static String cityCodeColumn = "city_code";
	/** 城市名称列 */
	public static String cityNameColumn = "city_name";
	/** 白天天气现象代码列 */
	public static String dWeatherPhenColumn = "d_weather_phen";
	/** 夜间天气现象代码列 */
	public static String nWeatherPhenColumn = "n_weather_phen";
	/** 白天风力列 */
	public static String dWindPowerColumn = "d_wind_power";
	/** 夜间风力列 */
	public static String nWindPowerColumn = "n_wind_power";
	/** 白天风向列 */
	public static String dWindDirectionColumn = "d_wind_direction";
	/** 夜间风向列 */
	public static String nWindDirectionColumn = "n_wind_direction";
	/** 最高温度列 */
	public static String maxTempColumn = "max_temp";
	/** 最低温度列 */
	public static String minTempColumn = "min_temp";
	/** is_witch_day标识列 */
	public static String isWitchDayColumn = "is_witch_day";
	/** 预报日期列 */
	public static String fDateColumn = "f_date";
	/** 节日名称列 */
	public static String fHolidayColumn = "f_holiday";
	/** 农历列 */
	public static String traditionalCalendarColumn = "traditional_calendar";
	/** 星期列 */
	public static String weekColumn = "week"; 
	/** 太阳升起时间 */
	public static String fSunriseColumn = "f_sunrise";
	/** 太阳落下时间 */
	public static String fSunsetColumn = "f_sunset";
	/** 是否gps定位的城市 */
	public static String isGpsCityColumn = "is_gps_city";
	/**
	 * 创建表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created. Sixteen columns are text, and the two
		// flags, is_witch_day and is_gps_city, are integer, which is why FiveDataDao reads them
		// with getInt and filters them with literals such as = 1. There is no key, so nothing
		// prevents two rows with the same city code and is_witch_day. SELECT * returns columns in
		// the order given here, but the DAO looks columns up by name, so reordering them does not
		// affect it.
		db.execSQL("create table " + tableName
		        + " ("
		        + cityCodeColumn + " text,"
		        + cityNameColumn + " text,"
				+ dWeatherPhenColumn + " text, "
				+ nWeatherPhenColumn + " text, "
				+ dWindPowerColumn + " text, "
				+ nWindPowerColumn + " text, "
				+ dWindDirectionColumn + " text, "
				+ nWindDirectionColumn + " text, "
				+ maxTempColumn + " text, "
				+ minTempColumn + " text, "
				+ isWitchDayColumn + " integer, "
				+ fDateColumn + " text, "
				+ fHolidayColumn + " text, "
				+ traditionalCalendarColumn + " text, "
				+ weekColumn + " text, "
				+ fSunriseColumn + " text, "
				+ fSunsetColumn + " text, "
				+ isGpsCityColumn + " integer "
				+ ")");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
