/*
 * Defines the Warn table name, its seven text column names and the create statement built from
 * them.
 */
package com.cn.dormeza.ssp.weather.database;

import android.database.sqlite.SQLiteDatabase;

public final class WarnTable implements TableSchema {
	
	public static String tableName = "Warn";
	
	public static String cityCodeColumn = "city_code";
	public static String predictTimeColumn = "predict_time";
	public static String warnStatusColumn = "warn_status";
	public static String warnCityColumn = "warn_city";
	public static String warnGradeColumn = "warn_grade";
	public static String warnTitleColumn = "warn_title";
	public static String warnContentColumn = "warn_content";
	
	@Override
	public final void createTable(SQLiteDatabase database) {
		// Unlike the other tables, this one has no city_name column. city_code comes first, and no
		// key or constraint is declared.
		database.execSQL("create table " + tableName + " (" + cityCodeColumn
				+ " text," + predictTimeColumn
				+ " text, " + warnStatusColumn + " text, " + warnCityColumn + " text, "
				+ warnGradeColumn + " text, " + warnTitleColumn
				+ " text, " + warnContentColumn + " text" + " )");
	}
}
