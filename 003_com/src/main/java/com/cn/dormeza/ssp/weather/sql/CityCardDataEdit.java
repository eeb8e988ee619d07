/*
 * Reads and writes per-city weather card rows in the FiveData SQLite table. Each row is identified
 * by a city code plus an is_witch_day number, and the queries here select on the values 1 or 2 of
 * that number. The constructor opens one writable database through CommonDatabaseHelper, and every
 * method then shares that handle until closeFiveDataTable closes it. Select methods run SELECT *
 * and copy each column into CityCardData objects, while the insert, update and delete methods
 * write those columns back by city code. Calling updateNotGpsCity and then updateIsGpsCity leaves
 * only one city's rows carrying the GPS flag.
 */
package com.cn.dormeza.ssp.weather.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.common.data.CityCardData;

import java.util.ArrayList;
import java.util.List;

public class CityCardDataEdit {

	/**
	 * Kept after the constructor so closeFiveDataTable can close the helper as well as the
	 * database.
	 */
	CommonDatabaseHelper helper = null;
	/**
	 * Opened once in the constructor and used by every query and write. It stays open until
	 * closeFiveDataTable, and after that any other call on this instance hits a closed database.
	 */
	SQLiteDatabase db = null;

	/**
	 * Must equal CityCardTable.TNAME, which delOneCardData uses instead. selectCardById and
	 * carSelectCardById also write "FiveData" literally, so renaming the table means changing all
	 * three places.
	 */
	String TABLE_NAME = "FiveData";

	public CityCardDataEdit(Context context) {
		this.helper = new CommonDatabaseHelper(context);
		// Opening the database here rather than per call means each instance holds it open, so
		// whoever creates one should end with closeFiveDataTable.
		db = helper.getWritableDatabase();
	}

