/*
 * Base SQLiteOpenHelper for the database file ssp_city.db that hands schema work to a list of
 * Table objects supplied by the subclass. Creation and upgrade both walk that list in its order,
 * so each table creates or migrates itself.
 */
package com.cn.dormeza.ssp.weather.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public abstract class AbstractDatabaseHelper extends SQLiteOpenHelper {
	//数据库名
	public  static final String DB_NAME = "ssp_city.db";
	
	//数据库版本
	public static final int VERSION = 1;
	
	private final List<Table> tableList;

	protected abstract List<Table> getTables();

	public AbstractDatabaseHelper(final Context context) {
		super(context, DB_NAME, null, VERSION);
		// getTables runs inside this constructor, before any subclass field initialisers, so an
		// implementation must not depend on its own instance fields.
		tableList = getTables();
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		for (Table table : tableList) {
			table.onCreate(db);
		}
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Table table : tableList) {
			table.onUpgrade(db, oldVersion, newVersion);
		}           
	}
}
