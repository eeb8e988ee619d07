/*
 * Opens the one ssp_city.db database at version 1 and hands table creation and upgrade to a list
 * of TableSchema objects that a subclass supplies, visiting them in list order.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * 
     类描述：数据库创建类
 * 功能说明：本类通过继承SQLiteOpenHelper类来实现，
 * 建表和升级交给子类提供的各个表描述完成
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {
	
	/** 数据库名 */
	private static final String DATABASE_NAME = "ssp_city.db";
	/** 数据库版本号 */
	private static final int DATABASE_VERSION = 1;
	
	/** 表描述列表 */
	private final List<TableSchema> tables;
	
	/**
	 * 
	    方法描述：默认构造函数，创建数据库
	 * @param context
	 */
	public BaseDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// createTables runs inside the base constructor, before subclass instance fields are set,
		// so an override must not rely on them. WeatherDbHelper returns a static list.
		tables = createTables();
	}
	
	/**
	 * 
	    方法描述：提供表描述列表
	 * @return
	 */
	protected abstract List<TableSchema> createTables();
	
	/**
	 * 创建所有表
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Runs only when the file does not exist yet, and list order is creation order.
		for (TableSchema table : tables) {
			table.onCreate(db);
		}
	}
	
	/**
	 * 升级方法
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each schema receives the same old and new version numbers, in list order.
		for (TableSchema table : tables) {
			table.onUpgrade(db, oldVersion, newVersion);
		}
	}
}
