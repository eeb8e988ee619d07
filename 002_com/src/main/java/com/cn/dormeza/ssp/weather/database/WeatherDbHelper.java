/*
 * Supplies the concrete table list to SchemaHelper, so every WeatherDbHelper opens the same
 * database holding six weather tables, created in the order they are added below.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description：天气数据库
 *
 */
public final class WeatherDbHelper extends SchemaHelper {

	/**
	 * The list is static, built once when the class loads and shared by all helpers, so it is
	 * already filled when createTables runs during construction.
	 */
	private static List<TableSchema> tables = new ArrayList<TableSchema>();

	static {
		tables.add(new FiveDataTable());
		tables.add(new RealTimeTable());
		tables.add(new NineIndexTable());
		tables.add(new AirQualityTable());
		tables.add(new Hour24WeatherTable());
		tables.add(new WarnTable());
	}

	public WeatherDbHelper(Context context) {
		super(context);
	}

	@Override
	protected final List<TableSchema> createTables() {
		return tables;
	}

}
