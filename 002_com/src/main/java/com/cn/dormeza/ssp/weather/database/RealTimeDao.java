/*
 * Keeps current-weather rows per city in the RealTime table, using a writable database that the
 * constructor opens through WeatherDbHelper. HourlyForecast properties carry the values: city_code
 * from hourlyTime, city_name from hourlyTemp, live_temp from hourlyWind, feel_temp from
 * hourlyHumidity, humidity from hourlyPressure, weather_phen from hourlyDesc and predict_time from
 * hourlyIcon. Both queries map them back the same way, and update and findCityCode key on
 * hourlyTime as the city code.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.bean.HourlyForecast;

import java.util.ArrayList;
import java.util.List;

public final class RealTimeDao {

	WeatherDbHelper dbHelper = null;
	SQLiteDatabase database = null;
	String tableName = RealTimeTable.tableName;
	
	public RealTimeDao(Context context)
	{
		dbHelper = new WeatherDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}
	
	// 插入一条记录
	public final void insert(HourlyForecast info) {
		ContentValues values = new ContentValues();
		values.put(RealTimeTable.cityCodeColumn, info.getHourlyTime());
		values.put(RealTimeTable.cityNameColumn, info.getHourlyTemp());
		values.put(RealTimeTable.liveTempColumn, info.getHourlyWind());
		values.put(RealTimeTable.feelTempColumn, info.getHourlyHumidity());
		values.put(RealTimeTable.humidityColumn, info.getHourlyPressure());
		values.put(RealTimeTable.weatherPhenColumn, info.getHourlyDesc());
		values.put(RealTimeTable.predictTimeColumn, info.getHourlyIcon());
		
		// No key exists, so a second insert for the same city adds a second row.
		database.insert(tableName, null, values);
	}
	
	// 根据城市编号查询,只返回一条数据
	public final HourlyForecast queryByCityCode(String cityCode) {

		String sql = "SELECT * FROM " + tableName + " where city_code = ?";
		Cursor cursor = database.rawQuery(sql, new String[] { cityCode });
		HourlyForecast hourlyForecast = null;
		
		if (cursor != null) {
			
			// A new bean replaces the previous one on each row, so with several rows for the code
			// the last one read is returned. With none, the result is null.
			while (cursor.moveToNext()) {
				hourlyForecast = new HourlyForecast();
				hourlyForecast.setHourlyTime(cursor.getString(cursor.getColumnIndex(RealTimeTable.cityCodeColumn)));
				hourlyForecast.setHourlyTemp(cursor.getString(cursor.getColumnIndex(RealTimeTable.cityNameColumn)));
				hourlyForecast.setHourlyWind(cursor.getString(cursor.getColumnIndex(RealTimeTable.liveTempColumn)));
				hourlyForecast.setHourlyHumidity(cursor.getString(cursor.getColumnIndex(RealTimeTable.feelTempColumn)));
				hourlyForecast.setHourlyPressure(cursor.getString(cursor.getColumnIndex(RealTimeTable.humidityColumn)));
				hourlyForecast.setHourlyIcon(cursor.getString(cursor.getColumnIndex(RealTimeTable.predictTimeColumn)));
				hourlyForecast.setHourlyDesc(cursor.getString(cursor.getColumnIndex(RealTimeTable.weatherPhenColumn)));
			}
			cursor.close();
		}
		return hourlyForecast;
	}
	
	// 查询所有实时天气记录
	public final List<HourlyForecast> queryAll() {

		String sql = "SELECT * FROM " + tableName;
		Cursor cursor = database.rawQuery(sql, new String[] {});
		List<HourlyForecast> cityList = null;
		
		// Returns an empty list when the table has no rows, and null only if rawQuery gave no
		// cursor.
		if (cursor != null) {
			cityList = new ArrayList<HourlyForecast>();
			while (cursor.moveToNext()) {
				HourlyForecast hourlyForecast = new HourlyForecast();
				hourlyForecast.setHourlyTime(cursor.getString(cursor.getColumnIndex(RealTimeTable.cityCodeColumn)));
				hourlyForecast.setHourlyTemp(cursor.getString(cursor.getColumnIndex(RealTimeTable.cityNameColumn)));
				hourlyForecast.setHourlyWind(cursor.getString(cursor.getColumnIndex(RealTimeTable.liveTempColumn)));
				hourlyForecast.setHourlyHumidity(cursor.getString(cursor.getColumnIndex(RealTimeTable.feelTempColumn)));
				hourlyForecast.setHourlyPressure(cursor.getString(cursor.getColumnIndex(RealTimeTable.humidityColumn)));
				hourlyForecast.setHourlyIcon(cursor.getString(cursor.getColumnIndex(RealTimeTable.predictTimeColumn)));
				hourlyForecast.setHourlyDesc(cursor.getString(cursor.getColumnIndex(RealTimeTable.weatherPhenColumn)));
				
				cityList.add(hourlyForecast);
			}
			cursor.close();
		}
		return cityList;
	}
	
	// 更新一条实时天气记录
	public final void update(HourlyForecast info)
	{
		ContentValues values = new ContentValues();
		values.put(RealTimeTable.cityCodeColumn, info.getHourlyTime());
		values.put(RealTimeTable.cityNameColumn, info.getHourlyTemp());
		values.put(RealTimeTable.liveTempColumn, info.getHourlyWind());
		values.put(RealTimeTable.feelTempColumn, info.getHourlyHumidity());
		values.put(RealTimeTable.humidityColumn, info.getHourlyPressure());
		values.put(RealTimeTable.weatherPhenColumn, info.getHourlyDesc());
		values.put(RealTimeTable.predictTimeColumn, info.getHourlyIcon());

		// Every row whose city_code equals hourlyTime is overwritten. Nothing is inserted when no
		// row matches.
		String where = RealTimeTable.cityCodeColumn + " = ?";
		String[] args = new String[] { info.getHourlyTime() };

		database.update(tableName, values, where, args);
	}
	
	// 根据城市编号删除一条实时天气记录
	public final void deleteByCityCode(String cityCode) {
		// Removes every row with the code, not just one, when duplicates exist.
		database.delete(tableName, "city_code=?", new String[] { cityCode });
	}
	
	// Search the city code existence
	public final String findCityCode(String cityCode) {

		String city_code = null;
		String sql = "SELECT city_code FROM " + tableName + " where city_code =? ";
		Cursor cursor = database.rawQuery(sql, new String[] { cityCode });

		if (cursor != null) {

			// Returns the given code when a row has it and null otherwise.
			if (cursor.moveToNext()) {
				city_code = cursor.getString(cursor.getColumnIndex("city_code"));
			}
			cursor.close();
		}
		return city_code;
	}
	
	// 关闭数据库连接
	public final void close() {
		// Closes this instance's database and then its helper.
		database.close();
		dbHelper.close();
	}
}
