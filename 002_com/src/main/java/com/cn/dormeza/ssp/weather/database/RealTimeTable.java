/*
 * Names the RealTime table and its seven text columns and creates the table on request.
 * RealTimeDao builds its SQL from these same names.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

public final class RealTimeTable implements TableSchema {

	public static String tableName = "RealTime";
	
	public static String cityCodeColumn = "city_code";
	public static String cityNameColumn = "city_name";
	public static String predictTimeColumn = "predict_time";
	public static String liveTempColumn = "live_temp";
	public static String feelTempColumn = "feel_temp";
	public static String humidityColumn = "humidity";
	public static String weatherPhenColumn = "weather_phen";
	
	@Override
	public final void createTable(SQLiteDatabase database) {
		// The column order here differs from the order the DAO fills them, which does not matter
		// because values are put by name. No key is declared.
		database.execSQL("create table " + tableName + " (" + cityCodeColumn
				+ " text," + cityNameColumn + " text," + predictTimeColumn
				+ " text, " + liveTempColumn + " text, " + feelTempColumn
				+ " text, " + humidityColumn + " text, "
				+ weatherPhenColumn + " text" + " )");
	}
}
