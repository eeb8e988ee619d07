/*
 * Stores and reads per-city forecast slices in the Hour24_Weather table. Each instance gets its
 * own writable database from WeatherDbHelper in the constructor, and every method uses that handle
 * until close. Columns are filled from DayForecast properties whose names differ from the columns:
 * city_code from tempDesc, city_name from windDesc, predict_time from dateText, live_temp from
 * sunTime, feel_temp from moonTime and weather_phen from imageUrl. The queries read the same
 * pairing back and put which_hour into pageCount.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.bean.DayForecast;

import java.util.ArrayList;
import java.util.List;

public final class Hour24WeatherDao {

	WeatherDbHelper dbHelper = null;
	SQLiteDatabase database = null;
	String tableName = Hour24WeatherTable.tableName;
	
	public Hour24WeatherDao(Context context)
	{
		dbHelper = new WeatherDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}
	
	// 插入一条记录
	@SuppressWarnings("boxing")
	public final void insert(DayForecast info,int which_hour) {
		ContentValues values = new ContentValues();
		values.put(Hour24WeatherTable.cityCodeColumn, info.getTempDesc());
		values.put(Hour24WeatherTable.cityNameColumn, info.getWindDesc());
		values.put(Hour24WeatherTable.predictTimeColumn, info.getDateText());
		values.put(Hour24WeatherTable.liveTempColumn, info.getSunTime());
		values.put(Hour24WeatherTable.feelTempColumn, info.getMoonTime());
		values.put(Hour24WeatherTable.weatherPhenColumn, info.getImageUrl());
		values.put(Hour24WeatherTable.whichHourColumn, which_hour);
		
		database.insert(tableName, null, values);
	}
	
	// 根据城市编号查询
	public final List<DayForecast> queryByCityCode(String cityCode) {

		// Returns an empty list when the city has no rows, and null only if rawQuery gave no
		// cursor.
		String sql = "SELECT * FROM " + tableName + " where city_code = ?";
		Cursor cursor = database.rawQuery(sql, new String[] { cityCode });
		List<DayForecast> cityList = null;
		
		if (cursor != null) {
			cityList = new ArrayList<DayForecast>();
			// moveToNext starts from the before-first position, so it visits every row, including
			// the first.
			while (cursor.moveToNext()) {
				DayForecast dayForecast = new DayForecast();
				dayForecast.setTempDesc(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.cityCodeColumn)));
				dayForecast.setWindDesc(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.cityNameColumn)));
				dayForecast.setDateText(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.predictTimeColumn)));
				dayForecast.setSunTime(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.liveTempColumn)));
				dayForecast.setMoonTime(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.feelTempColumn)));
				dayForecast.setImageUrl(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.weatherPhenColumn)));
				dayForecast.setPageCount(cursor.getInt(cursor.getColumnIndex(Hour24WeatherTable.whichHourColumn)));
				
				cityList.add(dayForecast);
			}
			cursor.close();
		}
		return cityList;
	}
	
	// 查询所有 which_hour 为 1 的预报
	public final List<DayForecast> queryHourOneForecasts() {
		
		// Selects the rows of every city whose which_hour is 1, not just one city's.
		String sql = "SELECT * FROM " + tableName + " WHERE which_hour = 1";
		Cursor cursor = database.rawQuery(sql, new String[] {});
		List<DayForecast> cityList = null;
		
		if (cursor != null) {
			cityList = new ArrayList<DayForecast>();
			while (cursor.moveToNext()) {
				DayForecast dayForecast = new DayForecast();
				dayForecast.setTempDesc(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.cityCodeColumn)));
				dayForecast.setWindDesc(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.cityNameColumn)));
				dayForecast.setDateText(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.predictTimeColumn)));
				dayForecast.setSunTime(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.liveTempColumn)));
				dayForecast.setMoonTime(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.feelTempColumn)));
				dayForecast.setImageUrl(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.weatherPhenColumn)));
				dayForecast.setPageCount(cursor.getInt(cursor.getColumnIndex(Hour24WeatherTable.whichHourColumn)));
				
				cityList.add(dayForecast);
			}
			cursor.close();
		}
		return cityList;
	}
	
	@SuppressWarnings("boxing")
	public final void update(DayForecast info,int which_hour)
	{
		ContentValues values = new ContentValues();

		values.put(Hour24WeatherTable.cityCodeColumn, info.getTempDesc());
		values.put(Hour24WeatherTable.cityNameColumn, info.getWindDesc());
		values.put(Hour24WeatherTable.predictTimeColumn, info.getDateText());
		values.put(Hour24WeatherTable.liveTempColumn, info.getSunTime());
		values.put(Hour24WeatherTable.feelTempColumn, info.getMoonTime());
		values.put(Hour24WeatherTable.weatherPhenColumn, info.getImageUrl());
		// which_hour is put as text, so 3 becomes "3". The column's integer affinity lets SQLite
		// store it as 3.
		values.put(Hour24WeatherTable.whichHourColumn, "" + which_hour);

		// Rows are matched on both the city code, taken from tempDesc, and the hour. If none
		// match, nothing is written, because update never inserts.
		String where = Hour24WeatherTable.cityCodeColumn + " = ? and " + Hour24WeatherTable.whichHourColumn + " = ?";
		String[] args = new String[] { info.getTempDesc(), "" +which_hour};

		database.update(tableName, values, where, args);
	}
	
	// 根据城市编号删除该城市的24小时分段预报
	public final void deleteByCityCode(String cityCode) {
		// Removes every hour row for the city in one call.
		database.delete(tableName, "city_code=?", new String[] { cityCode });
	}
	
	// Search the city code is there
	public final String findCityCode(String cityCode) {

		String city_code = null;
		String sql = "SELECT city_code FROM " + tableName + " where city_code =? ";
		Cursor cursor = database.rawQuery(sql, new String[] { cityCode });

		if (cursor != null) {

			// Returns the given code when at least one row has it and null otherwise, so the
			// method works as an existence check.
			if (cursor.moveToNext()) {
				city_code = cursor.getString(cursor.getColumnIndex("city_code"));
			}
			cursor.close();
		}
		return city_code;
	}
	
	// 关闭数据库连接
	public final void close() {
		// Both the database and the helper belong to this instance; the database is closed first.
		database.close();
		dbHelper.close();
	}
}
