/*
 * Stores life-index rows in the NineIndex table and returns them as AqiInfo objects whose fields
 * are reused: pm10 carries the city code, pm25 the city name and no2 the predict time. so2, co,
 * o3, aqi, primaryPollutant, quality, level, publishTime and cityName carry the dress, fish, cold,
 * drying, makeup, uv, car wash, sports and umbrella columns, in that order. Each instance opens
 * its own writable database through WeatherDbHelper in the constructor and holds it until close.
 * Rows have no key, so insert always appends; queryCityCode lets a caller pick update instead.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.model.AqiInfo;

import java.util.ArrayList;
import java.util.List;

public class NineIndexDao {
	
	WeatherDbHelper helper = null;
	SQLiteDatabase db = null;
	String tableName = NineIndexTable.tableName;
	
	public NineIndexDao(Context context) {
		helper = new WeatherDbHelper(context);
		db = helper.getWritableDatabase();
	}
	
	/**
	 * 查询对象
	 * @return
	 */
	public List<AqiInfo> getNineIndexes(){
		// Returns all rows of every city, with no filter or order.
		String sql = "SELECT * FROM " + tableName;
		Cursor cursor = db.rawQuery(sql, new String[]{} );
		List<AqiInfo> list = null;
		// The list is null only when rawQuery gives no cursor; an empty table gives an empty list.
		if(cursor != null){
			list = new ArrayList<AqiInfo>();
			while(cursor.moveToNext()){
				AqiInfo aqiInfo = new AqiInfo();
				aqiInfo.setPm10(cursor.getString(cursor.getColumnIndex(NineIndexTable.cityCode)));
				aqiInfo.setPm25(cursor.getString(cursor.getColumnIndex(NineIndexTable.cityName)));
				aqiInfo.setNo2(cursor.getString(cursor.getColumnIndex(NineIndexTable.predictTime)));
				aqiInfo.setSo2(cursor.getString(cursor.getColumnIndex(NineIndexTable.dressIndex)));
				aqiInfo.setCo(cursor.getString(cursor.getColumnIndex(NineIndexTable.fishIndex)));
				aqiInfo.setO3(cursor.getString(cursor.getColumnIndex(NineIndexTable.coldIndex)));
				aqiInfo.setAqi(cursor.getString(cursor.getColumnIndex(NineIndexTable.dryingIndex)));
				aqiInfo.setPrimaryPollutant(cursor.getString(cursor.getColumnIndex(NineIndexTable.makeupIndex)));
				aqiInfo.setQuality(cursor.getString(cursor.getColumnIndex(NineIndexTable.uvIndex)));
				aqiInfo.setLevel(cursor.getString(cursor.getColumnIndex(NineIndexTable.carWashIndex)));
				aqiInfo.setPublishTime(cursor.getString(cursor.getColumnIndex(NineIndexTable.sportsIndex)));
				aqiInfo.setCityName(cursor.getString(cursor.getColumnIndex(NineIndexTable.umbrellaIndex)));
				list.add(aqiInfo);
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
	public List<AqiInfo> getNineIndexesByCode(String cityId){
		// Returns all rows whose city_code equals cityId, in table order.
		String sql = "SELECT * FROM " + tableName + " where city_code = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{cityId} );
		List<AqiInfo> list = null;
		if(cursor != null){
			list = new ArrayList<AqiInfo>();
			while(cursor.moveToNext()){
				AqiInfo aqiInfo = new AqiInfo();
				aqiInfo.setPm10(cursor.getString(cursor.getColumnIndex(NineIndexTable.cityCode)));
				aqiInfo.setPm25(cursor.getString(cursor.getColumnIndex(NineIndexTable.cityName)));
				aqiInfo.setNo2(cursor.getString(cursor.getColumnIndex(NineIndexTable.predictTime)));
				aqiInfo.setSo2(cursor.getString(cursor.getColumnIndex(NineIndexTable.dressIndex)));
				aqiInfo.setCo(cursor.getString(cursor.getColumnIndex(NineIndexTable.fishIndex)));
				aqiInfo.setO3(cursor.getString(cursor.getColumnIndex(NineIndexTable.coldIndex)));
				aqiInfo.setAqi(cursor.getString(cursor.getColumnIndex(NineIndexTable.dryingIndex)));
				aqiInfo.setPrimaryPollutant(cursor.getString(cursor.getColumnIndex(NineIndexTable.makeupIndex)));
				aqiInfo.setQuality(cursor.getString(cursor.getColumnIndex(NineIndexTable.uvIndex)));
				aqiInfo.setLevel(cursor.getString(cursor.getColumnIndex(NineIndexTable.carWashIndex)));
				aqiInfo.setPublishTime(cursor.getString(cursor.getColumnIndex(NineIndexTable.sportsIndex)));
				aqiInfo.setCityName(cursor.getString(cursor.getColumnIndex(NineIndexTable.umbrellaIndex)));
				list.add(aqiInfo);
			}
			cursor.close();
			return list;
		}else{
			return list;
		}
	}
	
	/**
	 * 插入数据
	 * @param aqiInfo
	 */
	public void insert(AqiInfo aqiInfo){
		ContentValues values = new ContentValues();
		// The write mapping must match the readers field for field; swapping one pair here puts
		// that value in the wrong column.
		values.put(NineIndexTable.cityCode,aqiInfo.getPm10());
		values.put(NineIndexTable.cityName,aqiInfo.getPm25());
		values.put(NineIndexTable.predictTime,aqiInfo.getNo2());
		values.put(NineIndexTable.dressIndex,aqiInfo.getSo2());
		values.put(NineIndexTable.fishIndex,aqiInfo.getCo());
		values.put(NineIndexTable.coldIndex,aqiInfo.getO3());
		values.put(NineIndexTable.dryingIndex,aqiInfo.getAqi());
		values.put(NineIndexTable.makeupIndex,aqiInfo.getPrimaryPollutant());
		values.put(NineIndexTable.uvIndex,aqiInfo.getQuality());
		values.put(NineIndexTable.carWashIndex,aqiInfo.getLevel());
		values.put(NineIndexTable.sportsIndex,aqiInfo.getPublishTime());
		values.put(NineIndexTable.umbrellaIndex,aqiInfo.getCityName());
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
	 * @param aqiInfo
	 */
	public void update(AqiInfo aqiInfo){
		ContentValues values = new ContentValues();
		values.put(NineIndexTable.cityCode,aqiInfo.getPm10());
		values.put(NineIndexTable.cityName,aqiInfo.getPm25());
		values.put(NineIndexTable.predictTime,aqiInfo.getNo2());
		values.put(NineIndexTable.dressIndex,aqiInfo.getSo2());
		values.put(NineIndexTable.fishIndex,aqiInfo.getCo());
		values.put(NineIndexTable.coldIndex,aqiInfo.getO3());
		values.put(NineIndexTable.dryingIndex,aqiInfo.getAqi());
		values.put(NineIndexTable.makeupIndex,aqiInfo.getPrimaryPollutant());
		values.put(NineIndexTable.uvIndex,aqiInfo.getQuality());
		values.put(NineIndexTable.carWashIndex,aqiInfo.getLevel());
		values.put(NineIndexTable.sportsIndex,aqiInfo.getPublishTime());
		values.put(NineIndexTable.umbrellaIndex,aqiInfo.getCityName());
		// Keyed on city_code alone, so every row stored for that city is overwritten with these
		// same values.
		db.update(tableName, values, "city_code = ?", new String[]{aqiInfo.getPm10()});
	}
	
	/**
	 * 删除一条记录
	 * @param cityID
	 */
	public void delete(String cityID){
		// Deletes every row of the city.
		db.delete(tableName, "city_code=?", new String[]{cityID});
	}

	/**
	 * 获取cityCode,判断表中是否存在相同的cityCode
	 * @param cityCode
	 */
	public String queryCityCode(String cityCode) {
		// Returns the code when any row has it and null otherwise; this is an existence test, not
		// a lookup of other columns.
		String city_code = null;
		String sql = "SELECT city_code FROM " + tableName + "  where city_code =? ";
		Cursor cursor = db.rawQuery(sql, new String[] {cityCode});
		if (null != cursor) {
			if(cursor.moveToNext()){
				city_code = cursor.getString(cursor.getColumnIndex(NineIndexTable.cityCode));
			}
			cursor.close();
		}
		return city_code;
	}
}
