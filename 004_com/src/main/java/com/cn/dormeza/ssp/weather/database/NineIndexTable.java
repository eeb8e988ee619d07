/*
 * Declares the twelve column names of the life-index table: city code, city name, predict time and
 * nine index columns. It creates the table with every column typed as text. The names are public
 * so that NineIndexDao reads and writes through them.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

public class NineIndexTable implements TableSchema {
	
	public static String tableName = "NineIndex";
	public static String cityCode = "city_code";
	public static String cityName = "city_name";
	public static String predictTime = "predict_time";
	public static String dressIndex = "dress_index";
	public static String fishIndex = "fish_index";
	public static String coldIndex = "cold_index";
	public static String dryingIndex = "drying_index";
	public static String makeupIndex = "makeup_index";
	/**
	 * The DAO refers to this field rather than the literal, so this spelling is the one that must
	 * match the table.
	 */
	public static String uvIndex = "uv_intendsity_index";
	public static String carWashIndex = "car_wash_index";
	public static String sportsIndex = "sports_index";
	public static String umbrellaIndex = "umbrella_index";
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// A plain create table, so running it where the table already exists raises an SQLite
		// error.
		db.execSQL("create table " + tableName + " (" 
				+ cityCode + " text,"
				+ cityName + " text,"
				+ predictTime + " text, "
				+ dressIndex + " text, "
				+ fishIndex + " text, "
				+ coldIndex + " text, "
				+ dryingIndex + " text, "
				+ makeupIndex + " text, "
				+ uvIndex + " text, "
				+ carWashIndex + " text, "
				+ sportsIndex + " text, "
				+ umbrellaIndex + " text )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
