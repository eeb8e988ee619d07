/*
 * Defines the FiveData forecast table: static strings hold the table and column names, and
 * createTable joins them into one CREATE TABLE statement. All columns are text except is_witch_day
 * and is_gps_city, which are integer, matching the numeric comparisons and getInt reads in
 * FiveDataDao. That DAO writes the same names as literals, so both must change together.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 五日天气表
 *
 */
public final class FiveDataTable implements TableSchema {

	public static String tableName = "FiveData"; // 表名

	public static String cityCode = "city_code"; // 城市编码
	public static String cityName = "city_name"; // 城市名称
	public static String dWeatherPhen = "d_weather_phen"; // 白天天气现象
	public static String nWeatherPhen = "n_weather_phen"; // 晚间天气现象
	public static String dWindPower = "d_wind_power"; // 白天风力
	public static String nWindPower = "n_wind_power"; // 晚间风力
	public static String dWindDirection = "d_wind_direction"; // 白天风向
	public static String nWindDirection = "n_wind_direction"; // 晚间风向
	public static String maxTemp = "max_temp"; // 最高温度
	public static String minTemp = "min_temp"; // 最低温度
	/**
	 * Holds the day number that FiveDataDao filters on, using 1 and 2 in its queries.
	 */
	public static String isWitchDay = "is_witch_day"; // 第几天

	public static String fDate = "f_date"; // 日期
	public static String fHoliday = "f_holiday"; // 节假日
	public static String traditionalCalendar = "traditional_calendar";// 阴历
	public static String week = "week"; // 星期
	public static String fSunrise = "f_sunrise"; // 日升
	public static String fSunset = "f_sunset"; // 日落
	/**
	 * Set to 1 for the GPS city by updateGpsCity and reset to 0 on every row by clearGpsCity.
	 */
	public static String isGpsCity = "is_gps_city"; // 是否为GPS城市

	// 创建数据表
	@Override
	public final void createTable(SQLiteDatabase sqLiteDatabase) {
		// No key or unique constraint is declared; the statement runs once, when SchemaHelper
		// creates the database file.
		sqLiteDatabase.execSQL("create table " + tableName + " (" + cityCode + " text," + cityName + " text,"
				+ dWeatherPhen + " text, " + nWeatherPhen + " text, " + dWindPower + " text, " + nWindPower + " text, "
				+ dWindDirection + " text, " + nWindDirection + " text, " + maxTemp + " text, " + minTemp + " text, "
				+ isWitchDay + " integer, " + fDate + " text, " + fHoliday + " text, " + traditionalCalendar + " text, "
				+ week + " text, " + fSunrise + " text, " + fSunset + " text, " + isGpsCity + " integer )");
	}

}
