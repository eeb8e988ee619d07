/*
 * Reads and writes rows of the FiveData table. Each row carries a city code, an is_witch_day
 * integer and an is_gps_city flag. Every row is copied into or out of a DayWeather through one
 * fixed pairing of eighteen columns to eighteen properties, shared by insert and the five
 * row-reading queries. clearGpsFlags zeroes the flag on every row and updateGpsFlag sets it on all
 * rows of one city, so calling them in that order leaves exactly one flagged city for queryGpsCity
 * and queryGpsNight to read. Like AirQualityDao, it holds its own open database until close.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.model.DayWeather;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：天气预报类
 * 功能说明：完成对FiveData表天气预报的操作
 */
public class FiveDataDao {
	
	/** 数据库助手 */
	WeatherDbHelper helper = null;
	/** 数据库 */
	SQLiteDatabase database = null;
	/** 表名称 */
	String tableName = "FiveData";
	
	/**
	 * Same opening pattern as AirQualityDao: a private helper and a writable handle onto the
	 * shared file, kept until close.
	 */
	public FiveDataDao(Context context) {
		helper = new WeatherDbHelper(context);
		database = helper.getWritableDatabase();
	}
	
	/**
	 * 方法描述：根据城市编码和is_witch_day查询
	 * @param cityCode
	 * @param isWitchDay
	 * @return 没有数据时返回null
	 */
	public DayWeather queryByCityAndDay(String cityCode, int isWitchDay) {
		DayWeather dayWeather = null;
		
		// cityCode is bound as a parameter, while the int isWitchDay is concatenated as a literal.
		// For example, ("101", 2) gives "... where city_code = ? and is_witch_day = 2" with "101"
		// bound.
		String sql = "SELECT * FROM " + tableName + " where " + FiveDataTable.cityCodeColumn + " = ?" + " and " + FiveDataTable.isWitchDayColumn + " = " + isWitchDay;
		Cursor cursor = database.rawQuery(sql, new String[] {cityCode});
		// One object is created before the loop and refilled for each row, so when several rows
		// match, the last row's values win.
		dayWeather = new DayWeather();
		if(cursor != null) {
			while(cursor.moveToNext()) {
				// This pairing is the reverse of insert: city_code goes to date, city_name to
				// week, and so on. The two integer columns use getInt because the table declares
				// them integer.
				dayWeather.setDate(cursor.getString(cursor.getColumnIndex(FiveDataTable.cityCodeColumn)));
				dayWeather.setWeek(cursor.getString(cursor.getColumnIndex(FiveDataTable.cityNameColumn)));
				dayWeather.setTempHigh(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWeatherPhenColumn)));
				dayWeather.setTempLow(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWeatherPhenColumn)));
				dayWeather.setWindDay(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWindPowerColumn)));
				dayWeather.setWindNight(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWindPowerColumn)));
				dayWeather.setWindPowerDay(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWindDirectionColumn)));
				dayWeather.setWindPowerNight(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWindDirectionColumn)));
				dayWeather.setUvIndex(cursor.getInt(cursor.getColumnIndex(FiveDataTable.isWitchDayColumn)));
				dayWeather.setSunrise(cursor.getString(cursor.getColumnIndex(FiveDataTable.fDateColumn)));
				dayWeather.setSunset(cursor.getString(cursor.getColumnIndex(FiveDataTable.fHolidayColumn)));
				dayWeather.setMoonrise(cursor.getString(cursor.getColumnIndex(FiveDataTable.traditionalCalendarColumn)));
				dayWeather.setMoonset(cursor.getString(cursor.getColumnIndex(FiveDataTable.weekColumn)));
				dayWeather.setHumidityText(cursor.getString(cursor.getColumnIndex(FiveDataTable.fSunriseColumn)));
				dayWeather.setPm25(cursor.getString(cursor.getColumnIndex(FiveDataTable.fSunsetColumn)));
				dayWeather.setAqiLevel(cursor.getString(cursor.getColumnIndex(FiveDataTable.maxTempColumn)));
				dayWeather.setAqiText(cursor.getString(cursor.getColumnIndex(FiveDataTable.minTempColumn)));
				dayWeather.setHumidity(cursor.getInt(cursor.getColumnIndex(FiveDataTable.isGpsCityColumn)));
				
			}
			cursor.close();
		}
		// The ternary chooses null when the query matched no row, and the filled object otherwise.
		return cursor.getCount() > 0 ? dayWeather : null;
	}
	
	/**
	 * 
	    方法描述：查询is_witch_day为1的数据
	 * @return
	 */
	public List<DayWeather> queryDayForecasts(){
		List<DayWeather> dayWeatherList = null;
		
		// Filters on is_witch_day = 1 across all cities, with no ORDER BY.
		String sql = "SELECT * FROM " + tableName + " where " + FiveDataTable.isWitchDayColumn + " = 1";
		Cursor cursor = database.rawQuery(sql, new String[] {});
		if(cursor != null) {
			// An empty result gives an empty list rather than null.
			dayWeatherList = new ArrayList<DayWeather>();
			while(cursor.moveToNext()) {
				// Each row gets a new object, unlike queryByCityAndDay, so every list entry keeps
				// its own row.
				DayWeather dayWeather = new DayWeather();
				dayWeather.setDate(cursor.getString(cursor.getColumnIndex(FiveDataTable.cityCodeColumn)));
				dayWeather.setWeek(cursor.getString(cursor.getColumnIndex(FiveDataTable.cityNameColumn)));
				dayWeather.setTempHigh(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWeatherPhenColumn)));
				dayWeather.setTempLow(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWeatherPhenColumn)));
				dayWeather.setWindDay(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWindPowerColumn)));
				dayWeather.setWindNight(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWindPowerColumn)));
				dayWeather.setWindPowerDay(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWindDirectionColumn)));
				dayWeather.setWindPowerNight(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWindDirectionColumn)));
				dayWeather.setUvIndex(cursor.getInt(cursor.getColumnIndex(FiveDataTable.isWitchDayColumn)));
				dayWeather.setSunrise(cursor.getString(cursor.getColumnIndex(FiveDataTable.fDateColumn)));
				dayWeather.setSunset(cursor.getString(cursor.getColumnIndex(FiveDataTable.fHolidayColumn)));
				dayWeather.setMoonrise(cursor.getString(cursor.getColumnIndex(FiveDataTable.traditionalCalendarColumn)));
				dayWeather.setMoonset(cursor.getString(cursor.getColumnIndex(FiveDataTable.weekColumn)));
				dayWeather.setHumidityText(cursor.getString(cursor.getColumnIndex(FiveDataTable.fSunriseColumn)));
				dayWeather.setPm25(cursor.getString(cursor.getColumnIndex(FiveDataTable.fSunsetColumn)));
				dayWeather.setAqiLevel(cursor.getString(cursor.getColumnIndex(FiveDataTable.maxTempColumn)));
				dayWeather.setAqiText(cursor.getString(cursor.getColumnIndex(FiveDataTable.minTempColumn)));
				dayWeather.setHumidity(cursor.getInt(cursor.getColumnIndex(FiveDataTable.isGpsCityColumn)));
				dayWeatherList.add(dayWeather);				
			}
			cursor.close();
		}
		return dayWeatherList;
	}
	/**
	 * 方法描述：更新gps定位城市标识
	 * @param isGpsCity
	 * @param cityCode
	 */
	public void updateGpsFlag(int isGpsCity, String cityCode) {
		ContentValues values = new ContentValues();
		// Only is_gps_city is written, and all other columns stay as they are.
		values.put(FiveDataTable.isGpsCityColumn, isGpsCity);
		
		// Matches all of the city's rows, whatever their is_witch_day, so they all get the same
		// flag.
		database.update(tableName, values, FiveDataTable.cityCodeColumn + " = ? ", new String[] {cityCode});
	}
	
	/**
	 * 方法描述：根据城市编码和is_witch_day更新
	 * @param values
	 * @param cityCode
	 * @param isWitchDay
	 */
	public void updateValues(ContentValues values, String cityCode, String isWitchDay){		
		// Both values are bound as strings. Because is_witch_day has integer affinity, SQLite
		// converts a numeric string such as "2" before comparing, so it still matches a stored 2.
		// Only the columns present in values change.
		database.update(tableName, values, FiveDataTable.cityCodeColumn + " = ?" + " and " 
				+ FiveDataTable.isWitchDayColumn + " = ?", new String[] {cityCode, isWitchDay});
	}
	
	/**
	 * 方法描述：插入天气预报数据
	 * @param dayWeather
	 */
	public void insert(DayWeather dayWeather){
		// Builds a full row. There is no check for an existing city and is_witch_day pair, so
		// repeating the call duplicates rows.
		ContentValues values = new ContentValues();
		values.put(FiveDataTable.cityCodeColumn, dayWeather.getDate());
		values.put(FiveDataTable.cityNameColumn, dayWeather.getWeek());
		values.put(FiveDataTable.dWeatherPhenColumn, dayWeather.getTempHigh());
		values.put(FiveDataTable.nWeatherPhenColumn, dayWeather.getTempLow());
		values.put(FiveDataTable.dWindPowerColumn, dayWeather.getWindDay());
		values.put(FiveDataTable.nWindPowerColumn, dayWeather.getWindNight());
		values.put(FiveDataTable.dWindDirectionColumn, dayWeather.getWindPowerDay());
		values.put(FiveDataTable.nWindDirectionColumn, dayWeather.getWindPowerNight());
		// getUvIndex feeds is_witch_day and getHumidity feeds is_gps_city. The read methods fill
		// the same two properties, so these integer flags round-trip through them.
		values.put(FiveDataTable.isWitchDayColumn, dayWeather.getUvIndex());
		values.put(FiveDataTable.fDateColumn, dayWeather.getSunrise());
		values.put(FiveDataTable.fHolidayColumn, dayWeather.getSunset());
		values.put(FiveDataTable.traditionalCalendarColumn, dayWeather.getMoonrise());
		values.put(FiveDataTable.weekColumn, dayWeather.getMoonset());
		values.put(FiveDataTable.fSunriseColumn, dayWeather.getHumidityText());
		values.put(FiveDataTable.fSunsetColumn, dayWeather.getPm25());
		values.put(FiveDataTable.maxTempColumn, dayWeather.getAqiLevel());
		values.put(FiveDataTable.minTempColumn, dayWeather.getAqiText());		
		values.put(FiveDataTable.isGpsCityColumn, dayWeather.getHumidity());
		
		database.insert(tableName, null, values);
	}
	
	/**
	 * 根据城市编码删除
	 * @param cityCode
	 */
	public void deleteByCityCode(String cityCode) {
		// Removes every row of the city, across all is_witch_day values.
		database.delete(tableName, FiveDataTable.cityCodeColumn + "=?", 
				new String[] {cityCode});
	}
	
	/**
	 * 查询城市编码是否存在
	 * @return
	 */
	public String findCityCode(String cityCode) {
		String code = null;
		// Uses FiveDataTable.tableName, which holds the same name as this DAO's tableName.
		String sql = "SELECT " + FiveDataTable.cityCodeColumn + " FROM "
				+ FiveDataTable.tableName + " where " + FiveDataTable.cityCodeColumn
				+ " =? ";
		Cursor cursor = database.rawQuery(sql, new String[] { cityCode });
		if (cursor != null) {
			// Only the first match is read, and null remains when none exists.
			if(cursor.moveToNext()) {
				code = cursor.getString(cursor.getColumnIndex(FiveDataTable.cityCodeColumn));
			}
			cursor.close();
		}
		return code;
	}
	
	/**
	 * 清除所有gps定位城市标识
	 */
	public void clearGpsFlags(){
		ContentValues values = new ContentValues();
		// Writes 0 to every row: a null where clause makes update apply to the whole table, and
		// the empty argument array fits a clause with no placeholders.
		values.put(FiveDataTable.isGpsCityColumn, 0);
		database.update(tableName, values, null, new String[] {});
	}
	
	/**
	 * 方法描述：查询gps定位城市的城市代码
	 * @return
	 */
	public String queryGpsCity(){
		
		String column = null;
		// Needs both conditions, so only a flagged city's is_witch_day = 1 row qualifies. A
		// flagged city with no such row gives null.
		String sql = "SELECT * FROM " + tableName + " WHERE " + FiveDataTable.isGpsCityColumn + " = 1 and " + FiveDataTable.isWitchDayColumn + " = 1";
		Cursor cursor = database.rawQuery(sql, new String[] {});

		// getCount guards moveToFirst. With several qualifying rows the first one returned wins,
		// and with no ORDER BY that choice is left to SQLite.
		if(cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			column = cursor.getString((cursor.getColumnIndex(FiveDataTable.cityCodeColumn)));
		}
		// Closed in a separate check, so an empty cursor is released too.
		if (cursor != null) {
			cursor.close();
		}
		
		return column;
	}
	
	/**
	 * 根据城市编码查询
	 * @param cityCode
	 * @return
	 */
	public List<DayWeather> queryByCityCode(String cityCode) {
		// The list is created before querying, so the method returns an empty list rather than
		// null when nothing matches.
		List<DayWeather> dayWeatherList = new ArrayList<DayWeather>();
		String[] param = new String[] {cityCode};
		// Returns every row of the city, with any is_witch_day value.
		String sql = "SELECT * FROM " + tableName + " where " + FiveDataTable.cityCodeColumn + " = ?";
		Cursor cursor = database.rawQuery(sql, param);
		if(cursor != null) {
			while(cursor.moveToNext()) {
				DayWeather dayWeather = new DayWeather();
				dayWeather.setDate(cursor.getString(cursor.getColumnIndex(FiveDataTable.cityCodeColumn)));
				dayWeather.setWeek(cursor.getString(cursor.getColumnIndex(FiveDataTable.cityNameColumn)));
				dayWeather.setTempHigh(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWeatherPhenColumn)));
				dayWeather.setTempLow(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWeatherPhenColumn)));
				dayWeather.setWindDay(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWindPowerColumn)));
				dayWeather.setWindNight(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWindPowerColumn)));
				dayWeather.setWindPowerDay(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWindDirectionColumn)));
				dayWeather.setWindPowerNight(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWindDirectionColumn)));
				dayWeather.setUvIndex(cursor.getInt(cursor.getColumnIndex(FiveDataTable.isWitchDayColumn)));
				dayWeather.setSunrise(cursor.getString(cursor.getColumnIndex(FiveDataTable.fDateColumn)));
				dayWeather.setSunset(cursor.getString(cursor.getColumnIndex(FiveDataTable.fHolidayColumn)));
				dayWeather.setMoonrise(cursor.getString(cursor.getColumnIndex(FiveDataTable.traditionalCalendarColumn)));
				dayWeather.setMoonset(cursor.getString(cursor.getColumnIndex(FiveDataTable.weekColumn)));
				dayWeather.setHumidityText(cursor.getString(cursor.getColumnIndex(FiveDataTable.fSunriseColumn)));
				dayWeather.setPm25(cursor.getString(cursor.getColumnIndex(FiveDataTable.fSunsetColumn)));
				dayWeather.setAqiLevel(cursor.getString(cursor.getColumnIndex(FiveDataTable.maxTempColumn)));
				dayWeather.setAqiText(cursor.getString(cursor.getColumnIndex(FiveDataTable.minTempColumn)));
				dayWeather.setHumidity(cursor.getInt(cursor.getColumnIndex(FiveDataTable.isGpsCityColumn)));
				dayWeatherList.add(dayWeather);				
			}
			cursor.close();
		}
		return dayWeatherList;
		
	}
	
	/**
	 * 方法描述：查询gps定位城市is_witch_day为2的数据
	 * @return 没有数据时返回null
	 */
	public DayWeather queryGpsNight(){
		
		DayWeather dayWeather = null;
		// Requires the flag and is_witch_day = 2, the counterpart of the = 1 filter in
		// queryGpsCity.
		String sql = "SELECT * FROM " + tableName + " WHERE " + FiveDataTable.isGpsCityColumn + " = 1 and " + FiveDataTable.isWitchDayColumn + " = 2";
		Cursor cursor = database.rawQuery(sql, new String[] {});
		// A single object is refilled per row, so if several flagged rows match, the last one read
		// wins.
		dayWeather = new DayWeather();
		if(cursor != null) {
			while(cursor.moveToNext()) {
				dayWeather.setDate(cursor.getString(cursor.getColumnIndex(FiveDataTable.cityCodeColumn)));
				dayWeather.setWeek(cursor.getString(cursor.getColumnIndex(FiveDataTable.cityNameColumn)));
				dayWeather.setTempHigh(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWeatherPhenColumn)));
				dayWeather.setTempLow(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWeatherPhenColumn)));
				dayWeather.setWindDay(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWindPowerColumn)));
				dayWeather.setWindNight(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWindPowerColumn)));
				dayWeather.setWindPowerDay(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWindDirectionColumn)));
				dayWeather.setWindPowerNight(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWindDirectionColumn)));
				dayWeather.setUvIndex(cursor.getInt(cursor.getColumnIndex(FiveDataTable.isWitchDayColumn)));
				dayWeather.setSunrise(cursor.getString(cursor.getColumnIndex(FiveDataTable.fDateColumn)));
				dayWeather.setSunset(cursor.getString(cursor.getColumnIndex(FiveDataTable.fHolidayColumn)));
				dayWeather.setMoonrise(cursor.getString(cursor.getColumnIndex(FiveDataTable.traditionalCalendarColumn)));
				dayWeather.setMoonset(cursor.getString(cursor.getColumnIndex(FiveDataTable.weekColumn)));
				dayWeather.setHumidityText(cursor.getString(cursor.getColumnIndex(FiveDataTable.fSunriseColumn)));
				dayWeather.setPm25(cursor.getString(cursor.getColumnIndex(FiveDataTable.fSunsetColumn)));
				dayWeather.setAqiLevel(cursor.getString(cursor.getColumnIndex(FiveDataTable.maxTempColumn)));
				dayWeather.setAqiText(cursor.getString(cursor.getColumnIndex(FiveDataTable.minTempColumn)));
				dayWeather.setHumidity(cursor.getInt(cursor.getColumnIndex(FiveDataTable.isGpsCityColumn)));
			}
			cursor.close();
		}
		// Same null-or-object choice as queryByCityAndDay, decided by whether any row matched.
		return cursor.getCount() > 0 ? dayWeather : null;
	}
	
	/**
	 * 方法描述：根据城市编码查询is_witch_day为2的数据
	 * @return 没有数据时返回null
	 */
	public DayWeather queryNightByCityCode(String cityCode) {

		// Stays null until a row is read, so no match already yields null.
		DayWeather dayWeather = null;
		String[] param = new String[] {cityCode};
		String sql = "SELECT * FROM " + tableName + " where " + FiveDataTable.cityCodeColumn + " = ?" + " and " + FiveDataTable.isWitchDayColumn + " = 2";
		Cursor cursor = database.rawQuery(sql, param);
		if(cursor != null) {
			while(cursor.moveToNext()) {
				// A new object per row, but only the last assignment survives, so the last
				// matching row is returned.
				dayWeather = new DayWeather();
				dayWeather.setDate(cursor.getString(cursor.getColumnIndex(FiveDataTable.cityCodeColumn)));
				dayWeather.setWeek(cursor.getString(cursor.getColumnIndex(FiveDataTable.cityNameColumn)));
				dayWeather.setTempHigh(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWeatherPhenColumn)));
				dayWeather.setTempLow(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWeatherPhenColumn)));
				dayWeather.setWindDay(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWindPowerColumn)));
				dayWeather.setWindNight(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWindPowerColumn)));
				dayWeather.setWindPowerDay(cursor.getString(cursor.getColumnIndex(FiveDataTable.dWindDirectionColumn)));
				dayWeather.setWindPowerNight(cursor.getString(cursor.getColumnIndex(FiveDataTable.nWindDirectionColumn)));
				dayWeather.setUvIndex(cursor.getInt(cursor.getColumnIndex(FiveDataTable.isWitchDayColumn)));
				dayWeather.setSunrise(cursor.getString(cursor.getColumnIndex(FiveDataTable.fDateColumn)));
				dayWeather.setSunset(cursor.getString(cursor.getColumnIndex(FiveDataTable.fHolidayColumn)));
				dayWeather.setMoonrise(cursor.getString(cursor.getColumnIndex(FiveDataTable.traditionalCalendarColumn)));
				dayWeather.setMoonset(cursor.getString(cursor.getColumnIndex(FiveDataTable.weekColumn)));
				dayWeather.setHumidityText(cursor.getString(cursor.getColumnIndex(FiveDataTable.fSunriseColumn)));
				dayWeather.setPm25(cursor.getString(cursor.getColumnIndex(FiveDataTable.fSunsetColumn)));
				dayWeather.setAqiLevel(cursor.getString(cursor.getColumnIndex(FiveDataTable.maxTempColumn)));
				dayWeather.setAqiText(cursor.getString(cursor.getColumnIndex(FiveDataTable.minTempColumn)));
				dayWeather.setHumidity(cursor.getInt(cursor.getColumnIndex(FiveDataTable.isGpsCityColumn)));
			}
			cursor.close();
		}
		// Returns the object from the last matching row, or null when there was none.
		return cursor.getCount() > 0 ? dayWeather : null;

	}
	
	/**
	 * 关闭数据库
	 */
	public void close() {
		// Closes the database first, then the helper. Nothing in this DAO works afterwards.
		database.close();
		helper.close();
	}

}
