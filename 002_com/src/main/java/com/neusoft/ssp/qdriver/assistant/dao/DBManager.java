/*
 * Creates the SQLite database for the qdriver assistant's data layer and hands out one shared
 * helper per process. getInstantce builds the helper lazily. The database is opened when a caller
 * asks the helper for it. On first open, onCreate lays out five tables, each with an autoincrement
 * id and an app_id column. onUpgrade does nothing, so the schema stays as onCreate wrote it.
 */
package com.neusoft.ssp.qdriver.assistant.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper {

	/** 数据库名称 **/
	private final static String DB_NAME = "ca_assistant.db";
	/** 版本号 **/
	private final static int DB_VERSION = 1;
	/** DBManager实例 **/
	private static DBManager instance;

	/**
	 * 
	 * 构造函数 , 创建数据库
	 * 
	 * @param context
	 */
	private DBManager(Context context) {
		// A null cursor factory selects the default cursors. SQLiteOpenHelper compares DB_VERSION
		// with the version stored in the file to choose between onCreate and onUpgrade.
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * 
	 * 获取实例
	 * 
	 * @param context
	 * @return
	 */
	public synchronized static SQLiteOpenHelper getInstantce(Context context) {
		// Synchronized so that two threads cannot build two helpers. The context from the first
		// call is kept and later contexts are ignored.
		if (instance == null) {
			instance = new DBManager(context);
		}
		return instance;
	}

	/**
	 * 
	 * 创建表
	 * 
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Columns declared "string" get numeric affinity, so sizes written as digit strings may come
		// back as numbers when read with getInt; versions are "text" and keep their exact text.
		String sql = "create table if not exists " +
				"apps" +
				"(id integer PRIMARY KEY AUTOINCREMENT, " +
				"app_id string, " +
				"app_icon string, " +
				"app_name string, " +
				"app_img_detail string, " +
				"app_img_simple string, " +
				"app_summary string," +
				"app_desc_detail string," +
				"app_grade string," +
				"app_size string," +
				"app_version text," +
				"app_package_name string," +
				"app_process_name string," +
				"app_url string," +
				"app_author string," +
				"app_install_package string," +
				"car_icon string," +
				"car_img_detail string," +
				"car_img_simple string, " +
				"app_amount string," +
				"app_phone_size string," +
				"app_car_size string," +
				"car_package_name string," +
				"car_process_name string," +
				"car_url string)";
		// onCreate runs only for a new database file, and "if not exists" lets a repeated run pass
		// without error.
		db.execSQL(sql);

		String sqlAppPackage = "create table if not exists " +
				"app_package" +
				"(id integer PRIMARY KEY AUTOINCREMENT, " +
				"app_id string, " +
				"app_install_package string)";
		db.execSQL(sqlAppPackage);
		
		String sqlDownload = "create table if not exists " +
				"download" +
				"(id integer PRIMARY KEY AUTOINCREMENT, " +
				"app_id string, " +
				"download_size string, " +
				"download_status integer)";
		db.execSQL(sqlDownload);
		
		String sqlInstalled = "create table if not exists " +
				"installed" +
				"(id integer PRIMARY KEY AUTOINCREMENT, " +
				"app_id text, " +
				"app_version text)";
		db.execSQL(sqlInstalled);
		
		String sqlAppM = "create table if not exists " +
				"pushmirror" +
				"(id integer PRIMARY KEY AUTOINCREMENT, " +
				"app_id string, " +
				"app_name string, " +
				"app_version text) ";
		db.execSQL(sqlAppM);
	}

	/**
	 * 
	 * 更新表
	 * 
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DB_VERSION leads here, and since nothing runs, existing tables keep their old
		// columns even if onCreate gains new ones.
		;
	}

}
