/*
 * Supplies BaseDbHelper with the six table schemas of the weather database, so every DAO that
 * builds this helper opens the same file containing all six tables.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：天气数据库助手类 
 * 功能说明：本类通过继承BaseDbHelper类来提供天气数据库中所有表的描述
 */
public class WeatherDbHelper extends BaseDbHelper {
	
	/** 表描述类 */
	private static List<TableSchema> tableSchemas = new ArrayList<TableSchema>();
	
	static {
		// The static list is filled once when the class loads and is shared by all instances. Add
		// order is the order onCreate creates the tables in.
		tableSchemas.add(new FiveDataTable());
		tableSchemas.add(new RealTimeTable());
		tableSchemas.add(new NineIndexTable());
		tableSchemas.add(new AirQualityTable());
		tableSchemas.add(new Hour24Table());
		tableSchemas.add(new WarnTable());
	}
	
	/**
	 * 
	    方法描述：构造函数
	 * @param context
	 */
	public WeatherDbHelper(Context context) {
		super(context);
	}
	
	@Override
	protected List<TableSchema> createTables() {
		// Returns the shared static list, which is already filled when the base constructor calls
		// this method.
		return tableSchemas;
	}

}
