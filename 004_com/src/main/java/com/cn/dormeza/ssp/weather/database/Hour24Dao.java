/*
 * Stores hourly forecast rows in the Hour24_Weather table and returns them as IndexInfo objects
 * whose fields are reused: title holds the city code, content the city name, level the predict
 * time, suggestion the live temperature, type the feel temperature, category the weather text and
 * code the hour number. Each instance opens its own writable database through WeatherDbHelper and
 * keeps it until close. The table has no key, so insert always adds a row. queryCityCode tells a
 * caller whether a city already has rows, so it can update instead.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.model.IndexInfo;

import java.util.ArrayList;
import java.util.List;

public class Hour24Dao {
	
	WeatherDbHelper helper = null;
	SQLiteDatabase db = null;
	String tableName = Hour24Table.tableName;
	
	public Hour24Dao(Context context) {
		helper = new WeatherDbHelper(context);
		db = helper.getWritableDatabase();
	}
	
	/**
	 * 查询对象
	 * @return
	 */
	public List<IndexInfo> getHourlyForecasts(){
		// Returns only rows whose which_hour is 1, across all cities.
		String sql = "SELECT * FROM " + tableName + " WHERE which_hour = 1";
		Cursor cursor = db.rawQuery(sql, new String[]{} );
		List<IndexInfo> list = null;
		// The list is null only when rawQuery gives no cursor; an empty table gives an empty list.
		if(cursor != null){
			list = new ArrayList<IndexInfo>();
			while(cursor.moveToNext()){
				IndexInfo indexInfo = new IndexInfo();
				indexInfo.setTitle(cursor.getString(cursor.getColumnIndex(Hour24Table.cityCode)));
				indexInfo.setContent(cursor.getString(cursor.getColumnIndex(Hour24Table.cityName)));
				indexInfo.setLevel(cursor.getString(cursor.getColumnIndex(Hour24Table.predictTime)));
				indexInfo.setSuggestion(cursor.getString(cursor.getColumnIndex(Hour24Table.liveTemp)));
				indexInfo.setType(cursor.getString(cursor.getColumnIndex(Hour24Table.feelTemp)));
				indexInfo.setCategory(cursor.getString(cursor.getColumnIndex(Hour24Table.weatherPhen)));
				indexInfo.setCode(cursor.getInt(cursor.getColumnIndex(Hour24Table.whichHour)));
				list.add(indexInfo);
			}
			cursor.close();
			return list;
		}else{
			return list;
		}
	}
	
	/**
	 * 根据城市ID，查询对象
	 * @return
	 */
	public List<IndexInfo> getHourlyForecastsByCode(String cityId){
		// Returns every hour stored for the city, in table order because there is no ORDER BY.
		String sql = "SELECT * FROM " + tableName + " where city_code = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{cityId} );
		List<IndexInfo> list = null;
		if(cursor != null){
			list = new ArrayList<IndexInfo>();
			while(cursor.moveToNext()){
				IndexInfo indexInfo = new IndexInfo();
				indexInfo.setTitle(cursor.getString(cursor.getColumnIndex(Hour24Table.cityCode)));
				indexInfo.setContent(cursor.getString(cursor.getColumnIndex(Hour24Table.cityName)));
				indexInfo.setLevel(cursor.getString(cursor.getColumnIndex(Hour24Table.predictTime)));
				indexInfo.setSuggestion(cursor.getString(cursor.getColumnIndex(Hour24Table.liveTemp)));
				indexInfo.setType(cursor.getString(cursor.getColumnIndex(Hour24Table.feelTemp)));
				indexInfo.setCategory(cursor.getString(cursor.getColumnIndex(Hour24Table.weatherPhen)));
				indexInfo.setCode(cursor.getInt(cursor.getColumnIndex(Hour24Table.whichHour)));
				list.add(indexInfo);
			}
			cursor.close();
			return list;
		}else{
			return list;
		}
	}
	
	/**
	 * 插入数据
	 * @param indexInfo
	 */
	public void insert(IndexInfo indexInfo, int which_hour){
		ContentValues values = new ContentValues();
		values.put(Hour24Table.cityCode,indexInfo.getTitle());
		values.put(Hour24Table.cityName,indexInfo.getContent());
		values.put(Hour24Table.predictTime,indexInfo.getLevel());
		values.put(Hour24Table.liveTemp,indexInfo.getSuggestion());
		values.put(Hour24Table.feelTemp,indexInfo.getType());
		values.put(Hour24Table.weatherPhen,indexInfo.getCategory());
		values.put(Hour24Table.whichHour,which_hour);
		db.insert(tableName, null, values);
	}
	
	/**
	 * 关闭数据库
	 */
	public void close(){
		// Closes the database before the helper; this instance cannot be used afterwards.
		db.close();
		helper.close();
	}
	
	/**
	 * 更改一条记录
	 * @param indexInfo
	 */
	public void update(IndexInfo indexInfo, int which_hour){
		ContentValues values = new ContentValues();
		values.put(Hour24Table.cityCode,indexInfo.getTitle());
		values.put(Hour24Table.cityName,indexInfo.getContent());
		values.put(Hour24Table.predictTime,indexInfo.getLevel());
		values.put(Hour24Table.liveTemp,indexInfo.getSuggestion());
		values.put(Hour24Table.feelTemp,indexInfo.getType());
		values.put(Hour24Table.weatherPhen,indexInfo.getCategory());
		// The hour is passed as text here, but the integer column's affinity stores "3" as 3, so
		// the row still matches rows written by insert.
		values.put(Hour24Table.whichHour,"" + which_hour);
		// Changes only the row for this city and hour; when no such row exists, nothing is
		// written.
		db.update(tableName, values, "city_code = ? and which_hour = ?", new String[]{indexInfo.getTitle(), "" + which_hour});
	}
	
	/**
	 * 删除一条记录
	 * @param cityID
	 */
	public void delete(String cityID){
		// Removes every hour stored for the city, not a single row.
		db.delete(tableName, "city_code=?", new String[]{cityID});
	}	
	
	/**
	 * 获取cityCode,判断表中是否存在相同的cityCode
	 * @param cityCode
	 */
	public String queryCityCode(String cityCode) {
		// Returns the code itself when at least one row has it, and null otherwise, so callers
		// test the result against null.
		String city_code = null;
		String sql = "SELECT city_code FROM " + tableName + " where city_code =? ";
		Cursor cursor = db.rawQuery(sql, new String[] {cityCode});
		if (null != cursor) {
			if(cursor.moveToNext()){
				city_code = cursor.getString(cursor.getColumnIndex(Hour24Table.cityCode));
			}
			cursor.close();
		}
		return city_code;
	}
}
