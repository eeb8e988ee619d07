/*
 * Stores and reads weather warnings per city in the Warn table, mapping each row to a WarnData.
 * The constructor opens a writable database through the helper, which stays open until
 * closeWarnTable, so that call must come last. Reads return either a map of all warnings, keyed by
 * city code plus a suffix, or the warning of one city. Updates match rows by a separately passed
 * code, so a caller can move a warning to a new code in one step.
 */
package com.cn.dormeza.ssp.weather.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.common.data.WarnData;

import java.util.HashMap;
import java.util.Map;

public class WarnEdit {
	CommonDatabaseHelper helper = null;
	SQLiteDatabase db = null;
	/**
	 * Must equal WarnDataTable.TNAME; the query in isExistData also spells the name out.
	 */
	String TABLE_NAME = "Warn";

	public WarnEdit(Context context) {
		helper = new CommonDatabaseHelper(context);
		db = helper.getWritableDatabase();
	}

	/** 关闭数据库的助手和操作工具 */
	public void closeWarnTable() {
		// Every other method here uses db, so none may be called after this.
		db.close();
		helper.close();
	}

	/** 删除某城市的预警数据 */
	public void delOneWarnData(String citycode) {
		// Deletes all warning rows of the city; no match is not an error.
		db.delete(TABLE_NAME, "city_code=?", new String[] { citycode });
	}

	// 数据库插入一条预警数据
	public void insertWarnTable(WarnData data) {
		ContentValues cv = new ContentValues();
		cv.put("city_code", data.getmCitycode());
		cv.put("predict_time", data.getPredictTime());
		cv.put("warn_status", data.getWarnStatus());
		cv.put("warn_city", data.getWarnCity());
		cv.put("warn_grade", data.getWarnGrade());
		cv.put("warn_title", data.getWarnTitle());
		cv.put("warn_content", data.getWarnContent());

		// No key exists on city_code, so a second insert for the same city adds another row.
		db.insert(TABLE_NAME, null, cv);
	}

	/**
	 * 查询某城市是否有预警数据
	 * 
	 * @param citycode
	 *            ：城市代码
	 * @return ：返回有预警数据的城市代码
	 */
	public String isExistData(String citycode) {
		String result = null;

		String sql = "SELECT " + "city_code" + " FROM Warn where " 
				+ "city_code" + " =? ";
		Cursor cursor = db.rawQuery(sql, new String[]{citycode});
		if (cursor != null) {
			// Only the first matching row is read; a non-null result means at least one warning
			// row exists.
			if (cursor.moveToNext()) {
				result = cursor.getString(cursor.getColumnIndex("city_code"));
			}
			cursor.close();
		}

		return result;
	}

	/** 查询预警表的所有城市的预警数据信息 */
	public Map<String, WarnData> selectAllWarn() {
		String sql = "SELECT * FROM " + TABLE_NAME;
		Cursor cursor = db.rawQuery(sql, new String[] {});
		Map<String, WarnData> all = new HashMap<String, WarnData>();
		if (cursor != null) {
			
			while (cursor.moveToNext()) {
				String city = cursor.getString(cursor.getColumnIndex("city_code"));
				WarnData data = new WarnData();
				
				data.setmCitycode(cursor.getString(cursor.getColumnIndex("city_code")));
				data.setPredictTime(cursor.getString(cursor.getColumnIndex("predict_time")));
				data.setWarnStatus(cursor.getString(cursor.getColumnIndex("warn_status")));
				data.setWarnCity(cursor.getString(cursor.getColumnIndex("warn_city")));
				data.setWarnGrade(cursor.getString(cursor.getColumnIndex("warn_grade")));
				data.setWarnTitle(cursor.getString(cursor.getColumnIndex("warn_title")));
				data.setWarnContent(cursor.getString(cursor.getColumnIndex("warn_content")));
				
				// Keys are the code plus "warn", e.g. "abc" gives "abcwarn"; a second row for the
				// same city replaces the first, and a null code gives "nullwarn".
				all.put(city + "warn" , data);
				
			}
			
			cursor.close();
		}
		
		// An empty table, or no cursor, yields an empty map, never null.
		return all;
	}

	/**
	 * 查询某城市的的预警数据信息
	 * 
	 * @param citycode:城市代码
	 * @return ：预警数据的信息
	 */
	public WarnData selectWarnDataByCode(String citycode) {
		String sql = "SELECT * FROM " + TABLE_NAME + " where "
				+ "city_code" + " = ?";
		
		Cursor cursor = db.rawQuery(sql, new String[]{citycode});
		// The object is built before the query; whether it or null is returned is decided after
		// the loop.
		WarnData data = new WarnData();
		
		if (cursor != null) {
			// Each matching row overwrites the same object, so the last row read wins.
			while (cursor.moveToNext()) {
				
				data.setmCitycode(cursor.getString(cursor.getColumnIndex("city_code")));
				data.setPredictTime(cursor.getString(cursor.getColumnIndex("predict_time")));
				data.setWarnStatus(cursor.getString(cursor.getColumnIndex("warn_status")));
				data.setWarnCity(cursor.getString(cursor.getColumnIndex("warn_city")));
				data.setWarnGrade(cursor.getString(cursor.getColumnIndex("warn_grade")));
				data.setWarnTitle(cursor.getString(cursor.getColumnIndex("warn_title")));
				data.setWarnContent(cursor.getString(cursor.getColumnIndex("warn_content")));
			}
			
			cursor.close();
			if (cursor.getCount() > 0) {
				return data;
			} else
				return null;
			
		}
		
		// Reached only when rawQuery gives no cursor; then an empty WarnData is returned rather
		// than null.
		return data;
	}

	// 数据库更新一条预警数据, citycode:城市代码
	public void updateWarnData(WarnData data, String citycode) {
		ContentValues cv = new ContentValues();
		cv.put("city_code", data.getmCitycode());
		cv.put("predict_time", data.getPredictTime());
		cv.put("warn_status", data.getWarnStatus());
		cv.put("warn_city", data.getWarnCity());
		cv.put("warn_grade", data.getWarnGrade());
		cv.put("warn_title", data.getWarnTitle());
		cv.put("warn_content", data.getWarnContent());
		
		// The where clause uses citycode, not the code in data, so rows found under the old code
		// take the new one; every matching row is changed.
		db.update(TABLE_NAME, cv, "city_code"
				+ " = ?", new String[] { citycode });
	}
}
