/*
 * Keeps life-index tips per city in the NineIndex table, using a writable database that the
 * constructor opens through WeatherDbHelper. Insert, update and both queries move values between
 * LifeIndexInfo and the table through one fixed column pairing, and the city code key travels in
 * the pollutant property. The pairing does not follow the names, so a stored value comes back in
 * the property it was written from only while all four methods keep the same mapping. Each
 * instance holds its handle until close.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.bean.LifeIndexInfo;

import java.util.ArrayList;
import java.util.List;

public final class NineIndexDao {

	WeatherDbHelper dbHelper = null;
	SQLiteDatabase database = null;
	String tableName = NineIndexTable.tableName;
	
	public NineIndexDao(Context context)
	{
		dbHelper = new WeatherDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}
	
	// 插入一条记录
	public final void insert(LifeIndexInfo info) {
		// Pairing shared by all four methods: city_code from pollutant, city_name from aqiDesc,
		// predict_time from dressTip, dress_index from carWashTip, fish_index from sportTip,
		// cold_index from uvTip, drying_index from coldTip, makeup_index from fishingTip,
		// uv_intendsity_index from travelTip, car_wash_index from makeupTip, sports_index from
		// comfortTip and umbrella_index from airTip.
		ContentValues values = new ContentValues();
		values.put(NineIndexTable.cityCodeColumn, info.getPollutant());
		values.put(NineIndexTable.cityNameColumn, info.getAqiDesc());
		values.put(NineIndexTable.predictTimeColumn, info.getDressTip());
		values.put(NineIndexTable.dressIndexColumn, info.getCarWashTip());
		values.put(NineIndexTable.fishIndexColumn, info.getSportTip());
		values.put(NineIndexTable.coldIndexColumn, info.getUvTip());
		values.put(NineIndexTable.dryingIndexColumn, info.getColdTip());
		values.put(NineIndexTable.makeupIndexColumn, info.getFishingTip());
		values.put(NineIndexTable.uvIndexColumn, info.getTravelTip());
		values.put(NineIndexTable.carWashIndexColumn, info.getMakeupTip());
		values.put(NineIndexTable.sportsIndexColumn, info.getComfortTip());
		values.put(NineIndexTable.umbrellaIndexColumn, info.getAirTip());
		
		
		// Adds a row even when the city already has one, because the table declares no key.
		database.insert(tableName, null, values);
	}
	
	// 根据城市编号查询
	public final List<LifeIndexInfo> queryByCityCode(String cityCode) {

		String sql = "SELECT * FROM " + tableName + " where city_code = ?";
		Cursor cursor = database.rawQuery(sql, new String[] { cityCode });
		List<LifeIndexInfo> cityList = null;
		// Every row with the code becomes one bean, so duplicates from repeated inserts all
		// appear. The list is empty when nothing matches.
		if (cursor != null) {
			cityList = new ArrayList<LifeIndexInfo>();
			while (cursor.moveToNext()) {
				LifeIndexInfo LifeIndexInfo = new LifeIndexInfo();
				// Each setter reads the column that the matching getter was written to in insert,
				// so a round trip returns the same values in the same properties.
				LifeIndexInfo.setPollutant(cursor.getString(cursor.getColumnIndex(NineIndexTable.cityCodeColumn)));
				LifeIndexInfo.setAqiDesc(cursor.getString(cursor.getColumnIndex(NineIndexTable.cityNameColumn)));
				LifeIndexInfo.setDressTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.predictTimeColumn)));
				LifeIndexInfo.setCarWashTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.dressIndexColumn)));
				LifeIndexInfo.setSportTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.fishIndexColumn)));
				LifeIndexInfo.setUvTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.coldIndexColumn)));
				LifeIndexInfo.setColdTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.dryingIndexColumn)));
				LifeIndexInfo.setFishingTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.makeupIndexColumn)));
				LifeIndexInfo.setTravelTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.uvIndexColumn)));
				LifeIndexInfo.setMakeupTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.carWashIndexColumn)));
				LifeIndexInfo.setComfortTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.sportsIndexColumn)));
				LifeIndexInfo.setAirTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.umbrellaIndexColumn)));
				
				cityList.add(LifeIndexInfo);
			}
			cursor.close();
		}
		return cityList;

	}
	
	// 查询所有的九项指数记录
	public final List<LifeIndexInfo> queryAll() {

		// Returns the rows of every city in whatever order SQLite gives them, since there is no
		// ORDER BY.
		String sql = "SELECT * FROM " + tableName;
		Cursor cursor = database.rawQuery(sql, new String[] {});
		List<LifeIndexInfo> cityList = null;
		
		if (cursor != null) {
			cityList = new ArrayList<LifeIndexInfo>();
			while (cursor.moveToNext()) {
				LifeIndexInfo LifeIndexInfo = new LifeIndexInfo();
				LifeIndexInfo.setPollutant(cursor.getString(cursor.getColumnIndex(NineIndexTable.cityCodeColumn)));
				LifeIndexInfo.setAqiDesc(cursor.getString(cursor.getColumnIndex(NineIndexTable.cityNameColumn)));
				LifeIndexInfo.setDressTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.predictTimeColumn)));
				LifeIndexInfo.setCarWashTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.dressIndexColumn)));
				LifeIndexInfo.setSportTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.fishIndexColumn)));
				LifeIndexInfo.setUvTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.coldIndexColumn)));
				LifeIndexInfo.setColdTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.dryingIndexColumn)));
				LifeIndexInfo.setFishingTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.makeupIndexColumn)));
				LifeIndexInfo.setTravelTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.uvIndexColumn)));
				LifeIndexInfo.setMakeupTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.carWashIndexColumn)));
				LifeIndexInfo.setComfortTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.sportsIndexColumn)));
				LifeIndexInfo.setAirTip(cursor.getString(cursor.getColumnIndex(NineIndexTable.umbrellaIndexColumn)));
				cityList.add(LifeIndexInfo);
			}
			cursor.close();
		}
		return cityList;

	}
	
	// 更新一条记录
	public final void update(LifeIndexInfo info)
	{
		ContentValues values = new ContentValues();

		values.put(NineIndexTable.cityCodeColumn, info.getPollutant());
		values.put(NineIndexTable.cityNameColumn, info.getAqiDesc());
		values.put(NineIndexTable.predictTimeColumn, info.getDressTip());
		values.put(NineIndexTable.dressIndexColumn, info.getCarWashTip());
		values.put(NineIndexTable.fishIndexColumn, info.getSportTip());
		values.put(NineIndexTable.coldIndexColumn, info.getUvTip());
		values.put(NineIndexTable.dryingIndexColumn, info.getColdTip());
		values.put(NineIndexTable.makeupIndexColumn, info.getFishingTip());
		values.put(NineIndexTable.uvIndexColumn, info.getTravelTip());
		values.put(NineIndexTable.carWashIndexColumn, info.getMakeupTip());
		values.put(NineIndexTable.sportsIndexColumn, info.getComfortTip());
		values.put(NineIndexTable.umbrellaIndexColumn, info.getAirTip());

		// Matches on the pollutant value as the city code and overwrites every row with that code,
		// writing city_code back with the same value. With no match, nothing changes.
		String where = NineIndexTable.cityCodeColumn + " = ?";
		String[] args = new String[] { info.getPollutant() };

		database.update(tableName, values, where, args);
	}
	
	// 根据城市编号删除九项指数记录
	public final void deleteByCityCode(String cityCode) {
		// Removes all rows for the code, so duplicates go too.
		database.delete(tableName, "city_code=?", new String[] { cityCode });
	}
	
	// Search the city code is there
	public final String findCityCode(String cityCode) {

		String city_code = null;
		String sql = "SELECT city_code FROM " + tableName + "  where city_code =? ";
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
