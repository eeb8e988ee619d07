/*
 * Reads and writes per-city, per-day forecast rows in the FiveData table, mapping each
 * ForecastDetail field to one column. The constructor opens a writable database through
 * WeatherDbHelper, all methods share that handle, and close() ends its use. Rows are told apart by
 * city_code, by the day number in is_witch_day and by the is_gps_city flag, and the queries select
 * on these and copy each row back with the same column-to-setter pairs that insert used.
 * clearGpsCity zeroes the flag on every row and updateGpsCity sets it for one city, so calling
 * them in that order leaves a single city flagged.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.bean.ForecastDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：数据库操作
 *
 */
public final class FiveDataDao {

	WeatherDbHelper dbHelper = null;
	SQLiteDatabase database = null;
	String tableName = "FiveData";

	public FiveDataDao(Context context) {
		dbHelper = new WeatherDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * 插入数据
	 */
	public final void insert(ForecastDetail detail) {
		// No existing-row check is made, so a second insert for the same city and day adds another
		// row.
		ContentValues values = new ContentValues();
		values.put("city_code", detail.getForecastDate());
		values.put("city_name", detail.getWeekDay());
		values.put("d_weather_phen", detail.getTempHigh());
		values.put("n_weather_phen", detail.getTempLow());
		values.put("d_wind_power", detail.getWindPower());
		values.put("n_wind_power", detail.getHumidity());
		values.put("d_wind_direction", detail.getPressure());
		values.put("n_wind_direction", detail.getVisibility());
		// is_witch_day receives getAqi(); the queries treat this integer column as the day number,
		// using 1 in queryAll and queryGpsCity and 2 in the day-2 queries.
		values.put("is_witch_day", detail.getAqi());
		values.put("f_date", detail.getSunset());
		values.put("f_holiday", detail.getMoonrise());
		values.put("traditional_calendar", detail.getMoonset());
		values.put("week", detail.getAirQuality());
		values.put("f_sunrise", detail.getPm10());
		values.put("f_sunset", detail.getTip());
		values.put("max_temp", detail.getUvIndex());
		values.put("min_temp", detail.getSunrise());
		// is_gps_city receives getTemperatureCode(); the GPS queries look for the value 1.
		values.put("is_gps_city", detail.getTemperatureCode());
		database.insert(tableName, null, values);
	}

	/**
	 * 查询 is_witch_day 为 1 的所有数据
	 */
	public final List<ForecastDetail> queryAll() {
		List<ForecastDetail> detailList = null;

		// Only rows with day number 1 are returned, giving one entry for each such row across all
		// cities.
		String sql = "SELECT * FROM " + tableName + " where is_witch_day = 1";
		Cursor cursor = database.rawQuery(sql, new String[] {});

		// The result is null only when no cursor comes back; an empty table gives an empty list.
		if (cursor != null) {
			detailList = new ArrayList<ForecastDetail>();
			while (cursor.moveToNext()) {
				ForecastDetail detail = new ForecastDetail();
				detail.setForecastDate(cursor.getString(cursor.getColumnIndex("city_code")));
				detail.setWeekDay(cursor.getString(cursor.getColumnIndex("city_name")));
				detail.setTempHigh(cursor.getString(cursor.getColumnIndex("d_weather_phen")));
				detail.setTempLow(cursor.getString(cursor.getColumnIndex("n_weather_phen")));
				detail.setWindPower(cursor.getString(cursor.getColumnIndex("d_wind_power")));
				detail.setHumidity(cursor.getString(cursor.getColumnIndex("n_wind_power")));
				detail.setPressure(cursor.getString(cursor.getColumnIndex("d_wind_direction")));
				detail.setVisibility(cursor.getString(cursor.getColumnIndex("n_wind_direction")));
				// The two integer columns are read with getInt and all other columns with
				// getString.
				detail.setAqi(cursor.getInt(cursor.getColumnIndex("is_witch_day")));
				detail.setSunset(cursor.getString(cursor.getColumnIndex("f_date")));
				detail.setMoonrise(cursor.getString(cursor.getColumnIndex("f_holiday")));
				detail.setMoonset(cursor.getString(cursor.getColumnIndex("traditional_calendar")));
				detail.setAirQuality(cursor.getString(cursor.getColumnIndex("week")));
				detail.setPm10(cursor.getString(cursor.getColumnIndex("f_sunrise")));
				detail.setTip(cursor.getString(cursor.getColumnIndex("f_sunset")));
				detail.setUvIndex(cursor.getString(cursor.getColumnIndex("max_temp")));
				detail.setSunrise(cursor.getString(cursor.getColumnIndex("min_temp")));
				detail.setTemperatureCode(cursor.getInt(cursor.getColumnIndex("is_gps_city")));
				detailList.add(detail);
			}
			cursor.close();
		}
		return detailList;
	}

	/**
	 * 更新数据库
	 */
	public final void update(ContentValues values, String cityCode, String WitchDay) {
		// The caller supplies the columns and values to change, and WitchDay is bound as text;
		// SQLite applies the column's integer affinity to it, so "2" matches a stored 2.
		database.update(tableName, values, "city_code = ? and is_witch_day = ?",
				new String[] { cityCode, WitchDay });
	}

	/**
	 * 更新gps城市
	 */
	public final void updateGpsCity(String cityCode) {
		ContentValues values = new ContentValues();
		// The flag is set on every day row of this city and left as it is for other cities.
		values.put("is_gps_city", 1);
		database.update(tableName, values, "city_code = ? ", new String[] { cityCode });
	}

	/**
	 * 根据城市编码和天数查询
	 */
	public final ForecastDetail queryByCityAndDay(String cityCode, int witchDay) {
		// witchDay is joined into the SQL as a number while cityCode is bound, so for city "X" and
		// day 3 the query ends in "city_code = ? and is_witch_day = 3".
		String sql = "SELECT * FROM " + tableName + " where city_code = ? and is_witch_day = " + witchDay;
		Cursor cursor = database.rawQuery(sql, new String[] { cityCode });
		// One object is reused for every row, so when several rows match, the last row's values
		// are the ones returned.
		ForecastDetail detail = new ForecastDetail();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				detail.setForecastDate(cursor.getString(cursor.getColumnIndex("city_code")));
				detail.setWeekDay(cursor.getString(cursor.getColumnIndex("city_name")));
				detail.setTempHigh(cursor.getString(cursor.getColumnIndex("d_weather_phen")));
				detail.setTempLow(cursor.getString(cursor.getColumnIndex("n_weather_phen")));
				detail.setWindPower(cursor.getString(cursor.getColumnIndex("d_wind_power")));
				detail.setHumidity(cursor.getString(cursor.getColumnIndex("n_wind_power")));
				detail.setPressure(cursor.getString(cursor.getColumnIndex("d_wind_direction")));
				detail.setVisibility(cursor.getString(cursor.getColumnIndex("n_wind_direction")));
				detail.setAqi(cursor.getInt(cursor.getColumnIndex("is_witch_day")));
				detail.setSunset(cursor.getString(cursor.getColumnIndex("f_date")));
				detail.setMoonrise(cursor.getString(cursor.getColumnIndex("f_holiday")));
				detail.setMoonset(cursor.getString(cursor.getColumnIndex("traditional_calendar")));
				detail.setAirQuality(cursor.getString(cursor.getColumnIndex("week")));
				detail.setPm10(cursor.getString(cursor.getColumnIndex("f_sunrise")));
				detail.setTip(cursor.getString(cursor.getColumnIndex("f_sunset")));
				detail.setUvIndex(cursor.getString(cursor.getColumnIndex("max_temp")));
				detail.setSunrise(cursor.getString(cursor.getColumnIndex("min_temp")));
				detail.setTemperatureCode(cursor.getInt(cursor.getColumnIndex("is_gps_city")));
			}
			cursor.close();
		}
		// A match count of zero returns null instead of the empty ForecastDetail built above.
		if (cursor.getCount() <= 0) {
			return null;
		} else {
			return detail;
		}
	}

	/**
	 * 清除GPS城市标记
	 */
	public final void clearGpsCity() {
		ContentValues values = new ContentValues();
		values.put("is_gps_city", 0);
		// A null where clause applies the change to every row in the table, and the argument array
		// is empty because there are no placeholders.
		database.update(tableName, values, null, new String[] {});
	}

	/**
	 * 删除城市
	 */
	public final void deleteByCity(String cityCode) {
		// Removes every day row stored for the city.
		database.delete(tableName, "city_code=?", new String[] { cityCode });
	}

	/**
	 * 查找GPS城市
	 */
	public final String queryGpsCity() {
		String cityCode = null;
		// Only the day-1 row of a flagged city is considered; if several cities are flagged, the
		// code of the first row returned is used.
		String sql = "SELECT * FROM " + tableName + " WHERE is_gps_city = 1 and is_witch_day = 1";
		Cursor cursor = database.rawQuery(sql, new String[] {});

		if (cursor != null) {
			// The count is checked before moveToFirst, so an empty result leaves cityCode as null.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				cityCode = cursor.getString(cursor.getColumnIndex("city_code"));
			}
			cursor.close();
		}
		return cityCode;
	}

	/**
	 * 查找城市编码
	 */
	public final String queryCityCode(String cityCode) {
		String cityCode2 = null;

		// Any day row for the city counts as a match; the method returns the given code when one
		// exists and null otherwise.
		String sql = "SELECT city_code FROM " + tableName + " where city_code =? ";
		Cursor cursor = database.rawQuery(sql, new String[] { cityCode });

		if (cursor != null) {
			if (cursor.moveToNext()) {
				cityCode2 = cursor.getString(cursor.getColumnIndex("city_code"));
			}
			cursor.close();
		}
		return cityCode2;
	}

	/**
	 * 查找GPS城市第二天的信息
	 */
	public final ForecastDetail queryGpsCityDay2() {
		// Selects the day-2 row of the flagged city; as in queryByCityAndDay, the last matching
		// row wins and no match returns null.
		String sql = "SELECT * FROM " + tableName + " WHERE is_gps_city = 1 and is_witch_day = 2";
		Cursor cursor = database.rawQuery(sql, new String[] {});
		ForecastDetail detail = new ForecastDetail();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				detail.setForecastDate(cursor.getString(cursor.getColumnIndex("city_code")));
				detail.setWeekDay(cursor.getString(cursor.getColumnIndex("city_name")));
				detail.setTempHigh(cursor.getString(cursor.getColumnIndex("d_weather_phen")));
				detail.setTempLow(cursor.getString(cursor.getColumnIndex("n_weather_phen")));
				detail.setWindPower(cursor.getString(cursor.getColumnIndex("d_wind_power")));
				detail.setHumidity(cursor.getString(cursor.getColumnIndex("n_wind_power")));
				detail.setPressure(cursor.getString(cursor.getColumnIndex("d_wind_direction")));
				detail.setVisibility(cursor.getString(cursor.getColumnIndex("n_wind_direction")));
				detail.setAqi(cursor.getInt(cursor.getColumnIndex("is_witch_day")));
				detail.setSunset(cursor.getString(cursor.getColumnIndex("f_date")));
				detail.setMoonrise(cursor.getString(cursor.getColumnIndex("f_holiday")));
				detail.setMoonset(cursor.getString(cursor.getColumnIndex("traditional_calendar")));
				detail.setAirQuality(cursor.getString(cursor.getColumnIndex("week")));
				detail.setPm10(cursor.getString(cursor.getColumnIndex("f_sunrise")));
				detail.setTip(cursor.getString(cursor.getColumnIndex("f_sunset")));
				detail.setUvIndex(cursor.getString(cursor.getColumnIndex("max_temp")));
				detail.setSunrise(cursor.getString(cursor.getColumnIndex("min_temp")));
				detail.setTemperatureCode(cursor.getInt(cursor.getColumnIndex("is_gps_city")));
			}
			cursor.close();
		}
		if (cursor.getCount() <= 0) {
			return null;
		} else {
			return detail;
		}
	}

	/**
	 * 根据城市查询所有的数据
	 */
	public final List<ForecastDetail> queryAllByCity(String cityCode) {
		// The list is created before querying, so a city with no rows gives an empty list, never
		// null.
		List<ForecastDetail> detailList = new ArrayList<ForecastDetail>();
		String[] selectionArgs = { cityCode };
		String sql = "SELECT * FROM FiveData where city_code = ?";
		// No ORDER BY is used, so the days come back in whatever order SQLite returns them.
		Cursor cursor = database.rawQuery(sql, selectionArgs);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				ForecastDetail detail = new ForecastDetail();
				detail.setForecastDate(cursor.getString(cursor.getColumnIndex("city_code")));
				detail.setWeekDay(cursor.getString(cursor.getColumnIndex("city_name")));
				detail.setTempHigh(cursor.getString(cursor.getColumnIndex("d_weather_phen")));
				detail.setTempLow(cursor.getString(cursor.getColumnIndex("n_weather_phen")));
				detail.setWindPower(cursor.getString(cursor.getColumnIndex("d_wind_power")));
				detail.setHumidity(cursor.getString(cursor.getColumnIndex("n_wind_power")));
				detail.setPressure(cursor.getString(cursor.getColumnIndex("d_wind_direction")));
				detail.setVisibility(cursor.getString(cursor.getColumnIndex("n_wind_direction")));
				detail.setAqi(cursor.getInt(cursor.getColumnIndex("is_witch_day")));
				detail.setSunset(cursor.getString(cursor.getColumnIndex("f_date")));
				detail.setMoonrise(cursor.getString(cursor.getColumnIndex("f_holiday")));
				detail.setMoonset(cursor.getString(cursor.getColumnIndex("traditional_calendar")));
				detail.setAirQuality(cursor.getString(cursor.getColumnIndex("week")));
				detail.setPm10(cursor.getString(cursor.getColumnIndex("f_sunrise")));
				detail.setTip(cursor.getString(cursor.getColumnIndex("f_sunset")));
				detail.setUvIndex(cursor.getString(cursor.getColumnIndex("max_temp")));
				detail.setSunrise(cursor.getString(cursor.getColumnIndex("min_temp")));
				detail.setTemperatureCode(cursor.getInt(cursor.getColumnIndex("is_gps_city")));
				detailList.add(detail);
			}
			cursor.close();
		}
		return detailList;
	}

	/**
	 * 根据城市查询第二天的天气
	 */
	public final ForecastDetail queryDay2ByCity(String cityCode) {
		ForecastDetail detail = null;

		String[] selectionArgs = { cityCode };
		// The day number is fixed at 2 in the SQL, and only cityCode is bound.
		String sql = "SELECT * FROM FiveData where city_code = ? and is_witch_day = 2";
		Cursor cursor = database.rawQuery(sql, selectionArgs);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				// detail stays null until a row is read, and a fresh object is made for each row,
				// so the last matching row is returned.
				detail = new ForecastDetail();
				detail.setForecastDate(cursor.getString(cursor.getColumnIndex("city_code")));
				detail.setWeekDay(cursor.getString(cursor.getColumnIndex("city_name")));
				detail.setTempHigh(cursor.getString(cursor.getColumnIndex("d_weather_phen")));
				detail.setTempLow(cursor.getString(cursor.getColumnIndex("n_weather_phen")));
				detail.setWindPower(cursor.getString(cursor.getColumnIndex("d_wind_power")));
				detail.setHumidity(cursor.getString(cursor.getColumnIndex("n_wind_power")));
				detail.setPressure(cursor.getString(cursor.getColumnIndex("d_wind_direction")));
				detail.setVisibility(cursor.getString(cursor.getColumnIndex("n_wind_direction")));
				detail.setAqi(cursor.getInt(cursor.getColumnIndex("is_witch_day")));
				detail.setSunset(cursor.getString(cursor.getColumnIndex("f_date")));
				detail.setMoonrise(cursor.getString(cursor.getColumnIndex("f_holiday")));
				detail.setMoonset(cursor.getString(cursor.getColumnIndex("traditional_calendar")));
				detail.setAirQuality(cursor.getString(cursor.getColumnIndex("week")));
				detail.setPm10(cursor.getString(cursor.getColumnIndex("f_sunrise")));
				detail.setTip(cursor.getString(cursor.getColumnIndex("f_sunset")));
				detail.setUvIndex(cursor.getString(cursor.getColumnIndex("max_temp")));
				detail.setSunrise(cursor.getString(cursor.getColumnIndex("min_temp")));
				detail.setTemperatureCode(cursor.getInt(cursor.getColumnIndex("is_gps_city")));
			}
			cursor.close();
		}
		// When no rows match, null is returned.
		if (cursor.getCount() <= 0) {
			return null;
		}
		return detail;
	}

	/**
	 * 关闭数据库
	 */
	public final void close() {
		// The database is closed first and then the helper that opened it.
		database.close();
		dbHelper.close();
	}
}
