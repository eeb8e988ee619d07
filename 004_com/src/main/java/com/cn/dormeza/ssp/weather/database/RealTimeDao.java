/*
 * Stores current-conditions rows in the RealTime table and returns them as WeatherAlert objects
 * whose fields are reused: name holds the city code, code the city name, tip the live temperature,
 * level the feel temperature, extra the humidity, text the predict time and source the weather
 * text. Each instance opens its own writable database through WeatherDbHelper and keeps it until
 * close. The table has no key, so insert always adds a row; queryCityCode tells whether a city
 * already has one.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.model.WeatherAlert;

import java.util.ArrayList;
import java.util.List;

public class RealTimeDao {

	WeatherDbHelper helper = null;
	SQLiteDatabase db = null;
	String tableName = RealTimeTable.tableName;
	
	public RealTimeDao(Context context) {
		helper = new WeatherDbHelper(context);
		db = helper.getWritableDatabase();
	}
	
	/**
	 * 查询对象
	 * @return
	 */
	public WeatherAlert getRealTime(String cityCode){
		String sql = "SELECT * FROM " + tableName + " where city_code = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{cityCode});
		WeatherAlert weatherAlert = null;
		if(cursor != null){
			// When several rows share the code, each one overwrites the previous, so the last row
			// read is returned. The result is null when none match.
			while(cursor.moveToNext()){
				weatherAlert = new WeatherAlert();
				weatherAlert.setName(cursor.getString(cursor.getColumnIndex(RealTimeTable.cityCode)));// 区县
				weatherAlert.setCode(cursor.getString(cursor.getColumnIndex(RealTimeTable.cityName)));// 城市名称
				weatherAlert.setTip(cursor.getString(cursor.getColumnIndex(RealTimeTable.liveTemp)));// 实况温度
				weatherAlert.setLevel(cursor.getString(cursor.getColumnIndex(RealTimeTable.feelTemp)));// 体感温度
				weatherAlert.setExtra(cursor.getString(cursor.getColumnIndex(RealTimeTable.humidity)));// 实况湿度
				weatherAlert.setText(cursor.getString(cursor.getColumnIndex(RealTimeTable.predictTime)));// 预测时段
				weatherAlert.setSource(cursor.getString(cursor.getColumnIndex(RealTimeTable.weatherPhen)));// 天气现象
			}
			cursor.close();
			return weatherAlert;
		}else{
			return weatherAlert;
		}
	}
	
	/**
	 * 查询对象
	 * @return
	 */
	public List<WeatherAlert> getAllRealTime(){
		String sql = "SELECT * FROM " + tableName;
		Cursor cursor = db.rawQuery(sql, new String[]{} );
		List<WeatherAlert> list = null;
		// The list is null only when rawQuery gives no cursor; an empty table gives an empty list.
		if(cursor != null){
			list = new ArrayList<WeatherAlert>();
			while(cursor.moveToNext()){
				WeatherAlert weatherAlert = new WeatherAlert();
				weatherAlert.setName(cursor.getString(cursor.getColumnIndex(RealTimeTable.cityCode)));
				weatherAlert.setCode(cursor.getString(cursor.getColumnIndex(RealTimeTable.cityName)));
				weatherAlert.setTip(cursor.getString(cursor.getColumnIndex(RealTimeTable.liveTemp)));
				weatherAlert.setLevel(cursor.getString(cursor.getColumnIndex(RealTimeTable.feelTemp)));
				weatherAlert.setExtra(cursor.getString(cursor.getColumnIndex(RealTimeTable.humidity)));
				weatherAlert.setText(cursor.getString(cursor.getColumnIndex(RealTimeTable.predictTime)));
				weatherAlert.setSource(cursor.getString(cursor.getColumnIndex(RealTimeTable.weatherPhen)));
				list.add(weatherAlert);
			}
			cursor.close();
			return list;
		}else{
			return list;
		}
	}

	/**
	 * 插入数据
	 * @param weatherAlert
	 */
	public void insert(WeatherAlert weatherAlert){
		ContentValues values = new ContentValues();
		// This mapping must match the two readers above; predict time comes from text and weather
		// text from source.
		values.put(RealTimeTable.cityCode,weatherAlert.getName());
		values.put(RealTimeTable.cityName,weatherAlert.getCode());
		values.put(RealTimeTable.liveTemp,weatherAlert.getTip());
		values.put(RealTimeTable.feelTemp,weatherAlert.getLevel());
		values.put(RealTimeTable.humidity,weatherAlert.getExtra());
		values.put(RealTimeTable.weatherPhen,weatherAlert.getSource());
		values.put(RealTimeTable.predictTime,weatherAlert.getText());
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
	 * @param weatherAlert
	 */
	public void update(WeatherAlert weatherAlert){
		ContentValues values = new ContentValues();
		values.put(RealTimeTable.cityCode,weatherAlert.getName());
		values.put(RealTimeTable.cityName,weatherAlert.getCode());
		values.put(RealTimeTable.liveTemp,weatherAlert.getTip());
		values.put(RealTimeTable.feelTemp,weatherAlert.getLevel());
		values.put(RealTimeTable.humidity,weatherAlert.getExtra());
		values.put(RealTimeTable.weatherPhen,weatherAlert.getSource());
		values.put(RealTimeTable.predictTime,weatherAlert.getText());
		// Keyed on city_code alone, so every row of that city gets these values.
		db.update(tableName, values, "city_code = ?", new String[]{weatherAlert.getName()});
	}
	
	/**
	 * 删除一条记录
	 * @param cityID
	 */
	public void delete(String cityID){
		// Removes every row stored for the city.
		db.delete(tableName, "city_code=?", new String[]{cityID});
	}
	
	/**
	 * 获取cityCode,判断表中是否存在相同的cityCode
	 * @param cityCode
	 */
	public String queryCityCode(String cityCode) {
		// Returns the code when a row has it, or null when none does.
		String city_code = null;
		String sql = "SELECT city_code FROM " + tableName + " where city_code =? ";
		Cursor cursor = db.rawQuery(sql, new String[] {cityCode});
		if (null != cursor) {
			if(cursor.moveToNext()){
				city_code = cursor.getString(cursor.getColumnIndex(RealTimeTable.cityCode));
			}
			cursor.close();
		}
		return city_code;
	}
}
