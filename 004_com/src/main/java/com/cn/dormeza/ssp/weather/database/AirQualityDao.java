/*
 * Reads and writes rows of the AirQuality table, moving each row into or out of a WeatherDetail
 * through a writable database opened when the object is built. Each of the fifteen columns is
 * paired with one WeatherDetail property. insert, update and queryAll use the same pairing, so a
 * value written from a property comes back into that same property. Rows are matched only by city
 * code, and insert never checks for an existing row. findCityCode reports whether a code is
 * already stored, and close releases the handle that every other method uses.
 */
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
	 * Each instance builds its own WeatherDbHelper and opens the shared ssp_city.db writable at
	 * once. If the file does not exist yet, this call also creates the tables of all schemas. The
	 * handle stays open until close.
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
		// Stays null when no row has this code, so a null return means the code is absent.
		String code = null;
		// The table name is written out here rather than taken from tableName, so it has to stay
		// equal to AirQualityTable.tableName. The city code is bound as a parameter and is not
		// spliced into the SQL text.
		String sql = "SELECT " + AirQualityTable.cityCodeColumn + " FROM "
				+ "AirQuality" + " where " + AirQualityTable.cityCodeColumn
				+ " =? ";
		Cursor cursor = database.rawQuery(sql, new String[] { cityCode });
		if (cursor != null) {
			// Only the first matching row is read, so duplicate rows with the same code give the
			// same answer.
			if (cursor.moveToNext()) {
				code = cursor.getString(cursor.getColumnIndex(AirQualityTable.cityCodeColumn));
			}
			// The cursor is closed inside the null check, so it is released before returning.
			cursor.close();
		}
		return code;
	}
	/**
	 * 查询
	 * @return
	 */
	public List<WeatherDetail> queryAll() {
		List<WeatherDetail> detailList = null;
		
		// There is no filter and no ORDER BY, so every row comes back in whatever order SQLite
		// yields.
		String sql = "SELECT * FROM " + tableName;	
		Cursor cursor = database.rawQuery(sql, new String[] {});
		if(cursor != null) {
			// The list is created as soon as the cursor exists, so an empty table gives an empty
			// list, not null.
			detailList = new ArrayList<WeatherDetail>(); 
			while(cursor.moveToNext()) {
				// A fresh object per row, so list entries share no state.
				WeatherDetail detail = new WeatherDetail();
				
				// This column-to-property pairing must mirror insert and update exactly. For
				// example, the city_code value lands in windDirection because insert took
				// city_code from getWindDirection.
				detail.setWindDirection(cursor.getString(cursor.getColumnIndex(AirQualityTable.cityCodeColumn)));
				detail.setWindPower(cursor.getString(cursor.getColumnIndex(AirQualityTable.cityNameColumn)));
				detail.setWeatherText(cursor.getString(cursor.getColumnIndex(AirQualityTable.predictTimeColumn)));
				detail.setSunrise(cursor.getString(cursor.getColumnIndex(AirQualityTable.pm25Column)));
				detail.setSunset(cursor.getString(cursor.getColumnIndex(AirQualityTable.aqiColumn)));
				detail.setHumidity(cursor.getString(cursor.getColumnIndex(AirQualityTable.pm10Column)));
				detail.setPressure(cursor.getString(cursor.getColumnIndex(AirQualityTable.so2Column)));
				detail.setVisibility(cursor.getString(cursor.getColumnIndex(AirQualityTable.no2Column)));
				detail.setUvIndex(cursor.getString(cursor.getColumnIndex(AirQualityTable.coColumn)));
				detail.setAirQuality(cursor.getString(cursor.getColumnIndex(AirQualityTable.o3Column)));
				detail.setAqi(cursor.getString(cursor.getColumnIndex(AirQualityTable.pollutionGradeColumn)));
				detail.setFeelsLike(cursor.getString(cursor.getColumnIndex(AirQualityTable.gradeColorColumn)));
				detail.setDewPoint(cursor.getString(cursor.getColumnIndex(AirQualityTable.effectColumn)));
				detail.setCloudiness(cursor.getString(cursor.getColumnIndex(AirQualityTable.adviseColumn)));
				detail.setUpdateTime(cursor.getString(cursor.getColumnIndex(AirQualityTable.aqiRankColumn)));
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
		// Builds one new row from the fifteen properties, using the same pairing as queryAll.
		ContentValues values = new ContentValues();
		
		values.put(AirQualityTable.cityCodeColumn, weatherDetail.getWindDirection());
		values.put(AirQualityTable.cityNameColumn, weatherDetail.getWindPower());
		values.put(AirQualityTable.predictTimeColumn, weatherDetail.getWeatherText());
		values.put(AirQualityTable.pm25Column, weatherDetail.getSunrise());
		values.put(AirQualityTable.aqiColumn, weatherDetail.getSunset());
		values.put(AirQualityTable.pm10Column, weatherDetail.getHumidity());
		values.put(AirQualityTable.so2Column, weatherDetail.getPressure());
		values.put(AirQualityTable.no2Column, weatherDetail.getVisibility());
		values.put(AirQualityTable.coColumn, weatherDetail.getUvIndex());
		values.put(AirQualityTable.o3Column, weatherDetail.getAirQuality());
		values.put(AirQualityTable.pollutionGradeColumn, weatherDetail.getAqi());
		values.put(AirQualityTable.gradeColorColumn, weatherDetail.getFeelsLike());
		values.put(AirQualityTable.effectColumn, weatherDetail.getDewPoint());
		values.put(AirQualityTable.adviseColumn, weatherDetail.getCloudiness());
		values.put(AirQualityTable.aqiRankColumn, weatherDetail.getUpdateTime());
		

		// There is no conflict check, so calling insert twice with the same city code leaves two
		// rows. update then rewrites both of them, and findCityCode still returns the code.
		database.insert(tableName, null, values);
	}
	
	/**
	 * 更新
	 * @param weatherDetail
	 * @param cityCode
	 */
	public void update(WeatherDetail weatherDetail, String cityCode) {
		ContentValues values = new ContentValues();
		
		// city_code itself is rewritten from getWindDirection, so a different value moves the row
		// to a new code. For example, update(detail, "101") with getWindDirection() returning
		// "202" leaves the row under "202".
		values.put(AirQualityTable.cityCodeColumn, weatherDetail.getWindDirection());
		values.put(AirQualityTable.cityNameColumn, weatherDetail.getWindPower());
		values.put(AirQualityTable.predictTimeColumn, weatherDetail.getWeatherText());
		values.put(AirQualityTable.pm25Column, weatherDetail.getSunrise());
		values.put(AirQualityTable.aqiColumn, weatherDetail.getSunset());
		values.put(AirQualityTable.pm10Column, weatherDetail.getHumidity());
		values.put(AirQualityTable.so2Column, weatherDetail.getPressure());
		values.put(AirQualityTable.no2Column, weatherDetail.getVisibility());
		values.put(AirQualityTable.coColumn, weatherDetail.getUvIndex());
		values.put(AirQualityTable.o3Column, weatherDetail.getAirQuality());
		values.put(AirQualityTable.pollutionGradeColumn, weatherDetail.getAqi());
		values.put(AirQualityTable.gradeColorColumn, weatherDetail.getFeelsLike());
		values.put(AirQualityTable.effectColumn, weatherDetail.getDewPoint());
		values.put(AirQualityTable.adviseColumn, weatherDetail.getCloudiness());
		values.put(AirQualityTable.aqiRankColumn, weatherDetail.getUpdateTime());
		
		// Every row whose city_code equals the argument is overwritten. If none matches, nothing
		// changes and no row is added.
		database.update(tableName, values, AirQualityTable.cityCodeColumn + " = ?", new String[] {cityCode});
	
	}
	
	/**
	 * 关闭数据库
	 */
	public void close() {
		// Closes the database first, then the helper. The DAO cannot be used afterwards, since
		// every method works on the stored database.
		database.close();
		helper.close();
	}

}
