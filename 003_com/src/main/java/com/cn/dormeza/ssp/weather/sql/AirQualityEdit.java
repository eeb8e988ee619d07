/*
 * Reads and writes rows of the AirQuality table through one writable database handle opened at
 * construction and held until closeAirQualityTable. Rows are keyed only by city_code, and the
 * table does not enforce it as unique. Callers can use isExistData to choose between
 * insertAirTable and updateAirQualityData, which keeps one row per code. Each read maps columns by
 * the names in AirQualityTable into AirQualityData objects, with every value handled as a string.
 */
package com.cn.dormeza.ssp.weather.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.dormeza.ssp.weather.common.data.AirQualityData;

import java.util.ArrayList;
import java.util.List;

public class AirQualityEdit {
	/**
	 * Helper and handle are created together in the constructor and released together by
	 * closeAirQualityTable; after that, every other method here works on a closed handle.
	 */
	CommonDatabaseHelper helper = null;
	SQLiteDatabase db = null;
	/**
	 * Must equal AirQualityTable.TNAME, the name the table is created under; isExistData and the
	 * update and delete where clauses also spell the name or the city_code column out literally.
	 */
	String TABLE_NAME = "AirQuality";
	
	public AirQualityEdit(Context context){
    	helper = new CommonDatabaseHelper(context);
    	// Every method here reuses this single handle instead of opening its own.
    	db = helper.getWritableDatabase();	
	}
		/**
		 * 关闭空气质量的数据表。
     	*/
	public void closeAirQualityTable(){
		db.close();
		helper.close();
    }
	/**
	 * 通过城市代码删除某条数据。
	 * @param code
	 */
	public void delOneAirQualityData(String code){  
		// Removes every row whose city_code matches, so all duplicate rows for that code go at
		// once.
		db.delete(TABLE_NAME, "city_code=?",new String[]{code});
	}
	/**
	 * 插入数据。
	 * @param common
	 */
	public void insertAirTable(AirQualityData common){   
		ContentValues values = new ContentValues();
		values.put(AirQualityTable.CITY_CODE , common.getmCitycode());
		values.put(AirQualityTable.CITY_NAME , common.getmCityname());
		values.put(AirQualityTable.PREDICT_TIME , common.getPredictTime());
		values.put(AirQualityTable.PM_25 , common.getPM_25());
		values.put(AirQualityTable.AQI , common.getAQI());
		values.put(AirQualityTable.PM_10, common.getPM_10());
		values.put(AirQualityTable.SO2, common.getSO2());
		values.put(AirQualityTable.NO2, common.getNO2());
		values.put(AirQualityTable.CO, common.getCO());
		values.put(AirQualityTable.O3, common.getO3());
		values.put(AirQualityTable.POLLUTE_GRADE, common.getPOLLUTE_GRADE());
		values.put(AirQualityTable.GRADE_COLOR, common.getGRADE_COLOR());
		values.put(AirQualityTable.EFFECT, common.getEFFECT());
		values.put(AirQualityTable.ADVISE, common.getADVISE());
		values.put(AirQualityTable.AQI_RANK, common.getAQI_RANK());
		// Nothing here checks for an existing row, so inserting a code already present adds a
		// second row for it.
		db.insert(TABLE_NAME, null, values);
	}
	/**
	 * 判断该城市代码是否存在。
	 * @param code  城市代码
	 * @return  查询到了返回查询到的城市代码，否则返回null
	 */
	public String isExistData(String code){
		String strCode=null;
		// Only the first matching row is read, and the result is the code itself, so a non-null
		// return just means at least one row exists.
		Cursor cursor = db.rawQuery("SELECT city_code FROM AirQuality where city_code =? ", new String[]{ code });
		if(cursor!=null){
			if (cursor.moveToNext()) {
				strCode=cursor.getString(cursor.getColumnIndex(AirQualityTable.CITY_CODE));
			}
			cursor.close();
		}
		return strCode;	
	}
	/**
	 * 查询数据。
	 * @param code 城市代码
	 * @return 查询到的数据，没有则返回null
	 */
    public AirQualityData selectAirDataByCode(String code) {
    	AirQualityData common = null;
		StringBuilder sbSQL = new StringBuilder();
		sbSQL.append("SELECT * FROM ");
		sbSQL.append(TABLE_NAME);
		sbSQL.append(" where ");
		sbSQL.append(AirQualityTable.CITY_CODE);
		sbSQL.append(" = ?");
		Cursor cursor = db.rawQuery(sbSQL.toString(), new String[]{code});
		// The object is created before any row is read, and the null return for a code with no
		// rows comes only from the getCount check below.
		common = new AirQualityData();
		if (cursor!=null) {
			// Each matching row overwrites every field of the same object, so with duplicate rows
			// for one code the last row the cursor returns is the one handed back.
			while (cursor.moveToNext()) {
				common.setmCitycode(cursor.getString(cursor.getColumnIndex(AirQualityTable.CITY_CODE)));
				common.setmCityname(cursor.getString(cursor.getColumnIndex(AirQualityTable.CITY_NAME)));
				common.setPredictTime(cursor.getString(cursor.getColumnIndex(AirQualityTable.PREDICT_TIME)));
				common.setPM_25(cursor.getString(cursor.getColumnIndex(AirQualityTable.PM_25)));
				common.setAQI(cursor.getString(cursor.getColumnIndex(AirQualityTable.AQI)));
				common.setPM_10(cursor.getString(cursor.getColumnIndex(AirQualityTable.PM_10)));
				common.setSO2(cursor.getString(cursor.getColumnIndex(AirQualityTable.SO2)));
				common.setNO2(cursor.getString(cursor.getColumnIndex(AirQualityTable.NO2)));
				common.setCO(cursor.getString(cursor.getColumnIndex(AirQualityTable.CO)));
				common.setO3(cursor.getString(cursor.getColumnIndex(AirQualityTable.O3)));
				common.setPOLLUTE_GRADE(cursor.getString(cursor.getColumnIndex(AirQualityTable.POLLUTE_GRADE)));
				common.setGRADE_COLOR(cursor.getString(cursor.getColumnIndex(AirQualityTable.GRADE_COLOR)));
				common.setEFFECT(cursor.getString(cursor.getColumnIndex(AirQualityTable.EFFECT)));
				common.setADVISE(cursor.getString(cursor.getColumnIndex(AirQualityTable.ADVISE)));
				common.setAQI_RANK(cursor.getString(cursor.getColumnIndex(AirQualityTable.AQI_RANK)));
			}
		}
		// A count of zero means the loop never ran, so the empty object is dropped and null is
		// returned.
		if(cursor.getCount()>0){
			cursor.close();
		}else{
			cursor.close();
			common=null;
		}
		return common;
    }
    /**
     * 查询所有的数据。
     */
    public List<AirQualityData> selectAllAirData() {
    	List<AirQualityData> commonList = null;
		StringBuilder sbSQL = new StringBuilder();
		sbSQL.append("SELECT * FROM ");
		sbSQL.append(TABLE_NAME);
		// An empty argument array is passed because this query has no placeholders.
		Cursor cursor = db.rawQuery(sbSQL.toString(), new String[]{});
		if (cursor!=null) {
			// The list is created as soon as a cursor exists, so an empty table gives an empty
			// list rather than null.
			commonList = new ArrayList<AirQualityData>();
			while (cursor.moveToNext()) {
				AirQualityData common = new AirQualityData();
				common.setmCitycode(cursor.getString(cursor.getColumnIndex(AirQualityTable.CITY_CODE)));
				common.setmCityname(cursor.getString(cursor.getColumnIndex(AirQualityTable.CITY_NAME)));
				common.setPredictTime(cursor.getString(cursor.getColumnIndex(AirQualityTable.PREDICT_TIME)));
				common.setPM_25(cursor.getString(cursor.getColumnIndex(AirQualityTable.PM_25)));
				common.setAQI(cursor.getString(cursor.getColumnIndex(AirQualityTable.AQI)));
				common.setPM_10(cursor.getString(cursor.getColumnIndex(AirQualityTable.PM_10)));
				common.setSO2(cursor.getString(cursor.getColumnIndex(AirQualityTable.SO2)));
				common.setNO2(cursor.getString(cursor.getColumnIndex(AirQualityTable.NO2)));
				common.setCO(cursor.getString(cursor.getColumnIndex(AirQualityTable.CO)));
				common.setO3(cursor.getString(cursor.getColumnIndex(AirQualityTable.O3)));
				common.setPOLLUTE_GRADE(cursor.getString(cursor.getColumnIndex(AirQualityTable.POLLUTE_GRADE)));
				common.setGRADE_COLOR(cursor.getString(cursor.getColumnIndex(AirQualityTable.GRADE_COLOR)));
				common.setEFFECT(cursor.getString(cursor.getColumnIndex(AirQualityTable.EFFECT)));
				common.setADVISE(cursor.getString(cursor.getColumnIndex(AirQualityTable.ADVISE)));
				common.setAQI_RANK(cursor.getString(cursor.getColumnIndex(AirQualityTable.AQI_RANK)));
				// A new object is built for every row, so duplicate codes show up here as separate
				// entries, unlike in selectAirDataByCode.
				commonList.add(common);
			}
			cursor.close();
			return commonList;
		}
		return commonList;
    }
    /**
	 * 更新空气质量数据。
	 * @param common
	 * @param strCode 城市代码
	 */
	public void updateAirQualityData(AirQualityData common,String strCode){		
		// city_code is written as well, so if common carries a different code from strCode, the
		// matched rows take on the new code.
		ContentValues values = new ContentValues();
		values.put(AirQualityTable.CITY_CODE , common.getmCitycode());
		values.put(AirQualityTable.CITY_NAME , common.getmCityname());
		values.put(AirQualityTable.PREDICT_TIME , common.getPredictTime());
		values.put(AirQualityTable.PM_25 , common.getPM_25());
		values.put(AirQualityTable.AQI , common.getAQI());
		values.put(AirQualityTable.PM_10, common.getPM_10());
		values.put(AirQualityTable.SO2, common.getSO2());
		values.put(AirQualityTable.NO2, common.getNO2());
		values.put(AirQualityTable.CO, common.getCO());
		values.put(AirQualityTable.O3, common.getO3());
		values.put(AirQualityTable.POLLUTE_GRADE, common.getPOLLUTE_GRADE());
		values.put(AirQualityTable.GRADE_COLOR, common.getGRADE_COLOR());
		values.put(AirQualityTable.EFFECT, common.getEFFECT());
		values.put(AirQualityTable.ADVISE, common.getADVISE());
		values.put(AirQualityTable.AQI_RANK, common.getAQI_RANK());
		// Every row matching strCode is overwritten. The count of changed rows is not returned, so
		// a code with no row updates nothing and reports nothing.
		db.update(TABLE_NAME, values, "city_code = ?", new String[]{strCode});	
	}
}
