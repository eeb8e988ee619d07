/*
 * Holds the Hour24_Weather table name, its seven column names and the statement that creates the
 * table. Hour24WeatherDao builds its SQL from these same static names.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

public final class Hour24WeatherTable implements TableSchema {

	public static String tableName = "Hour24_Weather";
	
	public static String cityCodeColumn = "city_code";
	public static String cityNameColumn = "city_name";
	public static String predictTimeColumn = "predict_time";
	public static String liveTempColumn = "live_temp";
	public static String feelTempColumn = "feel_temp";
	public static String weatherPhenColumn = "weather_phen";
	public static String whichHourColumn = "which_hour";
	
	@Override
	public final void createTable(SQLiteDatabase database) {
		// Six text columns plus an integer which_hour. No key or constraint is declared, so
		// duplicate rows are allowed.
		database.execSQL("create table " + tableName + " (" + cityCodeColumn
				+ " text," + cityNameColumn + " text," + predictTimeColumn
				+ " text, " + liveTempColumn + " text, " + feelTempColumn
				+ " text, " + weatherPhenColumn + " text, " + whichHourColumn + " integer )");
	}
}
