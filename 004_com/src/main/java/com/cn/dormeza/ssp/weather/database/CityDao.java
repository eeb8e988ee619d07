/*
 * Reads city records from a prebuilt SQLite file on external storage and packs each row into a
 * DayWeather, reusing its fields: date holds the city id, weatherDay the district, weatherNight
 * the province and week a display name. The constructor opens the file once, and all query methods
 * share that handle. Each query first checks the handle and, when it is null, returns an empty
 * list, an empty array or null without querying. close releases the handle, so no query should
 * follow it.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.cn.dormeza.ssp.weather.model.DayWeather;

import java.util.ArrayList;
import java.util.List;

public class CityDao  {

	Context context;
	/**
	 * Set once by the constructor and null when opening failed; each query method tests it before
	 * touching the database.
	 */
	SQLiteDatabase database;
	private final String dbDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/WeatherDB";
	private String dbFileName = "weather_all_city.db";
	
	public CityDao(Context context) {
		this.context = context;
		database = openDatabase();
	}
	
	/**
	 * Returns null when the file cannot be opened; every query method below then returns no
	 * results.
	 */
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try{
			// openOrCreateDatabase creates an empty file when none exists, so the city table has
			// to be in the file already at this path. Any open failure is logged and leaves the
			// handle null.
			database = SQLiteDatabase.openOrCreateDatabase(dbDir + "/" + dbFileName, null);
		}catch(Exception e){
			Log.v("ccc", "打开数据库异常", e);
		}
		return database;
	}
	
	/**
	 * 通过省级或直辖市级天气代码查询所有城市天气
	 * @param code
	 * @return
	 */
	public List<DayWeather> findCitiesByCode(String code){
		if(database == null) return new ArrayList<DayWeather>();
		
		// SQLite substr is 1-based, so this compares the first five characters of id with code;
		// code "12345" matches an id such as "123450101".
		String sql = "select * from city where substr(id,1,5) = ?";
		Cursor cursor = database.rawQuery(sql, new String[] { code });
		List<DayWeather> list = new ArrayList<DayWeather>();
		// On an empty cursor getCount is 0, so the loop never runs and an empty list is returned.
		cursor.moveToFirst();

		for (int i = 0; i < cursor.getCount(); i++) {
			DayWeather dayWeather = new DayWeather();
			dayWeather.setDate(cursor.getString(cursor.getColumnIndex("id")));
			dayWeather.setWeatherDay(cursor.getString(cursor.getColumnIndex("district")));
			dayWeather.setWeatherNight(cursor.getString(cursor.getColumnIndex("province")));
			// Display name rule: the bare name is used when the id's text from index 5 onward is
			// exactly "0100" or when name equals district; otherwise district "A" and name "B"
			// give "A.B". The id needs at least five characters, or substring(5) throws.
			if("0100".equals(dayWeather.getDate().substring(5)) || cursor.getString(cursor.getColumnIndex("name")).equals(cursor.getString(cursor.getColumnIndex("district")))){
				dayWeather.setWeek(cursor.getString(cursor.getColumnIndex("name")));
			}else{
				dayWeather.setWeek(cursor.getString(cursor.getColumnIndex("district"))+"."+cursor.getString(cursor.getColumnIndex("name")));
			}
			list.add(dayWeather);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 获取所有直辖市信息
	 * @return
	 */
	public DayWeather[] getCapitalCities(){
		if(database == null) return new DayWeather[0];
		
		// Matches ids ending in 0100 or 0101, and week gets the bare name here, never the
		// district-prefixed form.
		String sql = "select * from city where id like '%0100'"
				+ "or id like '%0101'";
		Cursor cursor = database.rawQuery(sql, null);
		DayWeather[] city = new DayWeather[cursor.getCount()];
		cursor.moveToFirst();
		for(int i=0;i<cursor.getCount();i++){
			DayWeather dayWeather = new DayWeather();
			dayWeather.setDate(cursor.getString(cursor.getColumnIndex("id")));
			dayWeather.setWeek(cursor.getString(cursor.getColumnIndex("name")));
			dayWeather.setWeatherDay(cursor.getString(cursor.getColumnIndex("district")));
			dayWeather.setWeatherNight(cursor.getString(cursor.getColumnIndex("province")));
			city[i] = dayWeather;
			cursor.moveToNext();
		}
		cursor.close();
		return city;
	}
	
	/**
	 * 通过模糊查询根据城市名称返回城市列表
	 * @param name
	 * @return
	 */
	public List<DayWeather> searchCitiesByName(String name){
		if(database == null) return new ArrayList<DayWeather>();

		String sql = "select * from city where name like ?";
		// Wrapping the term in % on both sides matches it anywhere in the name; a % or _ typed in
		// name acts as a LIKE wildcard.
		Cursor cursor = database.rawQuery(sql, new String[] { "%" + name + "%" });
		List<DayWeather> city = new ArrayList<DayWeather>();

		cursor.moveToFirst();

		for (int i = 0; i < cursor.getCount(); i++) {
			
			DayWeather dayWeather = new DayWeather();
			dayWeather.setDate(cursor.getString(cursor.getColumnIndex("id")));
			dayWeather.setWeatherDay(cursor.getString(cursor.getColumnIndex("district")));
			dayWeather.setWeatherNight(cursor.getString(cursor.getColumnIndex("province")));
			if("0100".equals(dayWeather.getDate().substring(5)) || cursor.getString(cursor.getColumnIndex("name")).equals(cursor.getString(cursor.getColumnIndex("district")))){
				dayWeather.setWeek(cursor.getString(cursor.getColumnIndex("name")));
			}else{
				dayWeather.setWeek(cursor.getString(cursor.getColumnIndex("district"))+"."+cursor.getString(cursor.getColumnIndex("name")));
			}
			city.add(dayWeather);
			cursor.moveToNext();
		}
		cursor.close();
		return city;
	}
	
	/**
	 * 关闭数据库
	 */
	public void close(){
		// Skips the close when the constructor could not open the file.
		if(database != null){
			database.close();
		}
	}
	
	/**
	 * 通过城市代码查找城市
	 * @param cityCode
	 * @return cityInfo
	 */
	public DayWeather findCityById(String cityCode){
		if(database == null) return null;
		
		String sql = "select * from city where id = ?";
		// Reads only the first matching row and returns null when no id matches.
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(cityCode) });
		DayWeather dayWeather = null;
		if(cursor.moveToFirst()){
			dayWeather = new DayWeather();
			dayWeather.setDate(cursor.getString(cursor.getColumnIndex("id")));
			dayWeather.setWeatherDay(cursor.getString(cursor.getColumnIndex("district")));
			dayWeather.setWeatherNight(cursor.getString(cursor.getColumnIndex("province")));
			if("0100".equals(dayWeather.getDate().substring(5)) || cursor.getString(cursor.getColumnIndex("name")).equals(cursor.getString(cursor.getColumnIndex("district")))){
				dayWeather.setWeek(cursor.getString(cursor.getColumnIndex("name")));
			}else{
				dayWeather.setWeek(cursor.getString(cursor.getColumnIndex("district"))+"."+cursor.getString(cursor.getColumnIndex("name")));
			}
		}
		cursor.close();
		return dayWeather;
	}
	
	/**
	 * 通过城市名前缀查找城市
	 * @param cityName
	 * @return
	 */
	public DayWeather findCityByNamePrefix(String cityName) {
		if(database == null) return null;
		String sql = "select * from city where name like ?";
		// There is no ORDER BY, so when several names share the prefix, the row returned is
		// whichever one SQLite yields first.
		Cursor cursor = database.rawQuery(sql, new String[] { cityName + "%" });
		DayWeather dayWeather = null;
		if (cursor.moveToFirst()) {
			dayWeather = new DayWeather();
			dayWeather.setDate(cursor.getString(cursor.getColumnIndex("id")));
			dayWeather.setWeatherDay(cursor.getString(cursor.getColumnIndex("district")));
			dayWeather.setWeatherNight(cursor.getString(cursor.getColumnIndex("province")));
			if("0100".equals(dayWeather.getDate().substring(5)) || cursor.getString(cursor.getColumnIndex("name")).equals(cursor.getString(cursor.getColumnIndex("district")))){
				dayWeather.setWeek(cursor.getString(cursor.getColumnIndex("name")));
			}else{
				dayWeather.setWeek(cursor.getString(cursor.getColumnIndex("district"))+"."+cursor.getString(cursor.getColumnIndex("name")));
			}
		}
		cursor.close();
		return dayWeather;
	}
}
