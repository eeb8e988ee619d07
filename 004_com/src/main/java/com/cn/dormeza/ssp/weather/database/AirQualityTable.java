/*
 * Describes the AirQuality table for the shared helper. The static column names are what
 * AirQualityDao uses to build its SQL and ContentValues, and onCreate turns the same names into
 * the CREATE TABLE statement.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 类描述：数据库AirQuality表的内容包括城市编码、城市名、预报时间、
 *          PM2.5、空气污染指数、PM10、SO2、NO2、一氧化碳、臭氧、
 *          空气污染指数等级、等级颜色标识、影响、建议、AQI排名
 * 功能说明：本类通过实现TableSchema接口来完成建表
 */
public class AirQualityTable implements TableSchema {
	
	/** 表名称 */
	public static String tableName = "AirQuality";
	/** 城市编码列 */
	public static String cityCodeColumn = "city_code";
	/** 城市名称列 */
	public static String cityNameColumn = "city_name";
	/** 预报时间列 */
	public static String predictTimeColumn = "predict_time";
	/** PM2.5列 */
	public static String pm25Column = "pm_25";
	/** 空气污染指数列 */
	public static String aqiColumn = "aqi";
	/** PM10列 */
	public static String pm10Column = "pm_10";
	/** SO2列 */
	public static String so2Column = "so_2";
	/** NO2列 */
	public static String no2Column = "no_2";
	/** 一氧化碳列 */
	public static String coColumn = "co";
	/** 臭氧列 */
	public static String o3Column = "o3";
	/** 空气污染指数等级列 */
	public static String pollutionGradeColumn = "pollute_grade";
	/** 空气污染指数等级颜色标识列 */
	public static String gradeColorColumn = "grade_color";
	/** 影响列 */
	public static String effectColumn = "effect";
	/** 建议列 */
	public static String adviseColumn = "advise";
	/** AQI排名列 */
	public static String aqiRankColumn = "aqi_rank";
	
	/**
	 * 创建表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the helper first creates the database file. Every column is typed text,
		// including the numeric readings. There is no primary key or uniqueness constraint, so
		// several rows may share a city_code. Changing a name here changes both this table and the
		// DAO queries, but an existing database keeps its old columns because onCreate does not
		// run again.
		db.execSQL("create table " + tableName
		        + " ("
		        + cityCodeColumn + " text,"
		        + cityNameColumn + " text,"
				+ predictTimeColumn + " text, "
				+ pm25Column + " text, "
				+ aqiColumn + " text, "
				+ pm10Column + " text, "
				+ so2Column + " text, "
				+ no2Column + " text, "
				+ coColumn + " text, "
				+ o3Column + " text, "
				+ pollutionGradeColumn + " text, "
				+ gradeColorColumn + " text, "
				+ effectColumn + " text, "
				+ adviseColumn + " text, "
				+ aqiRankColumn + " text "
				+ ")");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
