/*
 * Keeps one row of life-index values per city in the table NineIndexTable creates, through a
 * writable handle taken from its own CommonDatabaseHelper in the constructor and released by
 * closeNineIndexTable. Every row is found by city code alone: the update overwrites all rows with
 * that code, delete removes them all, and the readers copy each column of a row into a
 * NineIndexData. The table has no unique key, so isExistData lets a caller learn whether a code
 * already has a row before choosing insert or updateIndexata.
 */
package com.cn.dormeza.ssp.weather.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.common.data.NineIndexData;

import java.util.ArrayList;
import java.util.List;

public class NineIndexEdit {
	
	/**
	 * Shared by all methods; usable only until closeNineIndexTable runs.
	 */
	CommonDatabaseHelper helper = null;
    SQLiteDatabase db = null;
    String TABLE_NAME = NineIndexTable.TNAME;
    
    public NineIndexEdit(Context context){
        helper = new CommonDatabaseHelper(context);
        // Opened once here so each call reuses the same handle.
        db = helper.getWritableDatabase();
        
    }
    
    /**
     * 断开生活指数表数据库
     */
   public void closeNineIndexTable(){
    	// The handle is closed before the helper that produced it; the object cannot be used
    	// afterwards.
    	db.close();
        helper.close();
    }
   
    /**
     * 通过城市id删除数据
     * @param cityId 城市编码
     */
    public void delOneIndexData(String cityId){
        // Removes every row for the code; an unknown code deletes nothing.
        String whereClause = NineIndexTable.CITY_CODE + "=?";
        String[] whereArgs = {cityId};
        db.delete(TABLE_NAME, whereClause, whereArgs);
    }
    
    /**
     * 将生活指数信息插入到数据库中
     * @param nineIndexData 实体类（生活指数的）
     */
    public void insertIndexTable(NineIndexData nineIndexData){
        // Writes the three identity columns and the nine index strings as one row; a getter that
        // returns null stores NULL. Nothing checks for an existing row, so a second insert for the
        // same code adds a duplicate that selectIndexData also returns.
        ContentValues values = new ContentValues();
        values.put(NineIndexTable.CITY_CODE, nineIndexData.getmCitycode());
        values.put(NineIndexTable.CITY_NAME, nineIndexData.getmCityname());
        values.put(NineIndexTable.PREDICT_TIME, nineIndexData.getPredictTime());
        values.put(NineIndexTable.DRESS_INDEX, nineIndexData.getDressIndex());
        values.put(NineIndexTable.FISH_INDEX, nineIndexData.getFishIndex());
        values.put(NineIndexTable.COLD_INDEX, nineIndexData.getColdIndex());
        values.put(NineIndexTable.DRYING_INDEX, nineIndexData.getDryingIndex());
        values.put(NineIndexTable.MAKEUP_INDEX, nineIndexData.getMakeupIndex());
        values.put(NineIndexTable.UV_INTENDSITY_INDEX, nineIndexData.getUvIntendsityIndex());
        values.put(NineIndexTable.CAR_WASH_INDEX, nineIndexData.getCarWashIndex());
        values.put(NineIndexTable.SPORTS_INDEX, nineIndexData.getSportsIndex());
        values.put(NineIndexTable.UMBRELLA_INDEX, nineIndexData.getUmbrellaIndex());

        db.insert(TABLE_NAME, null, values);
    }
    
    /**
     * 查询该城市是否存在
     * @param city 城市编码
     * @return 城市编码 / null
     */
    
    public String isExistData(String city){
        // Returns the code from the first matching row, or null when none exists; the returned
        // value equals the argument, so only whether it is null carries information.
        Cursor mCursor = db.rawQuery("SELECT "+NineIndexTable.CITY_CODE+" FROM "
                + TABLE_NAME + "  where "+NineIndexTable.CITY_CODE+" =? ", new String[] {city});
        String returnValue= null;
        if(mCursor!=null){
            if(mCursor.moveToNext()){
                returnValue=mCursor.getString(mCursor.getColumnIndex(NineIndexTable.CITY_CODE));
            }
            mCursor.close();
        }
        return returnValue;
    }
   
