/*
 * Maps rows of the city table in a prebuilt SQLite file into CityCardData objects for five
 * lookups: by five-character code prefix, by name prefix, by exact code, by name substring, and
 * all rows whose id ends in 0100 or 0101. Each lookup runs one rawQuery on the shared handle,
 * copies the id, name, district and province columns, and closes its cursor before returning. Four
 * of the lookups build the display name the same way: the bare name when the id from index 5 on is
 * 0100 or the name equals its district, otherwise the district, a dot, then the name.
 */
package com.cn.dormeza.ssp.weather.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.cn.dormeza.ssp.weather.common.data.CityCardData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a prebuilt city list from external storage; every query uses the handle opened once in the
 * constructor, so a failed open leaves it null and each query method then returns no results.
 */
public class DBHelper 
{
    /**
     * Resolved once per instance from the external storage root, so the file is looked for at
     * WeatherDB/weather_all_city.db under that root.
     */
    private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/WeatherDB";
    private String DATABASE_CITYLIST    = "weather_all_city.db";
    /**
     * Set only by the constructor; close() releases the handle but keeps the reference, which is
     * why isOpen() also asks the handle itself.
     */
    SQLiteDatabase database;
    Context context;
    //定义函数打开该数据库 
    public DBHelper(Context context){
        this.context = context;
        database = openDatabase();

    }
    /**
     * openOrCreateDatabase with no cursor factory creates an empty file when none exists at the
     * path; any exception is logged and swallowed, and null is returned.
     */
    private SQLiteDatabase openDatabase() 
    {   
        SQLiteDatabase db = null;
        try{
            db = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH + "/" + DATABASE_CITYLIST, null);
        }catch(Exception e){
            Log.v("ccc","打开数据库异常");
        }
        return db;       
    } 
    /*
     * 查询某编码前缀下所有"市","县"
     */
    public List<CityCardData> QueryChildCity(String param){
        if(database == null) return new ArrayList<CityCardData>();
        Cursor c = database.rawQuery("select * from city where substr(id,1,5) = ?", new String[]{param});
        List<CityCardData> list = new ArrayList<CityCardData>();
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            CityCardData cityObj = new CityCardData();
            cityObj.setmCitycode(c.getString(c.getColumnIndex("id")));
            cityObj.setmDistrictname(c.getString(c.getColumnIndex("district")));
            // Worked example of the rule below: id 101280601 gives substring(5) = 0601, so with
            // name X and district Y the entry shows Y.X; id 101280100 shows the bare name whatever
            // the district. An id shorter than five characters makes substring throw.
            cityObj.setmProvincename(c.getString(c.getColumnIndex("province")));
            //编码后四位不是0100且名称与所属市不同时，显示为"市.县"
            if("0100".equals(cityObj.getmCitycode().substring(5))
                    ||c.getString(c.getColumnIndex("name")).equals(c.getString(c.getColumnIndex("district")))){
                cityObj.setmCityname(c.getString(c.getColumnIndex("name")));
            }else{
                cityObj.setmCityname(c.getString(c.getColumnIndex("district"))+"."+c.getString(c.getColumnIndex("name")));
            }
            list.add(cityObj);
            c.moveToNext();
        }
        c.close();        
        return list;
    }
    /*
     * 按名称前缀查询城市
     */
    public CityCardData QueryGpsCity(String param){
        if(database == null) return null;
        CityCardData obj = null;
        Cursor c = database.rawQuery("select * from city where name like ?", new String[]{param + "%"});
        if(c.moveToFirst()){
            obj = new CityCardData();
            obj.setmCitycode(c.getString(c.getColumnIndex("id")));
            obj.setmDistrictname(c.getString(c.getColumnIndex("district")));
            obj.setmProvincename(c.getString(c.getColumnIndex("province")));
            //编码后四位不是0100且名称与所属市不同时，显示为"市.县"
            if("0100".equals(obj.getmCitycode().substring(5))
                   ||c.getString(c.getColumnIndex("name")).equals(c.getString(c.getColumnIndex("district")))){
                obj.setmCityname(c.getString(c.getColumnIndex("name")));
            }else{
                obj.setmCityname(c.getString(c.getColumnIndex("district"))+"."+c.getString(c.getColumnIndex("name")));
            }
        }
        c.close();       
        return obj;
    }
    /*
     * 将所有省的市级城市查询出来
     */
    public CityCardData[] QueryGroupCity(){
        if(database == null) return new CityCardData[0];
        Cursor c = database.rawQuery("select * from city where id like '%0100'"+"or id like '%0101'", null);
        CityCardData[] list = new CityCardData[c.getCount()];
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            CityCardData cityObj = new CityCardData();
            cityObj.setmCitycode(c.getString(c.getColumnIndex("id")));
            cityObj.setmCityname(c.getString(c.getColumnIndex("name")));
            cityObj.setmDistrictname(c.getString(c.getColumnIndex("district")));
            cityObj.setmProvincename(c.getString(c.getColumnIndex("province")));
            list[i]=cityObj;
            c.moveToNext();
        }
        c.close();        
        return list;
    }
    /*
     * 按城市编码查询城市
     */
    public CityCardData QueryHotCity(String param){
        if(database == null) return null;
        CityCardData obj = null;
        Cursor c = database.rawQuery("select * from city where id = ?", new String[]{String.valueOf(param)});
        if(c.moveToFirst()){
            obj = new CityCardData();
            obj.setmCitycode(c.getString(c.getColumnIndex("id")));
            obj.setmDistrictname(c.getString(c.getColumnIndex("district")));
            obj.setmProvincename(c.getString(c.getColumnIndex("province")));
            //编码后四位不是0100且名称与所属市不同时，显示为"市.县"
            if("0100".equals(obj.getmCitycode().substring(5))
                   ||c.getString(c.getColumnIndex("name")).equals(c.getString(c.getColumnIndex("district")))){
                obj.setmCityname(c.getString(c.getColumnIndex("name")));
            }else{
                obj.setmCityname(c.getString(c.getColumnIndex("district"))+"."+c.getString(c.getColumnIndex("name")));
            }
        }
        c.close();        
        return obj;
    }
    /*
     * 按名称模糊查询城市
     */
    public List<CityCardData> QuerySearchCity(String param){
        if(database == null) return new ArrayList<CityCardData>();
        Cursor c = database.rawQuery("select * from city where name like ?", new String[]{"%" + param + "%"});
        List<CityCardData> list = new ArrayList<CityCardData>();
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            CityCardData cityObj = new CityCardData();
            cityObj.setmCitycode(c.getString(c.getColumnIndex("id")));
            cityObj.setmDistrictname(c.getString(c.getColumnIndex("district")));
            cityObj.setmProvincename(c.getString(c.getColumnIndex("province")));
            //编码后四位不是0100且名称与所属市不同时，显示为"市.县"
            if("0100".equals(cityObj.getmCitycode().substring(5))
                   ||c.getString(c.getColumnIndex("name")).equals(c.getString(c.getColumnIndex("district")))){
                cityObj.setmCityname(c.getString(c.getColumnIndex("name")));
            }else{
                cityObj.setmCityname(c.getString(c.getColumnIndex("district"))+"."+c.getString(c.getColumnIndex("name")));
            }
            list.add(cityObj);
            c.moveToNext();
        }
        c.close();        
        return list;
    }
    //调用关闭函数关闭数据库 
    public void close() {
        if(database != null){
            database.close();
        }
    }
    //判断数据库是否已打开
    public boolean isOpen(){
        if(database!=null&&database.isOpen()){
            return true;
        }
        return false;
    }
}
