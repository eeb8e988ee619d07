/*
 * Supplies AbstractDatabaseHelper with its table definitions. They come from one static list,
 * filled once when the class loads and shared by every helper instance.
 */
package com.cn.dormeza.ssp.weather.sql;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CommonDatabaseHelper extends AbstractDatabaseHelper {

	public CommonDatabaseHelper(Context context) {
		super(context);
	}

	private static List<Table> tables = new ArrayList<Table>();

	static {
		tables.add(new CityCardTable());
		tables.add(new RealTimeTable());
		tables.add(new NineIndexTable());
		tables.add(new AirQualityTable());
		tables.add(new Hour24WeatherTable());
		tables.add(new WarnDataTable());
	}

	@Override
	protected List<Table> getTables() {
		return tables;
	}

}
