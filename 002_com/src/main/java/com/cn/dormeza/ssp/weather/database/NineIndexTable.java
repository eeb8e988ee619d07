/*
 * Describes the NineIndex table: its name, the twelve column names NineIndexDao uses and the
 * statement that creates it.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

public final class NineIndexTable implements TableSchema {
	
	public static String tableName = "NineIndex";
	
	public static String cityCodeColumn = "city_code";
	public static String cityNameColumn = "city_name";
	public static String predictTimeColumn = "predict_time";
	public static String dressIndexColumn = "dress_index";
	public static String fishIndexColumn = "fish_index";
	public static String coldIndexColumn = "cold_index";
	public static String dryingIndexColumn = "drying_index";
	public static String makeupIndexColumn = "makeup_index";
	/**
	 * This exact spelling is the stored column name, so changing it would no longer match tables
	 * already created with it.
	 */
	public static String uvIndexColumn = "uv_intendsity_index";
	public static String carWashIndexColumn = "car_wash_index";
	public static String sportsIndexColumn = "sports_index";
	public static String umbrellaIndexColumn = "umbrella_index";
	
	@Override
	public final void createTable(SQLiteDatabase database) {
		// All twelve columns are text and no key is declared, so the DAO's update touches every
		// row that shares a city_code.
		database.execSQL("create table " + tableName + " (" + cityCodeColumn
				+ " text," + cityNameColumn + " text," + predictTimeColumn
				+ " text, " + dressIndexColumn + " text, " + fishIndexColumn
				+ " text, " + coldIndexColumn + " text, " + dryingIndexColumn
				+ " text, " + makeupIndexColumn + " text, "
				+ uvIndexColumn + " text, " + carWashIndexColumn + " text, "
				+ sportsIndexColumn + " text, " + umbrellaIndexColumn
				+ " text" + " )");
	}
	
}
