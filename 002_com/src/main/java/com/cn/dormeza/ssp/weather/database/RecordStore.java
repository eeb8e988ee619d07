/*
 * Persists weather warnings in the SQLite table named by tableName and reads them back. A writable
 * database is opened once in the constructor and shared by every method until close() runs. Writes
 * and reads map the seven WarningInfo fields onto columns in one fixed pairing, so a record only
 * round-trips if the getters in insert and update stay matched with the setters in findByCityCode
 * and findAll. Lookups, updates and deletes all select rows by the city_code column.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.bean.WarningInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 城市预警信息的存储
 */
public final class RecordStore {
    SQLiteDatabase db;
    String tableName;
    WeatherDbHelper dbHelper;

    /**
     * Opens the writable database right away; every later call reuses it.
     */
    public RecordStore(Context context) {
        this.dbHelper = null;
        this.db = null;
        this.tableName = "Warn";
        dbHelper = new WeatherDbHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * The city_code column receives the alarm title, and the lookup, update and delete methods
     * match on that column, so the title is the key of a stored warning. Nothing checks for an
     * existing row with that key, so repeated inserts add duplicate rows.
     */
    public final void insert(WarningInfo warn) {
        ContentValues values = new ContentValues();
        values.put("city_code", warn.getAlarmTitle());
        values.put("predict_time", warn.getAlarmLevel());
        values.put("warn_status", warn.getAlarmType());
        values.put("warn_city", warn.getAlarmContent());
        values.put("warn_grade", warn.getAlarmTime());
        values.put("warn_title", warn.getAlarmIcon());
        values.put("warn_content", warn.getAlarmSource());
        db.insert(tableName, null, values);
    }

    /**
     * All matching rows are read into one WarningInfo, so with duplicates the last row's values
     * win. Returns null when no row matches, and an empty WarningInfo if rawQuery returns a null
     * cursor.
     */
    public final WarningInfo findByCityCode(String city_code) {
        String sql = "SELECT * FROM " + tableName + " where city_code = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { city_code });

        WarningInfo warnInfo = new WarningInfo();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                warnInfo.setAlarmTitle(cursor.getString(cursor
                        .getColumnIndex("city_code")));
                warnInfo.setAlarmLevel(cursor.getString(cursor
                        .getColumnIndex("predict_time")));
                warnInfo.setAlarmType(cursor.getString(cursor
                        .getColumnIndex("warn_status")));
                warnInfo.setAlarmContent(cursor.getString(cursor
                        .getColumnIndex("warn_city")));
                warnInfo.setAlarmTime(cursor.getString(cursor
                        .getColumnIndex("warn_grade")));
                warnInfo.setAlarmIcon(cursor.getString(cursor
                        .getColumnIndex("warn_title")));
                warnInfo.setAlarmSource(cursor.getString(cursor
                        .getColumnIndex("warn_content")));
            }
            cursor.close();
            if (cursor.getCount() > 0) {
                return warnInfo;
            } else {
                return null;
            }
        } else {
            return warnInfo;
        }

    }

    /**
     * Keys each record by its city_code value with "warn" appended, e.g. a stored key "A" maps to
     * "Awarn". Duplicate keys keep only the last row read, and an empty table gives an empty map.
     */
    public final Map<String, WarningInfo> findAll() {
        String sql = "SELECT * FROM " + tableName + "";
        Cursor cursor = db.rawQuery(sql, new String[] {});
        Map<String, WarningInfo> warnMap = new HashMap<String, WarningInfo>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String city_code = cursor.getString(cursor
                        .getColumnIndex("city_code"));
                WarningInfo warnInfo = new WarningInfo();
                warnInfo.setAlarmTitle(cursor.getString(cursor
                        .getColumnIndex("city_code")));
                warnInfo.setAlarmLevel(cursor.getString(cursor
                        .getColumnIndex("predict_time")));
                warnInfo.setAlarmType(cursor.getString(cursor
                        .getColumnIndex("warn_status")));
                warnInfo.setAlarmContent(cursor.getString(cursor
                        .getColumnIndex("warn_city")));
                warnInfo.setAlarmTime(cursor.getString(cursor
                        .getColumnIndex("warn_grade")));
                warnInfo.setAlarmIcon(cursor.getString(cursor
                        .getColumnIndex("warn_title")));
                warnInfo.setAlarmSource(cursor.getString(cursor
                        .getColumnIndex("warn_content")));
                warnMap.put(city_code+"warn", warnInfo);
            }
            cursor.close();
            return warnMap;
        }else{
        	return warnMap;
        }

    }

    /**
     * Overwrites all seven columns, city_code included, of every row whose current city_code
     * equals the argument. If the warning's title differs from city_code, that row is found under
     * the title afterwards.
     */
    public final void update(WarningInfo warn, String city_code) {
        ContentValues values = new ContentValues();
        values.put("city_code", warn.getAlarmTitle());
        values.put("predict_time", warn.getAlarmLevel());
        values.put("warn_status", warn.getAlarmType());
        values.put("warn_city", warn.getAlarmContent());
        values.put("warn_grade", warn.getAlarmTime());
        values.put("warn_title", warn.getAlarmIcon());
        values.put("warn_content", warn.getAlarmSource());
        db.update(tableName, values, "city_code = ?",
                new String[] { city_code });

    }


    /**
     * Removes every row with this key and does nothing when none match.
     */
    public final void deleteByCityCode(String cityCode) {
        db.delete(tableName, "city_code=?", new String[] { cityCode });
    }

    /**
     * Works as an existence check: returns the stored value from the first matching row, or null
     * when none matches. The table name is spelled out here and must stay equal to tableName.
     */
    public final String findCityCode(String city_code) {
        String cityCode = null;
        Cursor cursor = db.rawQuery("SELECT city_code FROM Warn where city_code =? ",
                new String[]{city_code});
        if (cursor != null) {
            if (cursor.moveToNext()) {
                cityCode = cursor.getString(cursor
                        .getColumnIndex("city_code"));
            }
            cursor.close();
        }
        return cityCode;
    }

    /**
     * Closes the shared database and its helper; the store must not be used after this.
     */
    public final void close() {
        db.close();
        dbHelper.close();
    }
}
