/*
 * Keeps hourly forecast rows per city in the table that Hour24WeatherTable defines, through one
 * writable handle taken from a CommonDatabaseHelper in the constructor and held until
 * close24HourTable. A row is identified by city code together with which_hour: update matches on
 * both, delete removes every hour of a city, and the readers turn each matching row into a
 * Hour24WeatherData. The table has no unique key, so isExistData is how a caller can tell whether
 * a city already has rows before choosing insert or update.
 */
package com.cn.dormeza.ssp.weather.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.common.data.Hour24WeatherData;

import java.util.ArrayList;
import java.util.List;

public class Hour24WeatherEdit {

    /**
     * Both fields are shared by every method and stay usable only until close24HourTable runs.
     */
    CommonDatabaseHelper helper = null;
    SQLiteDatabase db = null;
    String TABLE_NAME = Hour24WeatherTable.TNAME;
    
    public Hour24WeatherEdit(Context context){
        helper = new CommonDatabaseHelper(context);
        // Taken once here, so all later reads and writes reuse this handle rather than opening
        // their own.
        db = helper.getWritableDatabase();
    }
    
    /**
     * 断开小时天气表数据库
     */
    public void close24HourTable(){
    	// Closes the handle first and then the helper that produced it; no method may be called on
    	// this object afterwards.
    	db.close();
        helper.close();
    }
    
    /**
     * 通过城市id删除数据
     * @param cityId 城市编码
     */
    public void delOneHourData(String cityId){
        // Matches on city code only, so every hour stored for that city is removed at once; an
        // unknown code deletes nothing.
        String whereClause = Hour24WeatherTable.CITY_CODE + "=?";
        String[] whereArgs = {cityId};
        db.delete(TABLE_NAME, whereClause, whereArgs);
    }
    
    /**
     * 将数据插入小时天气表
     * @param hour24WeatherData 城市JavaBean
     * @param whichHour 第几个小时的数据
     */
    public void insert24HourTable(Hour24WeatherData hour24WeatherData,int whichHour){
        // Nothing checks for an existing row, so inserting the same city and hour twice leaves two
        // rows, both of which later reads return and later updates change.
        ContentValues values = new ContentValues();
        values.put(Hour24WeatherTable.CITY_CODE, hour24WeatherData.getmCitycode());
        values.put(Hour24WeatherTable.CITY_NAME, hour24WeatherData.getmCityname());
        values.put(Hour24WeatherTable.PREDICT_TIME, hour24WeatherData.getPredictTime());
        values.put(Hour24WeatherTable.LIVE_TEMP, hour24WeatherData.getLiveTemp());
        values.put(Hour24WeatherTable.FEEL_TEMP, hour24WeatherData.getFeelTemp());
        values.put(Hour24WeatherTable.WEATHER_PHEN, hour24WeatherData.getWeatherPhen());
        values.put(Hour24WeatherTable.WHICH_HOUR, whichHour);
        db.insert(TABLE_NAME, null, values);
    }
    
    /**
     * 查询该城市数据是否存在
     * @param city 城市编码
     * @return 城市编码 / null
     */
    public String isExistData(String city){
        // Returns the city code from the first matching row, or null when there is none;
        // moveToNext on a fresh cursor lands on the first row.
        Cursor mCursor = db.rawQuery("SELECT "+Hour24WeatherTable.CITY_CODE+" FROM " + TABLE_NAME
                + " where "+Hour24WeatherTable.CITY_CODE+" =? ", new String[] {city});
        String returnValue= null;
        if(mCursor!=null){
            if(mCursor.moveToNext()){
                returnValue=mCursor.getString(mCursor.getColumnIndex(Hour24WeatherTable.CITY_CODE));
            }
            mCursor.close();
        }
        return returnValue;
    }
    
