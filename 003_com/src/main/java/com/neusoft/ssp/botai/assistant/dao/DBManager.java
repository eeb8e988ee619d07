/*
 * Provides one shared SQLite helper for the pateo_assistant.db database and defines its six tables
 * for app listings, install packages, downloads, installed versions, push records and sub-app
 * icons. Callers get the helper through the static accessor and then open the database from it.
 * The framework calls onCreate when it first creates the file.
 */
package com.neusoft.ssp.botai.assistant.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper {
	/**
	 * The single shared helper. It is created on the first access and is never cleared here, so it
	 * keeps the context it was first given.
	 */
	private static DBManager instance;

	private static final String DATABASE_NAME = "pateo_assistant.db";
	/**
	 * Raising this number makes the framework call onUpgrade, which leaves the existing tables
	 * unchanged.
	 */
	private static final int DATABASE_VERSION = 1;

	private DBManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * This is synchronized so that concurrent first calls build only one helper. Any context
	 * passed by a later caller is ignored.
	 */
	public synchronized static SQLiteOpenHelper getInstantce(Context context) {
		if (instance == null)
			instance = new DBManager(context);
		return instance;
	}

	/**
	 * Runs only when the database file does not exist yet. The "string" column type has no fixed
	 * SQLite meaning and gets numeric affinity, so numeric-looking text may be stored as numbers;
	 * versions use "text", which keeps their exact text.
	 */
	public void onCreate(SQLiteDatabase db) {
		// The app_id column has no unique constraint, so one app can occupy several rows. Each
		// row's id is assigned automatically.
		db.execSQL("create table if not exists apps(" + "id integer PRIMARY KEY AUTOINCREMENT, "
				+ "app_id string, " + "app_icon string, " + "app_name string, " + "app_img_detail string, "
				+ "app_img_simple string, " + "app_summary string," + "app_desc_detail string,"
				+ "app_grade string," + "app_size string," + "app_version text," + "app_package_name string,"
				+ "app_process_name string," + "app_url string," + "app_author string,"
				+ "app_install_package string," + "car_icon string," + "car_img_detail string,"
				+ "car_img_simple string, " + "app_amount string," + "app_phone_size string,"
				+ "app_car_size string," + "car_package_name string," + "car_process_name string,"
				+ "car_url string" + ")");

		db.execSQL("create table if not exists app_package(" + "id integer PRIMARY KEY AUTOINCREMENT, "
				+ "app_id string, " + "app_install_package string" + ")");

		db.execSQL("create table if not exists download(" + "id integer PRIMARY KEY AUTOINCREMENT, "
				+ "app_id string, " + "download_size string, " + "download_status integer" + ")");

		db.execSQL("create table if not exists installed(" + "id integer PRIMARY KEY AUTOINCREMENT, "
				+ "app_id string, " + "app_version text" + ")");

		db.execSQL("create table if not exists pushmirror(" + "id integer PRIMARY KEY AUTOINCREMENT, "
				+ "app_id string, " + "app_name string, " + "app_version text" + ") ");

		db.execSQL("create table if not exists subicon(" + "id integer PRIMARY KEY AUTOINCREMENT, "
				+ "subapp_package string, " + "subapp_icon string" + ")");
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
