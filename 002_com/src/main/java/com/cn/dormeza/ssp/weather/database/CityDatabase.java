/*
 * Looks up rows of a SQLite city table stored in a file under the external storage directory and
 * turns each row into a ForecastDetail. The constructor opens the file once, and every query
 * method shares that handle until close is called. The bean's fields carry city data: forecastDate
 * holds the id, weekDay the display name, weatherDesc the district and windDesc the province. Each
 * query builds fresh beans and closes its cursor before returning.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.cn.dormeza.ssp.weather.bean.ForecastDetail;

import java.util.ArrayList;
import java.util.List;

public final class CityDatabase {

	Context context;
	SQLiteDatabase database;
	// 数据库的默认位置
	private final String dbDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WeatherDB";
	/**
	 * Joined to dbDirectory with a slash to form the full path passed to openOrCreateDatabase.
	 */
	private String dbFileName = "weather_all_city.db";

	public CityDatabase(Context context) {
		this.context = context;
		// If opening fails, database stays null and every query method below returns no results.
		database = openDatabase();
	}

	// Open the database and create a database object
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			database = SQLiteDatabase.openOrCreateDatabase(dbDirectory+ "/" + dbFileName, null);
		} catch (Exception e) {
			// The exception is logged and swallowed, so the caller sees only the null return.
			Log.v("ccc", "打开数据库异常");
		}
		return database;
	}

	// Get the cities whose id ends in 0100 or 0101
	public final ForecastDetail[] getMunicipalities() {
		if (database == null) return new ForecastDetail[0];
		// Ids are matched by suffix with LIKE: 101010100 ends in 0100 and is returned, while
		// 101010200 is not.
		Cursor c = database.rawQuery("select * from city where id like '%0100'" + "or id like '%0101'", null);
		// The array is sized from the row count before any row is read, so zero rows give an empty
		// array and the loop body never runs.
		ForecastDetail[] results = new ForecastDetail[c.getCount()];
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			ForecastDetail detail = new ForecastDetail();
			detail.setForecastDate(c.getString(c.getColumnIndex("id")));
			// Unlike the other lookups, the name is stored as is, with no district prefix.
			detail.setWeekDay(c.getString(c.getColumnIndex("name")));
			detail.setWeatherDesc(c.getString(c.getColumnIndex("district")));
			detail.setWindDesc(c.getString(c.getColumnIndex("province")));
			results[i] = detail;
			c.moveToNext();
		}
		c.close();
		return results;
	}

	// According to the parent area code (city) to get cities and districts
	public final List<ForecastDetail> getCitiesByParentCode(String parentCode) {
		if (database == null) return new ArrayList<ForecastDetail>();
		// SQLite substr is 1-based, so this compares the first five characters of id. For example,
		// parentCode 10101 matches both 101010100 and 101010205.
		Cursor c = database.rawQuery("select * from city where substr(id,1,5) = ?", new String[] { parentCode });
		List<ForecastDetail> results = new ArrayList<ForecastDetail>();
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			ForecastDetail detail = new ForecastDetail();
			detail.setForecastDate(c.getString(c.getColumnIndex("id")));
			detail.setWeatherDesc(c.getString(c.getColumnIndex("district")));
			detail.setWindDesc(c.getString(c.getColumnIndex("province")));
			// substring(5) takes the id from its sixth character on, so ids need at least five
			// characters. Id 101010100 gives 0100, so the label is the bare name. Id 101010205
			// with name A and district B gives the label B.A unless A equals B.
			if ("0100".equals(detail.getForecastDate().substring(5)) || c.getString(c.getColumnIndex("name")).equals(c.getString(c.getColumnIndex("district")))) {
				detail.setWeekDay(c.getString(c.getColumnIndex("name")));
			} else {
				detail.setWeekDay(c.getString(c.getColumnIndex("district")) + "." + c.getString(c.getColumnIndex("name")));
			}
			results.add(detail);
			c.moveToNext();
		}
		c.close();
		return results;
	}

	// Search the city by keywords
	public final List<ForecastDetail> searchCitiesByName(String keyword) {
		if (database == null) return new ArrayList<ForecastDetail>();
		String sql = "select * from city where name like ?";
		// The keyword gets % on both sides, so it matches anywhere in the name. An empty keyword
		// matches every row, and a null keyword becomes the text %null%.
		Cursor c = database.rawQuery(sql, new String[] { "%" + keyword + "%" });
		List<ForecastDetail> results = new ArrayList<ForecastDetail>();
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			ForecastDetail detail = new ForecastDetail();
			detail.setForecastDate(c.getString(c.getColumnIndex("id")));
			detail.setWeatherDesc(c.getString(c.getColumnIndex("district")));
			detail.setWindDesc(c.getString(c.getColumnIndex("province")));
			if ("0100".equals(detail.getForecastDate().substring(5)) || c.getString(c.getColumnIndex("name")).equals(c.getString(c.getColumnIndex("district")))) {
				detail.setWeekDay(c.getString(c.getColumnIndex("name")));
			} else {
				detail.setWeekDay(c.getString(c.getColumnIndex("district")) + "." + c.getString(c.getColumnIndex("name")));
			}
			results.add(detail);
			c.moveToNext();
		}
		c.close();
		return results;
	}

	// Query a city by city code
	public final ForecastDetail getCityById(String id) {
		if (database == null) return null;
		String sql = "select * from city where id = ?";
		// String.valueOf turns a null id into the text null, so the bind array never holds a Java
		// null.
		Cursor c = database.rawQuery(sql, new String[] { String.valueOf(id) });
		ForecastDetail detail = null;
		// Only the first matching row is read. With no match, detail stays null and null is
		// returned.
		if (c.moveToFirst()) {
			detail = new ForecastDetail();
			detail.setForecastDate(c.getString(c.getColumnIndex("id")));
			detail.setWeatherDesc(c.getString(c.getColumnIndex("district")));
			detail.setWindDesc(c.getString(c.getColumnIndex("province")));
			if ("0100".equals(detail.getForecastDate().substring(5)) || c.getString(c.getColumnIndex("name")).equals(c.getString(c.getColumnIndex("district")))) {
				detail.setWeekDay(c.getString(c.getColumnIndex("name")));
			} else {
				detail.setWeekDay(c.getString(c.getColumnIndex("district")) + "." + c.getString(c.getColumnIndex("name")));
			}
		}
		c.close();
		return detail;
	}

	// Find the first city whose name starts with the prefix
	public final ForecastDetail getCityByNamePrefix(String namePrefix) {
		if (database == null) return null;
		// Only a trailing % is added, so the prefix must match the start of the name. There is no
		// ORDER BY, so with several matches whichever row SQLite returns first is used.
		Cursor c = database.rawQuery("select * from city where name like ?", new String[] { namePrefix + "%" });
		ForecastDetail detail = null;
		if (c.moveToFirst()) {
			detail = new ForecastDetail();
			detail.setForecastDate(c.getString(c.getColumnIndex("id")));
			detail.setWeatherDesc(c.getString(c.getColumnIndex("district")));
			detail.setWindDesc(c.getString(c.getColumnIndex("province")));
			if ("0100".equals(detail.getForecastDate().substring(5)) || c.getString(c.getColumnIndex("name")).equals(c.getString(c.getColumnIndex("district")))) {
				detail.setWeekDay(c.getString(c.getColumnIndex("name")));
			} else {
				detail.setWeekDay(c.getString(c.getColumnIndex("district")) + "." + c.getString(c.getColumnIndex("name")));
			}
		}
		c.close();
		return detail;
	}

	// 关闭数据库
	public final void close() {
		// The field is never reassigned, so this instance does not reopen the database after
		// close.
		if (database != null) {
			database.close();
		}
	}
}