    /**
     * 查询小时天气表中某城市数据
     * @param cityCode 城市编码
     * @return List<Hour24WeatherData>
     */
    public List<Hour24WeatherData> select24HourData(String cityCode) {
        // There is no ORDER BY, so the hours come back in the table's stored order rather than
        // sorted by which_hour; a city with no rows gives an empty list, not null.
        String sql = "SELECT * FROM " + TABLE_NAME + " where "+Hour24WeatherTable.CITY_CODE+" = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { cityCode });
        List<Hour24WeatherData> returnValue= null;
        if(cursor!=null){
            returnValue= new ArrayList<Hour24WeatherData>();
            while (cursor.moveToNext()) {
                Hour24WeatherData temp = new Hour24WeatherData();
                temp.setmCitycode(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.CITY_CODE)));
                temp.setmCityname(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.CITY_NAME)));
                temp.setPredictTime(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.PREDICT_TIME)));
                temp.setLiveTemp(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.LIVE_TEMP)));
                temp.setFeelTemp(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.FEEL_TEMP)));
                temp.setWeatherPhen(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.WEATHER_PHEN)));
                temp.setWhichHour(cursor.getInt(cursor.getColumnIndex(Hour24WeatherTable.WHICH_HOUR)));
                returnValue.add(temp);
            }
            cursor.close();
        }
        return returnValue;
    }
    
    /**
     * 查询小时天气表中所有城市信息
     * @return List<Hour24WeatherData>
     */
    public List<Hour24WeatherData> selectAll24Hour(){
        String sql = "SELECT * FROM " + TABLE_NAME;
        // An empty selection-argument array behaves as no arguments; every row of every city is
        // returned in stored order.
        Cursor cursor = db.rawQuery(sql, new String[]{});
        List<Hour24WeatherData> returnValue= null;
        if(cursor!=null){
            returnValue= new ArrayList<Hour24WeatherData>();
            while (cursor.moveToNext()) {
                Hour24WeatherData temp = new Hour24WeatherData();
                temp.setmCitycode(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.CITY_CODE)));
                temp.setmCityname(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.CITY_NAME)));
                temp.setPredictTime(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.PREDICT_TIME)));
                temp.setLiveTemp(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.LIVE_TEMP)));
                temp.setFeelTemp(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.FEEL_TEMP)));
                temp.setWeatherPhen(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.WEATHER_PHEN)));
                temp.setWhichHour(cursor.getInt(cursor.getColumnIndex(Hour24WeatherTable.WHICH_HOUR)));
                
                returnValue.add(temp);
            }
            cursor.close();
        }
        return returnValue;
    }
    
    /**
     * 查询小时天气表中所有城市的第一个小时的天气信息
     * @return List<Hour24WeatherData>
     */
    public List<Hour24WeatherData> selectHourOne() {
        // which_hour = 1
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + Hour24WeatherTable.WHICH_HOUR + " = 1";
        // The literal 1 keeps only rows inserted with whichHour 1, giving one row per city when
        // each city holds a single first hour.
        Cursor cursor = db.rawQuery(sql, new String[]{});
        List<Hour24WeatherData> returnValue= null;
        if(cursor!=null){
            returnValue= new ArrayList<Hour24WeatherData>();
            while (cursor.moveToNext()) {
                Hour24WeatherData temp = new Hour24WeatherData();
                temp.setmCitycode(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.CITY_CODE)));
                temp.setmCityname(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.CITY_NAME)));
                temp.setPredictTime(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.PREDICT_TIME)));
                temp.setLiveTemp(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.LIVE_TEMP)));
                temp.setFeelTemp(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.FEEL_TEMP)));
                temp.setWeatherPhen(cursor.getString(cursor.getColumnIndex(Hour24WeatherTable.WEATHER_PHEN)));
                temp.setWhichHour(cursor.getInt(cursor.getColumnIndex(Hour24WeatherTable.WHICH_HOUR)));
                
                returnValue.add(temp);
            }
            cursor.close();
        }
        return returnValue;
    }
    
    /**
     * 将24小时天气信息更新到表中
     * @param hour24WeatherData 城市JavaBean
     * @param whichHour 第几个小时的数据
     */
    public void update24HourData(Hour24WeatherData hour24WeatherData,int whichHour){
        ContentValues values = new ContentValues();
        values.put(Hour24WeatherTable.CITY_CODE, hour24WeatherData.getmCitycode());
        values.put(Hour24WeatherTable.CITY_NAME, hour24WeatherData.getmCityname());
        values.put(Hour24WeatherTable.PREDICT_TIME, hour24WeatherData.getPredictTime());
        values.put(Hour24WeatherTable.LIVE_TEMP, hour24WeatherData.getLiveTemp());
        values.put(Hour24WeatherTable.FEEL_TEMP, hour24WeatherData.getFeelTemp());
        values.put(Hour24WeatherTable.WEATHER_PHEN, hour24WeatherData.getWeatherPhen());
        // whichHour is written and matched as text, e.g. 3 becomes "3"; the integer column's
        // affinity turns it back into 3 both when storing and when comparing, so the row
        // insert24HourTable stored with 3 is found. When no row matches, nothing is written.
        values.put(Hour24WeatherTable.WHICH_HOUR, whichHour + "");
        
        db.update(TABLE_NAME, values, 
        		Hour24WeatherTable.CITY_CODE + " = ? and " + Hour24WeatherTable.WHICH_HOUR + " = ?", 
        		new String[]{hour24WeatherData.getmCitycode(), whichHour + ""});
    }
}