    /**
     * 查询生活指数表中所有城市信息
     * @return List<NineIndexData>
     */
    public List<NineIndexData> selectAllIndex(){
        String sql = "SELECT * FROM " + TABLE_NAME;
        // Returns every stored row in table order; an empty table gives an empty list, and null
        // comes back only if rawQuery yields no cursor.
        Cursor cursor = db.rawQuery(sql, new String[]{});
        List<NineIndexData> returnValue= null;
        if(cursor!=null){
            returnValue= new ArrayList<NineIndexData>();
            // moveToNext starts from before the first row, so the loop reads every row once and
            // ends when the cursor runs out.
            while (cursor.moveToNext()) {
            	NineIndexData temp = new NineIndexData();
                temp.setmCitycode(cursor.getString(cursor.getColumnIndex(NineIndexTable.CITY_CODE)));
                temp.setmCityname(cursor.getString(cursor.getColumnIndex(NineIndexTable.CITY_NAME)));
                temp.setPredictTime(cursor.getString(cursor.getColumnIndex(NineIndexTable.PREDICT_TIME)));
                temp.setDressIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.DRESS_INDEX)));
                temp.setFishIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.FISH_INDEX)));
                temp.setColdIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.COLD_INDEX)));
                temp.setDryingIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.DRYING_INDEX)));
                temp.setMakeupIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.MAKEUP_INDEX)));
                temp.setUvIntendsityIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.UV_INTENDSITY_INDEX)));
                temp.setCarWashIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.CAR_WASH_INDEX)));
                temp.setSportsIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.SPORTS_INDEX)));
                temp.setUmbrellaIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.UMBRELLA_INDEX)));
                returnValue.add(temp);
            }
            cursor.close();
        }
        return returnValue;
    }
    
    /**
     * 查询生活指数表中某城市数据
     * @param city 城市编码
     * @return List<NineIndexData>
     */
    public List<NineIndexData> selectIndexData(String city){
        String sql = "SELECT * FROM " + TABLE_NAME + " where "+NineIndexTable.CITY_CODE+" = ?";
        // Usually one row per code, but duplicates from repeated inserts all appear in the list,
        // in stored order.
        Cursor cursor = db.rawQuery(sql, new String[] {city});
        List<NineIndexData> returnValue= null;
        if(cursor!=null){
            returnValue= new ArrayList<NineIndexData>();
            while (cursor.moveToNext()) {
            	NineIndexData temp = new NineIndexData();
                temp.setmCitycode(cursor.getString(cursor.getColumnIndex(NineIndexTable.CITY_CODE)));
                temp.setmCityname(cursor.getString(cursor.getColumnIndex(NineIndexTable.CITY_NAME)));
                temp.setPredictTime(cursor.getString(cursor.getColumnIndex(NineIndexTable.PREDICT_TIME)));
                temp.setDressIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.DRESS_INDEX)));
                temp.setFishIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.FISH_INDEX)));
                temp.setColdIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.COLD_INDEX)));
                temp.setDryingIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.DRYING_INDEX)));
                temp.setMakeupIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.MAKEUP_INDEX)));
                temp.setUvIntendsityIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.UV_INTENDSITY_INDEX)));
                temp.setCarWashIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.CAR_WASH_INDEX)));
                temp.setSportsIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.SPORTS_INDEX)));
                temp.setUmbrellaIndex(cursor.getString(cursor.getColumnIndex(NineIndexTable.UMBRELLA_INDEX)));
                returnValue.add(temp);
            }
            cursor.close();
        }
        return returnValue;
    }
    
    /**
     * 将生活指数更新到表中
     * @param nineIndexData 实体类（生活指数的）
     */
    public void updateIndexata(NineIndexData nineIndexData){
        // Every column, including predict_time, is overwritten, and the city code is rewritten
        // with its own value.
        ContentValues values = new ContentValues();
        values.put(NineIndexTable.CITY_CODE, nineIndexData.getmCitycode());
        values.put(NineIndexTable.CITY_NAME, nineIndexData.getmCityname());
        values.put(NineIndexTable.PREDICT_TIME, nineIndexData.getPredictTime());
        values.put(NineIndexTable.DRESS_INDEX, nineIndexData.getDressIndex());
        values.put(NineIndexTable.FISH_INDEX, nineIndexData.getFishIndex());
        values.put(NineIndexTable.COLD_INDEX, nineIndexData.getColdIndex());
        values.put(NineIndexTable.DRYING_INDEX, nineIndexData.getDryingIndex());
        values.put(NineIndexTable.MAKEUP_INDEX, nineIndexData.getMakeupIndex());
        values.put(NineIndexTable.UV_INTENDSITY_INDEX, nineIndexData.getUvIntendsityIndex());
        values.put(NineIndexTable.CAR_WASH_INDEX, nineIndexData.getCarWashIndex());
        values.put(NineIndexTable.SPORTS_INDEX, nineIndexData.getSportsIndex());
        values.put(NineIndexTable.UMBRELLA_INDEX, nineIndexData.getUmbrellaIndex());

        // Matches on city code alone, so all duplicate rows for that code get the same values; if
        // no row exists, nothing is written and no row is added.
        db.update(TABLE_NAME, values, NineIndexTable.CITY_CODE+" = ?", new String[]{nineIndexData.getmCitycode()});
    }
}
