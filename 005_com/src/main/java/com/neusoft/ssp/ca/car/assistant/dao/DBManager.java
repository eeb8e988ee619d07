/*
 * Creates and opens the SQLite file ca_car.db at schema version 1 through one shared helper. On
 * first creation it builds the tb_short_cut table and seeds it with nine rows, one per named
 * shortcut position, each with an empty app_id. Dao's getDB gets its readable and writable
 * connections through getInstantce.
 */
package com.neusoft.ssp.ca.car.assistant.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper {
	private static DBManager instance;
	/**
	 * id autoincrements, but short_cut_position is not declared unique, so each position having
	 * one row depends on the seeding in onCreate.
	 */
	private static final String TB_SHORT_CUT = "create table if not exists tb_short_cut(id integer PRIMARY KEY AUTOINCREMENT, app_id varchar(50), short_cut_position varchar(20))";
	private DBManager(Context context) {
		super(context, "ca_car.db", null, 1);
	}

	/**
	 * Synchronized, so concurrent first calls cannot build two helpers; later calls ignore their
	 * context argument and return the helper built on the first call.
	 */
	public synchronized static SQLiteOpenHelper getInstantce(Context context) {
		if (instance == null) {
			instance = new DBManager(context);
		}
		return instance;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file does not yet exist, so these rows are seeded
		// once. Dao.modifyShortcut only updates rows by position and never inserts, so a position
		// not seeded here can never be stored.
		db.execSQL(TB_SHORT_CUT);
		ContentValues values1 = new ContentValues();
		values1.put("short_cut_position", "left_1");
		values1.put("app_id", "");
		db.insert("tb_short_cut", null, values1);

		ContentValues values2 = new ContentValues();
		values2.put("short_cut_position", "left_2");
		values2.put("app_id", "");
		db.insert("tb_short_cut", null, values2);

		ContentValues values3 = new ContentValues();
		values3.put("short_cut_position", "right_1");
		values3.put("app_id", "");
		db.insert("tb_short_cut", null, values3);

		ContentValues values4 = new ContentValues();
		values4.put("short_cut_position", "right_2");
		values4.put("app_id", "");
		db.insert("tb_short_cut", null, values4);

		ContentValues values5 = new ContentValues();
		values5.put("short_cut_position", "bottom_1");
		values5.put("app_id", "");
		db.insert("tb_short_cut", null, values5);

		ContentValues values6 = new ContentValues();
		values6.put("short_cut_position", "bottom_2");
		values6.put("app_id", "");
		db.insert("tb_short_cut", null, values6);

		ContentValues values7 = new ContentValues();
		values7.put("short_cut_position", "bottom_3");
		values7.put("app_id", "");
		db.insert("tb_short_cut", null, values7);

		ContentValues values8 = new ContentValues();
		values8.put("short_cut_position", "bottom_4");
		values8.put("app_id", "");
		db.insert("tb_short_cut", null, values8);

		ContentValues values9 = new ContentValues();
		values9.put("short_cut_position", "bottom_5");
		values9.put("app_id", "");
		db.insert("tb_short_cut", null, values9);
	}

	/**
	 * The helper calls this only when the version passed to the constructor is higher than the
	 * stored one; with version 1 fixed above, that does not happen.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
