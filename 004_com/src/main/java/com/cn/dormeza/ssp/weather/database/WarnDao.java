/*
 * Reads and writes rows of the "Warn" table through a writable database opened in the constructor;
 * close() releases it. ForecastDay carries each record, with its fields mapped onto the warning
 * columns: dateTime to city_code, weekDay to predict_time, conditionCode to warn_status, weather
 * to warn_city, high to warn_grade, low to warn_title and wind to warn_content. Every read and
 * write uses this same mapping.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.model.ForecastDay;

import java.util.HashMap;
import java.util.Map;

public class WarnDao {
	WeatherDbHelper dbHelper = null;
	SQLiteDatabase database = null;
	String tableName = "Warn";

	public WarnDao(Context context) {
		dbHelper = new WeatherDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * If several rows share the code, each one overwrites the same object, so the last row read
	 * wins. No matching row yields null, while a null cursor yields an empty ForecastDay.
	 */
	public ForecastDay queryByCityCode(String citycode) {
		String sql = "SELECT * FROM " + tableName + " where city_code = ?";
		Cursor cursor = database.rawQuery(sql, new String[] { citycode });
		ForecastDay mForecastDay = new ForecastDay();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				mForecastDay.setDateTime(cursor.getString(cursor
						.getColumnIndex("city_code")));
				mForecastDay.setWeekDay(cursor.getString(cursor
						.getColumnIndex("predict_time")));
				mForecastDay.setConditionCode(cursor.getString(cursor
						.getColumnIndex("warn_status")));
				mForecastDay.setWeather(cursor.getString(cursor
						.getColumnIndex("warn_city")));
				mForecastDay.setHigh(cursor.getString(cursor
						.getColumnIndex("warn_grade")));
				mForecastDay.setLow(cursor.getString(cursor
						.getColumnIndex("warn_title")));
				mForecastDay.setWind(cursor.getString(cursor
						.getColumnIndex("warn_content")));
			}
			cursor.close();
		}else{
			return mForecastDay;
		}
		if (cursor.getCount() > 0) {
			return mForecastDay;
		} else {
			return null;
		}
	}

	/**
	 * Keys are the city code with "warn" appended. Rows with the same code replace one another, so
	 * the map keeps the last one read.
	 */
	public Map<String, ForecastDay> queryAll() {
		String sql = "SELECT * FROM " + tableName;
		Cursor cursor = database.rawQuery(sql, new String[] {});
		Map<String, ForecastDay> map = new HashMap<String, ForecastDay>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String cityCode = cursor.getString(cursor
						.getColumnIndex("city_code"));
				ForecastDay mForecastDay = new ForecastDay();
				mForecastDay.setDateTime(cursor.getString(cursor
						.getColumnIndex("city_code")));
				mForecastDay.setWeekDay(cursor.getString(cursor
						.getColumnIndex("predict_time")));
				mForecastDay.setConditionCode(cursor.getString(cursor
						.getColumnIndex("warn_status")));
				mForecastDay.setWeather(cursor.getString(cursor
						.getColumnIndex("warn_city")));
				mForecastDay.setHigh(cursor.getString(cursor
						.getColumnIndex("warn_grade")));
				mForecastDay.setLow(cursor.getString(cursor
						.getColumnIndex("warn_title")));
				mForecastDay.setWind(cursor.getString(cursor
						.getColumnIndex("warn_content")));
				map.put(cityCode + "warn", mForecastDay);
			}
			cursor.close();
			return map;
		} else {
			return map;
		}
	}

	public void insert(ForecastDay mForecastDay) {
		ContentValues values = new ContentValues();
		values.put("city_code", mForecastDay.getDateTime());
		values.put("predict_time", mForecastDay.getWeekDay());
		values.put("warn_status", mForecastDay.getConditionCode());
		values.put("warn_city", mForecastDay.getWeather());
		values.put("warn_grade", mForecastDay.getHigh());
		values.put("warn_title", mForecastDay.getLow());
		values.put("warn_content", mForecastDay.getWind());
		database.insert(tableName, null, values);
	}

	public void updateByCityCode(ForecastDay mForecastDay, String cityCode) {
		ContentValues values = new ContentValues();
		// city_code is rewritten from getDateTime(), so an update can move the row to a different
		// code than the one it was matched by.
		values.put("city_code", mForecastDay.getDateTime());
		values.put("predict_time", mForecastDay.getWeekDay());
		values.put("warn_status", mForecastDay.getConditionCode());
		values.put("warn_city", mForecastDay.getWeather());
		values.put("warn_grade", mForecastDay.getHigh());
		values.put("warn_title", mForecastDay.getLow());
		values.put("warn_content", mForecastDay.getWind());
		database.update(tableName, values, "city_code = ?", new String[] { cityCode });
	}

	public void close() {
		database.close();
		dbHelper.close();
	}

	public void deleteByCityCode(String cityCode) {
		database.delete(tableName, "city_code=?", new String[] { cityCode });
	}

	/**
	 * Works as an existence check: it returns the code when a row matches and null otherwise.
	 */
	public String findCityCode(String cityCode) {
		String result = null;
		Cursor cursor = database.rawQuery("SELECT city_code FROM Warn where city_code =? ", new String[] { cityCode });
		if(cursor != null){
			if(cursor.moveToNext()){
				result = cursor.getString(cursor.getColumnIndex("city_code"));
			}
			cursor.close();
		}
		return result;
	}
	
}