	/*
	 * 查询全部卡片信息
	 */
	public List<CityCardData> selectAllCard() {
		// Stays null only if rawQuery hands back a null cursor. An empty table gives an empty
		// list, and with no ORDER BY the row order is whatever SQLite returns.
		List<CityCardData> mapAllCityWeather = null;
		String sql = "SELECT * FROM " + TABLE_NAME;
		Cursor cursor = db.rawQuery(sql, new String[] {});
		if (cursor != null) {
			mapAllCityWeather = new ArrayList<CityCardData>();
			while (cursor.moveToNext()) {
				CityCardData cityCardData = new CityCardData();
				// getColumnIndex finds each column by name in the SELECT * result. This same
				// column-to-setter block is repeated in every select method that builds a
				// CityCardData, so adding a column means editing each copy and insertCardTable.
				cityCardData.setmCitycode(cursor.getString(cursor
						.getColumnIndex(CityCardTable.CITY_CODE)));
				cityCardData.setmCityname(cursor.getString(cursor
						.getColumnIndex(CityCardTable.CITY_NAME)));
				cityCardData.setmDWeatherPhen(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WEAHTER_PHEN)));
				cityCardData.setmNWeatherPhen(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WEAHTER_PHEN)));
				cityCardData.setmDWindPower(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WIND_POWER)));
				cityCardData.setmNWindPower(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WIND_POWER)));
				cityCardData.setmDWindDirection(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WIND_DIRECTION)));
				cityCardData.setmNWindDirection(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WIND_DIRECTION)));
				// is_witch_day and is_gps_city are integer columns and are read with getInt, while
				// all other columns are text and read with getString.
				cityCardData.setIsWitchDay(cursor.getInt(cursor
						.getColumnIndex(CityCardTable.IS_WITCH_DAY)));
				cityCardData.setDate(cursor.getString(cursor
						.getColumnIndex(CityCardTable.DATE)));
				cityCardData.setHoliday(cursor.getString(cursor
						.getColumnIndex(CityCardTable.HOLIDAY)));
				cityCardData.setTraditionCalendar(cursor.getString(cursor
						.getColumnIndex(CityCardTable.TRADITIONAL_CALENDAR)));
				cityCardData.setWeek(cursor.getString(cursor
						.getColumnIndex(CityCardTable.WEEK)));
				cityCardData.setSunRise(cursor.getString(cursor
						.getColumnIndex(CityCardTable.SUN_RISE)));
				cityCardData.setSunSet(cursor.getString(cursor
						.getColumnIndex(CityCardTable.SUN_SET)));
				cityCardData.setMaxTemp(cursor.getString(cursor
						.getColumnIndex(CityCardTable.MAX_TEMP)));
				cityCardData.setMinTemp(cursor.getString(cursor
						.getColumnIndex(CityCardTable.MIN_TEMP)));
				cityCardData.setIsGPSCity(cursor.getInt(cursor
						.getColumnIndex(CityCardTable.IS_GPS_CITY)));
				mapAllCityWeather.add(cityCardData);
			}
			cursor.close();
		}
		return mapAllCityWeather;
	}

	/**
	 * 将所有记录的IS_GPS_CITY置为0
	 */
	public void updateNotGpsCity() {
		// Sets the flag to 0 for the whole table. For example, if two cities were both flagged,
		// both end up at 0, and updateIsGpsCity can then flag just one.
		ContentValues values = new ContentValues();
		values.put(CityCardTable.IS_GPS_CITY, 0);

		// A null where clause makes the update touch every row; the empty selection-argument array
		// supplies nothing because there are no placeholders.
		db.update(TABLE_NAME, values, null, new String[] {});
	}

	/**
	 * 根据城市代码更新IS_GPS_CITY
	 */
	public void updateIsGpsCity(int IsGPSCity, String cityCode) {
		ContentValues values = new ContentValues();
		values.put(CityCardTable.IS_GPS_CITY, IsGPSCity);

		// Matches on city code only, so every is_witch_day row of that city gets the same flag
		// value.
		db.update(TABLE_NAME, values, CityCardTable.CITY_CODE + " = ? ",
				new String[] { cityCode });
	}

	public String selectGpsCity() {
		String cityCode = null;
		// Both conditions must hold, so a flagged city with no is_witch_day 1 row makes this
		// return null.
		String sql = "SELECT * FROM " + TABLE_NAME + " WHERE "
				+ CityCardTable.IS_GPS_CITY + " = 1 and "
				+ CityCardTable.IS_WITCH_DAY + " = 1";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		// Takes only the first matching row. With no ORDER BY, if more than one city is flagged,
		// which code comes back is up to SQLite.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			cityCode = cursor.getString(cursor
					.getColumnIndex(CityCardTable.CITY_CODE));
		}
		if (cursor != null) {
			cursor.close();
		}
		return cityCode;
	}

	public CityCardData selectGpsCityData() {
		// Uses the same GPS filter as selectGpsCity but picks is_witch_day 2, and returns the
		// whole row instead of just the code.
		String sql = "SELECT * FROM " + TABLE_NAME + " WHERE "
				+ CityCardTable.IS_GPS_CITY + " = 1 and "
				+ CityCardTable.IS_WITCH_DAY + " = 2";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		// One object is reused for every row in the loop, so if several rows match, the last row's
		// values overwrite the earlier ones.
		CityCardData cityCardData = new CityCardData();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				cityCardData.setmCitycode(cursor.getString(cursor
						.getColumnIndex(CityCardTable.CITY_CODE)));
				cityCardData.setmCityname(cursor.getString(cursor
						.getColumnIndex(CityCardTable.CITY_NAME)));
				cityCardData.setmDWeatherPhen(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WEAHTER_PHEN)));
				cityCardData.setmNWeatherPhen(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WEAHTER_PHEN)));
				cityCardData.setmDWindPower(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WIND_POWER)));
				cityCardData.setmNWindPower(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WIND_POWER)));
				cityCardData.setmDWindDirection(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WIND_DIRECTION)));
				cityCardData.setmNWindDirection(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WIND_DIRECTION)));
				cityCardData.setIsWitchDay(cursor.getInt(cursor
						.getColumnIndex(CityCardTable.IS_WITCH_DAY)));
				cityCardData.setDate(cursor.getString(cursor
						.getColumnIndex(CityCardTable.DATE)));
				cityCardData.setHoliday(cursor.getString(cursor
						.getColumnIndex(CityCardTable.HOLIDAY)));
				cityCardData.setTraditionCalendar(cursor.getString(cursor
						.getColumnIndex(CityCardTable.TRADITIONAL_CALENDAR)));
				cityCardData.setWeek(cursor.getString(cursor
						.getColumnIndex(CityCardTable.WEEK)));
				cityCardData.setSunRise(cursor.getString(cursor
						.getColumnIndex(CityCardTable.SUN_RISE)));
				cityCardData.setSunSet(cursor.getString(cursor
						.getColumnIndex(CityCardTable.SUN_SET)));
				cityCardData.setMaxTemp(cursor.getString(cursor
						.getColumnIndex(CityCardTable.MAX_TEMP)));
				cityCardData.setMinTemp(cursor.getString(cursor
						.getColumnIndex(CityCardTable.MIN_TEMP)));
				cityCardData.setIsGPSCity(cursor.getInt(cursor
						.getColumnIndex(CityCardTable.IS_GPS_CITY)));
			}
			cursor.close();
		}
		// A count of zero turns the result into null instead of the empty object created above, so
		// callers must test for null.
		if (cursor.getCount() <= 0) {
			cityCardData = null;
		}
		return cityCardData;
	}

	/*
	 * 依据城市代码查询该城市的全部卡片信息
	 */
	public List<CityCardData> selectCardById(String city) {
		List<CityCardData> mapAllCityWeather = null;
		// Column and table names are written literally here rather than taken from CityCardTable,
		// and the city code is bound as a parameter.
		String sql = "SELECT * FROM FiveData where city_code = ?";
		// The list is created before the query, so this method never returns null. An unknown code
		// gives an empty list, and a known code gives one entry per stored is_witch_day row.
		mapAllCityWeather = new ArrayList<CityCardData>();
		Cursor cursor = db.rawQuery(sql, new String[] { city });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CityCardData cityCardData = new CityCardData();
				cityCardData.setmCitycode(cursor.getString(cursor
						.getColumnIndex(CityCardTable.CITY_CODE)));
				cityCardData.setmCityname(cursor.getString(cursor
						.getColumnIndex(CityCardTable.CITY_NAME)));
				cityCardData.setmDWeatherPhen(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WEAHTER_PHEN)));
				cityCardData.setmNWeatherPhen(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WEAHTER_PHEN)));
				cityCardData.setmDWindPower(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WIND_POWER)));
				cityCardData.setmNWindPower(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WIND_POWER)));
				cityCardData.setmDWindDirection(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WIND_DIRECTION)));
				cityCardData.setmNWindDirection(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WIND_DIRECTION)));
				cityCardData.setIsWitchDay(cursor.getInt(cursor
						.getColumnIndex(CityCardTable.IS_WITCH_DAY)));
				cityCardData.setDate(cursor.getString(cursor
						.getColumnIndex(CityCardTable.DATE)));
				cityCardData.setHoliday(cursor.getString(cursor
						.getColumnIndex(CityCardTable.HOLIDAY)));
				cityCardData.setTraditionCalendar(cursor.getString(cursor
						.getColumnIndex(CityCardTable.TRADITIONAL_CALENDAR)));
				cityCardData.setWeek(cursor.getString(cursor
						.getColumnIndex(CityCardTable.WEEK)));
				cityCardData.setSunRise(cursor.getString(cursor
						.getColumnIndex(CityCardTable.SUN_RISE)));
				cityCardData.setSunSet(cursor.getString(cursor
						.getColumnIndex(CityCardTable.SUN_SET)));
				cityCardData.setMaxTemp(cursor.getString(cursor
						.getColumnIndex(CityCardTable.MAX_TEMP)));
				cityCardData.setMinTemp(cursor.getString(cursor
						.getColumnIndex(CityCardTable.MIN_TEMP)));
				cityCardData.setIsGPSCity(cursor.getInt(cursor
						.getColumnIndex(CityCardTable.IS_GPS_CITY)));
				mapAllCityWeather.add(cityCardData);
			}
			cursor.close();
		}
		return mapAllCityWeather;
	}

	/**
	 * 依据城市代码查询单条只有一天卡片信息
	 */
	public CityCardData CarSelectOneDayDetail(String city, int isWitchDay) {
		// city is bound through the placeholder, while isWitchDay is an int joined into the SQL
		// text. For isWitchDay 2 the clause reads "city_code = ? and is_witch_day = 2".
		String sql = "SELECT * FROM " + TABLE_NAME + " where "
				+ CityCardTable.CITY_CODE + " = ? and "
				+ CityCardTable.IS_WITCH_DAY + " = " + isWitchDay;
		Cursor cursor = db.rawQuery(sql, new String[] { city });
		// As in selectGpsCityData, a single object receives each matching row in turn, so the last
		// row wins, and no match yields null.
		CityCardData cityCardData = new CityCardData();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				cityCardData.setmCitycode(cursor.getString(cursor
						.getColumnIndex(CityCardTable.CITY_CODE)));
				cityCardData.setmCityname(cursor.getString(cursor
						.getColumnIndex(CityCardTable.CITY_NAME)));
				cityCardData.setmDWeatherPhen(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WEAHTER_PHEN)));
				cityCardData.setmNWeatherPhen(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WEAHTER_PHEN)));
				cityCardData.setmDWindPower(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WIND_POWER)));
				cityCardData.setmNWindPower(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WIND_POWER)));
				cityCardData.setmDWindDirection(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WIND_DIRECTION)));
				cityCardData.setmNWindDirection(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WIND_DIRECTION)));
				cityCardData.setIsWitchDay(cursor.getInt(cursor
						.getColumnIndex(CityCardTable.IS_WITCH_DAY)));
				cityCardData.setDate(cursor.getString(cursor
						.getColumnIndex(CityCardTable.DATE)));
				cityCardData.setHoliday(cursor.getString(cursor
						.getColumnIndex(CityCardTable.HOLIDAY)));
				cityCardData.setTraditionCalendar(cursor.getString(cursor
						.getColumnIndex(CityCardTable.TRADITIONAL_CALENDAR)));
				cityCardData.setWeek(cursor.getString(cursor
						.getColumnIndex(CityCardTable.WEEK)));
				cityCardData.setSunRise(cursor.getString(cursor
						.getColumnIndex(CityCardTable.SUN_RISE)));
				cityCardData.setSunSet(cursor.getString(cursor
						.getColumnIndex(CityCardTable.SUN_SET)));
				cityCardData.setMaxTemp(cursor.getString(cursor
						.getColumnIndex(CityCardTable.MAX_TEMP)));
				cityCardData.setMinTemp(cursor.getString(cursor
						.getColumnIndex(CityCardTable.MIN_TEMP)));
				cityCardData.setIsGPSCity(cursor.getInt(cursor
						.getColumnIndex(CityCardTable.IS_GPS_CITY)));
			}
			cursor.close();
		}
		if (cursor.getCount() <= 0) {
			cityCardData = null;
		}
		return cityCardData;
	}

	public CityCardData carSelectCardById(String city) {
		CityCardData cityCardData = null;
		// Hard-wired to is_witch_day 2, this gives the same result as CarSelectOneDayDetail(city,
		// 2). It builds a fresh object per row, but only the last row is returned.
		String sql = "SELECT * FROM FiveData where city_code = ? and is_witch_day = 2";
		Cursor cursor = db.rawQuery(sql, new String[] { city });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				cityCardData = new CityCardData();
				cityCardData.setmCitycode(cursor.getString(cursor
						.getColumnIndex(CityCardTable.CITY_CODE)));
				cityCardData.setmCityname(cursor.getString(cursor
						.getColumnIndex(CityCardTable.CITY_NAME)));
				cityCardData.setmDWeatherPhen(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WEAHTER_PHEN)));
				cityCardData.setmNWeatherPhen(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WEAHTER_PHEN)));
				cityCardData.setmDWindPower(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WIND_POWER)));
				cityCardData.setmNWindPower(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WIND_POWER)));
				cityCardData.setmDWindDirection(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WIND_DIRECTION)));
				cityCardData.setmNWindDirection(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WIND_DIRECTION)));
				cityCardData.setIsWitchDay(cursor.getInt(cursor
						.getColumnIndex(CityCardTable.IS_WITCH_DAY)));
				cityCardData.setDate(cursor.getString(cursor
						.getColumnIndex(CityCardTable.DATE)));
				cityCardData.setHoliday(cursor.getString(cursor
						.getColumnIndex(CityCardTable.HOLIDAY)));
				cityCardData.setTraditionCalendar(cursor.getString(cursor
						.getColumnIndex(CityCardTable.TRADITIONAL_CALENDAR)));
				cityCardData.setWeek(cursor.getString(cursor
						.getColumnIndex(CityCardTable.WEEK)));
				cityCardData.setSunRise(cursor.getString(cursor
						.getColumnIndex(CityCardTable.SUN_RISE)));
				cityCardData.setSunSet(cursor.getString(cursor
						.getColumnIndex(CityCardTable.SUN_SET)));
				cityCardData.setMaxTemp(cursor.getString(cursor
						.getColumnIndex(CityCardTable.MAX_TEMP)));
				cityCardData.setMinTemp(cursor.getString(cursor
						.getColumnIndex(CityCardTable.MIN_TEMP)));
				cityCardData.setIsGPSCity(cursor.getInt(cursor
						.getColumnIndex(CityCardTable.IS_GPS_CITY)));
			}
			cursor.close();
		}
		if (cursor.getCount() <= 0) {
			cityCardData = null;
		}
		return cityCardData;
	}

	public List<CityCardData> selectOne() {
		List<CityCardData> mapAllCityWeather = null;
		// Returns the is_witch_day 1 row of every stored city, one list entry per row, in no fixed
		// order. The list is null only for a null cursor.
		String sql = "SELECT * FROM " + TABLE_NAME + " where "
				+ CityCardTable.IS_WITCH_DAY + " = 1";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		if (cursor != null) {
			mapAllCityWeather = new ArrayList<CityCardData>();
			while (cursor.moveToNext()) {
				CityCardData cityCardData = new CityCardData();
				cityCardData.setmCitycode(cursor.getString(cursor
						.getColumnIndex(CityCardTable.CITY_CODE)));
				cityCardData.setmCityname(cursor.getString(cursor
						.getColumnIndex(CityCardTable.CITY_NAME)));
				cityCardData.setmDWeatherPhen(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WEAHTER_PHEN)));
				cityCardData.setmNWeatherPhen(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WEAHTER_PHEN)));
				cityCardData.setmDWindPower(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WIND_POWER)));
				cityCardData.setmNWindPower(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WIND_POWER)));
				cityCardData.setmDWindDirection(cursor.getString(cursor
						.getColumnIndex(CityCardTable.D_WIND_DIRECTION)));
				cityCardData.setmNWindDirection(cursor.getString(cursor
						.getColumnIndex(CityCardTable.N_WIND_DIRECTION)));
				cityCardData.setIsWitchDay(cursor.getInt(cursor
						.getColumnIndex(CityCardTable.IS_WITCH_DAY)));
				cityCardData.setDate(cursor.getString(cursor
						.getColumnIndex(CityCardTable.DATE)));
				cityCardData.setHoliday(cursor.getString(cursor
						.getColumnIndex(CityCardTable.HOLIDAY)));
				cityCardData.setTraditionCalendar(cursor.getString(cursor
						.getColumnIndex(CityCardTable.TRADITIONAL_CALENDAR)));
				cityCardData.setWeek(cursor.getString(cursor
						.getColumnIndex(CityCardTable.WEEK)));
				cityCardData.setSunRise(cursor.getString(cursor
						.getColumnIndex(CityCardTable.SUN_RISE)));
				cityCardData.setSunSet(cursor.getString(cursor
						.getColumnIndex(CityCardTable.SUN_SET)));
				cityCardData.setMaxTemp(cursor.getString(cursor
						.getColumnIndex(CityCardTable.MAX_TEMP)));
				cityCardData.setMinTemp(cursor.getString(cursor
						.getColumnIndex(CityCardTable.MIN_TEMP)));
				cityCardData.setIsGPSCity(cursor.getInt(cursor
						.getColumnIndex(CityCardTable.IS_GPS_CITY)));
				mapAllCityWeather.add(cityCardData);
			}
			cursor.close();
		}
		return mapAllCityWeather;
	}

	/*
	 * 判断卡片是否存在，存在时返回城市代码
	 */
	public String isExistCard(String cityCode) {
		String citycode = null;
		// Fetches only the code column. The result is the stored code when at least one row exists
		// for it, otherwise null.
		String sql = "SELECT " + CityCardTable.CITY_CODE + " FROM " + TABLE_NAME
				+ " where " + CityCardTable.CITY_CODE + " =? ";
		Cursor cursor = db.rawQuery(sql, new String[] { cityCode });
		if (cursor != null) {
			if (cursor.moveToNext()) {
				citycode = cursor.getString(cursor
						.getColumnIndex(CityCardTable.CITY_CODE));
			}
			cursor.close();
		}
		return citycode;
	}

	/*
	 * 插入一条卡片数据
	 */
	public void insertCardTable(CityCardData cityCardData) {
		// Copies every column from the object into the new row, including both integer flags.
		ContentValues cv = new ContentValues();
		cv.put(CityCardTable.CITY_CODE, cityCardData.getmCitycode());
		cv.put(CityCardTable.CITY_NAME, cityCardData.getmCityname());
		cv.put(CityCardTable.D_WEAHTER_PHEN, cityCardData.getmDWeatherPhen());
		cv.put(CityCardTable.N_WEAHTER_PHEN, cityCardData.getmNWeatherPhen());
		cv.put(CityCardTable.D_WIND_POWER, cityCardData.getmDWindPower());
		cv.put(CityCardTable.N_WIND_POWER, cityCardData.getmNWindPower());
		cv.put(CityCardTable.D_WIND_DIRECTION,
				cityCardData.getmDWindDirection());
		cv.put(CityCardTable.N_WIND_DIRECTION,
				cityCardData.getmNWindDirection());
		cv.put(CityCardTable.IS_WITCH_DAY, cityCardData.getIsWitchDay());
		cv.put(CityCardTable.DATE, cityCardData.getDate());
		cv.put(CityCardTable.HOLIDAY, cityCardData.getHoliday());
		cv.put(CityCardTable.TRADITIONAL_CALENDAR,
				cityCardData.getTraditionCalendar());
		cv.put(CityCardTable.WEEK, cityCardData.getWeek());
		cv.put(CityCardTable.SUN_RISE, cityCardData.getSunRise());
		cv.put(CityCardTable.SUN_SET, cityCardData.getSunSet());
		cv.put(CityCardTable.MAX_TEMP, cityCardData.getMaxTemp());
		cv.put(CityCardTable.MIN_TEMP, cityCardData.getMinTemp());
		cv.put(CityCardTable.IS_GPS_CITY, cityCardData.getIsGPSCity());
		// The table has no key or unique constraint, so inserting a city and is_witch_day pair
		// that already exists adds a second row. isExistCard can be checked first.
		db.insert(TABLE_NAME, null, cv);
	}

	/*
	 * 删除该城市的卡片数据
	 */
	public void delOneCardData(String cityCode) {
		// Deletes every row for the code across all is_witch_day values. It uses
		// CityCardTable.TNAME, which must match TABLE_NAME.
		db.delete(CityCardTable.TNAME, CityCardTable.CITY_CODE + "=?",
				new String[] { cityCode });
	}

	/*
	 * 关闭数据库
	 */
	public void closeFiveDataTable() {
		// The database is closed before its helper. This must be the last call on the instance,
		// since every other method goes through db.
		db.close();
		helper.close();
	}

	/*
	 * 依据城市代码和天数更新数据库的内容
	 */
	public void updateCityData(ContentValues values, String cityCode,
			String witchDay) {
		// witchDay is bound as a string. Because is_witch_day has integer affinity, SQLite
		// compares "1" as the number 1. Only the columns present in values change, and if no row
		// matches, nothing is written. For example, values holding max_temp, a city code and "1"
		// update only that city's day-1 row.
		db.update(TABLE_NAME, values, CityCardTable.CITY_CODE + " = ? and "
				+ CityCardTable.IS_WITCH_DAY + " = ?", new String[] {
				cityCode, witchDay });

	}

}
