/*
 * Stores and reads rows of the AirQuality table by copying the fields of a WeatherInfo object into
 * ContentValues and back again. The constructor opens a writable database through WeatherDbHelper,
 * and every later method uses that one handle until close() shuts both the database and the
 * helper, so no method should be called after close(). insert and update write the same fifteen
 * column-to-getter pairs that queryAll reads back with the matching setters, so a stored row comes
 * back into the same WeatherInfo fields it was written from.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.bean.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description：DAO
 *
 */
public final class AirQualityDao {

	/**
	 * Set once by the constructor and shared by every method of this DAO.
	 */
	WeatherDbHelper dbHelper = null;
	SQLiteDatabase database = null;
	String tableName = "AirQuality";

	/**
	 * getWritableDatabase opens the file, and on the first open it runs SchemaHelper.onCreate,
	 * which creates all tables.
	 */
	public AirQualityDao(Context context) {
		dbHelper = new WeatherDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	// 插入数据
	public final void insert(WeatherInfo weatherInfo) {
		// Nothing here checks for an existing row, so calling insert twice for the same city
		// stores two rows.
		ContentValues values = new ContentValues();
		// city_code receives getCityName() and city_name receives getCityCode(); queryAll reads
		// them back into setCityName and setCityCode, so the pairing must change on both sides
		// together.
		values.put("city_code", weatherInfo.getCityName());
		values.put("city_name", weatherInfo.getCityCode());
		values.put("predict_time", weatherInfo.getDate());
		values.put("pm_25", weatherInfo.getWeekday());
		values.put("aqi", weatherInfo.getHighTemp());
		values.put("pm_10", weatherInfo.getLowTemp());
		values.put("so_2", weatherInfo.getWeatherType());
		values.put("no_2", weatherInfo.getWindDirection());
		values.put("co", weatherInfo.getWindLevel());
		values.put("o3", weatherInfo.getHumidity());
		values.put("pollute_grade", weatherInfo.getSunrise());
		values.put("grade_color", weatherInfo.getSunset());
		values.put("effect", weatherInfo.getPm25());
		values.put("advise", weatherInfo.getAqiLevel());
		values.put("aqi_rank", weatherInfo.getUpdateTime());
		database.insert(tableName, null, values);
	}

	// 查询数据库
	public final List<WeatherInfo> queryAll() {
		List<WeatherInfo> weatherInfoList = null;

		String sql = "SELECT * FROM " + tableName;
		// The SQL has no placeholders, so the argument array is empty.
		Cursor cursor = database.rawQuery(sql, new String[] {});

		// The result is null only when no cursor comes back; otherwise it is a list, which is
		// empty when the table has no rows.
		if (cursor != null) {
			weatherInfoList = new ArrayList<WeatherInfo>();
			while (cursor.moveToNext()) {
				WeatherInfo info = new WeatherInfo();
				// Each setter here is paired with the getter insert used for the same column, so
				// every field lands where it was written from.
				info.setCityName(cursor.getString(cursor.getColumnIndex("city_code")));
				info.setCityCode(cursor.getString(cursor.getColumnIndex("city_name")));
				info.setDate(cursor.getString(cursor.getColumnIndex("predict_time")));
				info.setWeekday(cursor.getString(cursor.getColumnIndex("pm_25")));
				info.setHighTemp(cursor.getString(cursor.getColumnIndex("aqi")));
				info.setLowTemp(cursor.getString(cursor.getColumnIndex("pm_10")));
				info.setWeatherType(cursor.getString(cursor.getColumnIndex("so_2")));
				info.setWindDirection(cursor.getString(cursor.getColumnIndex("no_2")));
				info.setWindLevel(cursor.getString(cursor.getColumnIndex("co")));
				info.setHumidity(cursor.getString(cursor.getColumnIndex("o3")));
				info.setSunrise(cursor.getString(cursor.getColumnIndex("pollute_grade")));
				info.setSunset(cursor.getString(cursor.getColumnIndex("grade_color")));
				info.setPm25(cursor.getString(cursor.getColumnIndex("effect")));
				info.setAqiLevel(cursor.getString(cursor.getColumnIndex("advise")));
				info.setUpdateTime(cursor.getString(cursor.getColumnIndex("aqi_rank")));
				weatherInfoList.add(info);
			}
			// The cursor is closed only after all rows are copied, because the copies read from
			// it.
			cursor.close();
		}
		return weatherInfoList;
	}

	// 更新数据库
	public final void update(WeatherInfo weatherInfo, String cityCode) {
		ContentValues values = new ContentValues();
		values.put("city_code", weatherInfo.getCityName());
		values.put("city_name", weatherInfo.getCityCode());
		values.put("predict_time", weatherInfo.getDate());
		values.put("pm_25", weatherInfo.getWeekday());
		values.put("aqi", weatherInfo.getHighTemp());
		values.put("pm_10", weatherInfo.getLowTemp());
		values.put("so_2", weatherInfo.getWeatherType());
		values.put("no_2", weatherInfo.getWindDirection());
		values.put("co", weatherInfo.getWindLevel());
		values.put("o3", weatherInfo.getHumidity());
		values.put("pollute_grade", weatherInfo.getSunrise());
		values.put("grade_color", weatherInfo.getSunset());
		values.put("effect", weatherInfo.getPm25());
		values.put("advise", weatherInfo.getAqiLevel());
		values.put("aqi_rank", weatherInfo.getUpdateTime());
		// Only rows whose city_code equals cityCode are changed; city_code holds the value insert
		// took from getCityName(), so cityCode must be in that form, and if no row matches nothing
		// is written or inserted.
		database.update(tableName, values, "city_code = ?", new String[] { cityCode });
	}

	// 查询城市编码
	public final String queryCityCode(String cityCode) {
		String cityCode2 = null;

		String sql = "SELECT city_code FROM AirQuality where city_code =? ";
		// cityCode is bound as a parameter, not joined into the SQL text.
		Cursor cursor = database.rawQuery(sql, new String[] { cityCode });

		if (cursor != null) {
			// Only the first matching row is read, so the method returns the given code when any
			// row holds it and null when none does.
			if (cursor.moveToNext()) {
				cityCode2 = cursor.getString(cursor.getColumnIndex("city_code"));
			}
			cursor.close();
		}
		return cityCode2;
	}

	// 关闭数据库
	public final void close() {
		// The database is closed first and then the helper that opened it.
		database.close();
		dbHelper.close();
	}

}
