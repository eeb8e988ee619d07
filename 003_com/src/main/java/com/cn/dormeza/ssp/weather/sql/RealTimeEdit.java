/*
 * Stores and reads current weather readings per city in the RealTime table, mapping each row to a
 * RealTimeData with seven text fields. The constructor opens a writable database through the
 * helper at once, and both stay open across calls until closeRealTimeTable releases them. Every
 * query and write uses literal column names that must match the schema built by RealTimeTable. The
 * existence check returns a code or null, which lets a caller choose between insert and update,
 * since the table enforces no uniqueness.
 */
package com.cn.dormeza.ssp.weather.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.common.data.RealTimeData;

import java.util.ArrayList;
import java.util.List;

public class RealTimeEdit {
	CommonDatabaseHelper helper = null;
	SQLiteDatabase db = null;
	/**
	 * Must equal RealTimeTable.TNAME; the two are kept as separate strings.
	 */
	String TABLE_NAME = "RealTime";

	public RealTimeEdit(Context context) {
		helper = new CommonDatabaseHelper(context);
		db = helper.getWritableDatabase();
	}

	/** 关闭数据库的助手和操作工具 */
	public void closeRealTimeTable() {
		// Every other method here uses db, so none may be called after this.
		db.close();
		helper.close();
	}

	/** 删除某城市的实时数据 */
	public void delOneRealData(String citycode) {
		// Removes every row with this code, and does nothing when none match.
		db.delete(TABLE_NAME, "city_code=?", new String[] { citycode });
	}

	// 数据库插入一条实时数据
	public void insertRealTable(RealTimeData data) {
		ContentValues cv = new ContentValues();
		cv.put("city_code", data.getmCitycode());
		cv.put("city_name", data.getmCityname());
		cv.put("live_temp", data.getLiveTemp());
		cv.put("feel_temp", data.getFeelTemp());
		cv.put("humidity", data.getHumidity());
		cv.put("weather_phen", data.getWeatherPhen());
		cv.put("predict_time", data.getPredictTime());
		// The table has no key on city_code, so inserting for a city that already has a row adds a
		// second row.
		db.insert(TABLE_NAME, null, cv);
	}

	/**
	 * 查询某城市是否有实时数据数据
	 * 
	 * @param citycode
	 *            ：城市代码
	 * @return ：返回有实时数据的城市代码
	 */
	public String isExistData(String citycode) {
		String result = null;

		String sql = "SELECT " + "city_code" + " FROM "
				+ TABLE_NAME + " where " + "city_code"
				+ " =? ";
		Cursor cursor = db.rawQuery(sql, new String[] { citycode });

		if (cursor != null) {
			// Only the first matching row is read; a non-null result is the stored code itself.
			if (cursor.moveToNext()) {
				result = cursor.getString(cursor
						.getColumnIndex("city_code"));
			}

			cursor.close();
		}

		return result;
	}

	/** 查询实时数据表的所有城市的实时数据信息 */
	public List<RealTimeData> selectAllRealTime() {
		String sql = "SELECT * FROM " + TABLE_NAME;
		Cursor cursor = db.rawQuery(sql, new String[] {});
		// The list stays null only when rawQuery gives no cursor; an empty table yields an empty
		// list.
		List<RealTimeData> list = null;
		if (cursor != null) {
			list = new ArrayList<RealTimeData>();

			while (cursor.moveToNext()) {
				RealTimeData data = new RealTimeData();

				data.setmCitycode(cursor.getString(cursor
						.getColumnIndex("city_code")));
				data.setmCityname(cursor.getString(cursor
						.getColumnIndex("city_name")));
				data.setLiveTemp(cursor.getString(cursor
						.getColumnIndex("live_temp")));
				data.setFeelTemp(cursor.getString(cursor
						.getColumnIndex("feel_temp")));
				data.setHumidity(cursor.getString(cursor
						.getColumnIndex("humidity")));
				data.setPredictTime(cursor.getString(cursor
						.getColumnIndex("predict_time")));
				data.setWeatherPhen(cursor.getString(cursor
						.getColumnIndex("weather_phen")));

				list.add(data);
			}

			cursor.close();
		}

		return list;
	}

	/**
	 * 查询某城市的的实时数据信息
	 * 
	 * @param citycode
	 *            ：城市代码
	 * @return ：实时数据的信息
	 */
	public RealTimeData selectRealTimeData(String citycode) {
		RealTimeData data = null;
		String sql = "SELECT * FROM " + TABLE_NAME + " where "
				+ "city_code" + " = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { citycode });
		if (cursor != null) {
			// Each matching row overwrites data, so with two rows for one city the last read wins;
			// with none, null is returned.
			while (cursor.moveToNext()) {
				data = new RealTimeData();

				data.setmCitycode(cursor.getString(cursor
						.getColumnIndex("city_code")));
				data.setmCityname(cursor.getString(cursor
						.getColumnIndex("city_name")));
				data.setLiveTemp(cursor.getString(cursor
						.getColumnIndex("live_temp")));
				data.setFeelTemp(cursor.getString(cursor
						.getColumnIndex("feel_temp")));
				data.setHumidity(cursor.getString(cursor
						.getColumnIndex("humidity")));
				data.setPredictTime(cursor.getString(cursor
						.getColumnIndex("predict_time")));
				data.setWeatherPhen(cursor.getString(cursor
						.getColumnIndex("weather_phen")));
			}

			cursor.close();
		}

		return data;
	}

	// 更新数据库中RealTime表中一条数据
	public void updateRealTimeData(RealTimeData data) {
		ContentValues cv = new ContentValues();
		cv.put("city_code", data.getmCitycode());
		cv.put("city_name", data.getmCityname());
		cv.put("live_temp", data.getLiveTemp());
		cv.put("feel_temp", data.getFeelTemp());
		cv.put("humidity", data.getHumidity());
		cv.put("weather_phen", data.getWeatherPhen());
		cv.put("predict_time", data.getPredictTime());

		// Rows are matched by the code inside data, so this cannot change a city's code; with no
		// match nothing is written or added.
		db.update(TABLE_NAME, cv, "city_code"
				+ " = ?", new String[] { data.getmCitycode() });
	}
}
