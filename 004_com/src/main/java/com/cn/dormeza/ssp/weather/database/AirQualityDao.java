package com.cn.dormeza.ssp.weather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.model.WeatherDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：空气质量类
 * 功能说明：完成对空气质量的操作
 */
public class AirQualityDao {
	
	/** 数据库助手 */
	WeatherDbHelper helper = null;
	/** 数据库 */
	SQLiteDatabase database = null;
	/** 表名称 */
	String tableName = "AirQuality";
	
	/**
	 * Each DAO has its own helper and connection, opened for writing at construction. Call close
	 * when finished.
	 */
	public AirQualityDao(Context context) {
		helper = new WeatherDbHelper(context);
		database = helper.getWritableDatabase();
	}

	/**
	 * 查询城市编码是否存在
	 * @param cityCode
	 * @return
	 */
	public String findCityCode(String cityCode) {
		// Stays null when no row has this city code, so callers can use null to mean the code is
		// absent.
		String code = null;
		String sql = "SELECT " + AirQualityTable.cityCodeColumn + " FROM "
				+ "AirQuality" + " where " + AirQualityTable.cityCodeColumn
				+ " =? ";
		// The city code is passed as a bound argument, so its content is never parsed as SQL.
		Cursor cursor = database.rawQuery(sql, new String[] { cityCode });
		if (cursor != null) {
			// Only the first match is read. The table has no key, so the same code may appear on
			// several rows.
			if (cursor.moveToNext()) {
				code = cursor.getString(cursor.getColumnIndex(AirQualityTable.cityCodeColumn));
			}
			cursor.close();
		}
		return code;
	}
	/**
	 * 查询
	 * @return
	 */
	public List<WeatherDetail> queryAll() {
		// This is an empty list, not null, when the table has no rows.
		List<WeatherDetail> detailList = null;
		
		String sql = "SELECT * FROM " + tableName;	
		Cursor cursor = database.rawQuery(sql, new String[] {});
		if(cursor != null) {
			detailList = new ArrayList<WeatherDetail>(); 
			while(cursor.moveToNext()) {
				WeatherDetail detail = new WeatherDetail();
				
				detail.setCityCode(cursor.getString(cursor.getColumnIndex(AirQualityTable.cityCodeColumn)));
				detail.setCityName(cursor.getString(cursor.getColumnIndex(AirQualityTable.cityNameColumn)));
				detail.setPredictTime(cursor.getString(cursor.getColumnIndex(AirQualityTable.predictTimeColumn)));
				detail.setPm25(cursor.getString(cursor.getColumnIndex(AirQualityTable.pm25Column)));
				detail.setAqi(cursor.getString(cursor.getColumnIndex(AirQualityTable.aqiColumn)));
				detail.setPm10(cursor.getString(cursor.getColumnIndex(AirQualityTable.pm10Column)));
				detail.setSo2(cursor.getString(cursor.getColumnIndex(AirQualityTable.so2Column)));
				detail.setNo2(cursor.getString(cursor.getColumnIndex(AirQualityTable.no2Column)));
				detail.setCo(cursor.getString(cursor.getColumnIndex(AirQualityTable.coColumn)));
				detail.setO3(cursor.getString(cursor.getColumnIndex(AirQualityTable.o3Column)));
				detail.setPolluteGrade(cursor.getString(cursor.getColumnIndex(AirQualityTable.pollutionGradeColumn)));
				detail.setGradeColor(cursor.getString(cursor.getColumnIndex(AirQualityTable.gradeColorColumn)));
				detail.setEffect(cursor.getString(cursor.getColumnIndex(AirQualityTable.effectColumn)));
				detail.setAdvise(cursor.getString(cursor.getColumnIndex(AirQualityTable.adviseColumn)));
				detail.setAqiRank(cursor.getString(cursor.getColumnIndex(AirQualityTable.aqiRankColumn)));
				detailList.add(detail);
			}
			cursor.close();
		}
		return detailList;
	}
	
	/**
	 * 插入
	 * @param weatherDetail
	 */
	public void insert(WeatherDetail weatherDetail) {
		// Every column is written, so a null getter stores SQL NULL.
		ContentValues values = new ContentValues();
		
		values.put(AirQualityTable.cityCodeColumn, weatherDetail.getCityCode());
		values.put(AirQualityTable.cityNameColumn, weatherDetail.getCityName());
		values.put(AirQualityTable.predictTimeColumn, weatherDetail.getPredictTime());
		values.put(AirQualityTable.pm25Column, weatherDetail.getPm25());
		values.put(AirQualityTable.aqiColumn, weatherDetail.getAqi());
		values.put(AirQualityTable.pm10Column, weatherDetail.getPm10());
		values.put(AirQualityTable.so2Column, weatherDetail.getSo2());
		values.put(AirQualityTable.no2Column, weatherDetail.getNo2());
		values.put(AirQualityTable.coColumn, weatherDetail.getCo());
		values.put(AirQualityTable.o3Column, weatherDetail.getO3());
		values.put(AirQualityTable.pollutionGradeColumn, weatherDetail.getPolluteGrade());
		values.put(AirQualityTable.gradeColorColumn, weatherDetail.getGradeColor());
		values.put(AirQualityTable.effectColumn, weatherDetail.getEffect());
		values.put(AirQualityTable.adviseColumn, weatherDetail.getAdvise());
		values.put(AirQualityTable.aqiRankColumn, weatherDetail.getAqiRank());
		

		// A new row is added even when the city code already exists. Callers that want one row per
		// city check findCityCode first and call update instead.
		database.insert(tableName, null, values);
	}
	
	/**
	 * 更新
	 * @param weatherDetail
	 * @param cityCode
	 */
	public void update(WeatherDetail weatherDetail, String cityCode) {
		// city_code is also overwritten, so passing a detail with a different code moves the
		// matching rows to that code.
		ContentValues values = new ContentValues();
		
		values.put(AirQualityTable.cityCodeColumn, weatherDetail.getCityCode());
		values.put(AirQualityTable.cityNameColumn, weatherDetail.getCityName());
		values.put(AirQualityTable.predictTimeColumn, weatherDetail.getPredictTime());
		values.put(AirQualityTable.pm25Column, weatherDetail.getPm25());
		values.put(AirQualityTable.aqiColumn, weatherDetail.getAqi());
		values.put(AirQualityTable.pm10Column, weatherDetail.getPm10());
		values.put(AirQualityTable.so2Column, weatherDetail.getSo2());
		values.put(AirQualityTable.no2Column, weatherDetail.getNo2());
		values.put(AirQualityTable.coColumn, weatherDetail.getCo());
		values.put(AirQualityTable.o3Column, weatherDetail.getO3());
		values.put(AirQualityTable.pollutionGradeColumn, weatherDetail.getPolluteGrade());
		values.put(AirQualityTable.gradeColorColumn, weatherDetail.getGradeColor());
		values.put(AirQualityTable.effectColumn, weatherDetail.getEffect());
		values.put(AirQualityTable.adviseColumn, weatherDetail.getAdvise());
		values.put(AirQualityTable.aqiRankColumn, weatherDetail.getAqiRank());
		
		// Updates every row whose city_code equals cityCode, not just one.
		database.update(tableName, values, AirQualityTable.cityCodeColumn + " = ?", new String[] {cityCode});
	
	}
	
	/**
	 * 关闭数据库
	 */
	public void close() {
		// The database is closed before its helper, which owns the connection.
		database.close();
		helper.close();
	}

}
