/*
 * Defines the AirQuality table: static strings name the table and its fifteen columns, and
 * createTable builds one CREATE TABLE statement from them with every column typed text.
 * AirQualityDao repeats these names as literals, so renaming a column here without changing that
 * DAO breaks its inserts and queries.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * @description：空气质量数据库表
 *
 */
public final class AirQualityTable implements TableSchema {

	public static String tableName = "AirQuality"; // 表名

	public static String cityCode = "city_code"; // 城市编码
	public static String cityName = "city_name"; // 城市名称
	public static String predictTime = "predict_time"; // 预测时间
	public static String pm25 = "pm_25"; // pm25
	public static String aqi = "aqi"; // aqi
	public static String pm10 = "pm_10"; // pm10
	public static String so2 = "so_2"; // SO2
	public static String no2 = "no_2"; // NO2
	public static String co = "co"; // CO
	public static String o3 = "o3"; // O3
	public static String polluteGrade = "pollute_grade"; // 污染等级
	public static String gradeColor = "grade_color"; // 等级颜色
	public static String effect = "effect"; // 影响
	public static String advise = "advise"; // 建议
	public static String aqiRank = "aqi_rank"; // AQI排名

	@Override
	public final void createTable(SQLiteDatabase sqLiteDatabase) {
		// No primary key or unique constraint is declared, so several rows may share a city_code;
		// the statement runs only when SchemaHelper creates a new database file.
		sqLiteDatabase.execSQL("create table " + tableName + " (" + cityCode + " text," + cityName + " text,"
				+ predictTime + " text, " + pm25 + " text, " + aqi + " text, " + pm10 + " text, " + so2 + " text, " + no2
				+ " text, " + co + " text, " + o3 + " text, " + polluteGrade + " text, " + gradeColor + " text, "
				+ effect + " text, " + advise + " text, " + aqiRank + " text )");
	}

}
