/*
 * Names the life-index table and its twelve columns, city code, city name, predict time and nine
 * index values, and creates it with all columns as text and no key or constraint; onUpgrade is
 * empty, so it never alters the table.
 */
package com.cn.dormeza.ssp.weather.sql;

import android.database.sqlite.SQLiteDatabase;

public class NineIndexTable implements Table {

	public static String TNAME = "NineIndex";

	/**
	 * NineIndexEdit builds all its SQL and ContentValues from these static names, so both sides
	 * always use the same spelling.
	 */
	public static String CITY_CODE = "city_code"; // 城市code
	public static String CITY_NAME = "city_name"; // 城市名称
	public static String PREDICT_TIME = "predict_time"; // 预报时间
	public static String DRESS_INDEX = "dress_index"; // 穿衣指数
	public static String FISH_INDEX = "fish_index"; // 钓鱼指数
	public static String COLD_INDEX = "cold_index"; // 感冒指数
	public static String DRYING_INDEX = "drying_index"; // 晾晒指数
	public static String MAKEUP_INDEX = "makeup_index"; // 化妆指数
	public static String UV_INTENDSITY_INDEX = "uv_intendsity_index"; // 紫外线强度指数
	public static String CAR_WASH_INDEX = "car_wash_index"; // 汽车洗护指数
	public static String SPORTS_INDEX = "sports_index"; // 运动指数
	public static String UMBRELLA_INDEX = "umbrella_index"; // 雨伞指数

	@Override
	public void onCreate(SQLiteDatabase sdb) {
		sdb.execSQL("create table " + TNAME + " (" 
				+ CITY_CODE + " text," 
				+ CITY_NAME + " text," 
				+ PREDICT_TIME + " text, " 
				+ DRESS_INDEX + " text, " 
				+ FISH_INDEX + " text, " 
				+ COLD_INDEX + " text, "
				+ DRYING_INDEX + " text, " 
				+ MAKEUP_INDEX + " text, " 
				+ UV_INTENDSITY_INDEX + " text, " 
				+ CAR_WASH_INDEX + " text, " 
				+ SPORTS_INDEX + " text, " 
				+ UMBRELLA_INDEX + " text )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
	}
}
