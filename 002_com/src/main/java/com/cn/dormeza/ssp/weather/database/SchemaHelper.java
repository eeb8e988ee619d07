/*
 * Base helper that opens the file ssp_city.db at schema version 1 and creates every table a
 * subclass lists. The list comes from createTables(), which is called once in the constructor, and
 * onCreate runs each table's createTable in list order when the file is first created.
 */
package com.cn.dormeza.ssp.weather.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * @description：数据库操作类
 *
 */
public abstract class SchemaHelper extends SQLiteOpenHelper {

	private final List<TableSchema> tables;

	public SchemaHelper(Context context) {
		super(context, "ssp_city.db", null, 1);
		// createTables runs inside this constructor, before a subclass's instance fields are set,
		// so an override may rely only on static state.
		tables = createTables();
	}

	@Override
	public final void onCreate(SQLiteDatabase sqLiteDatabase) {
		// Tables are created in list order, and the calls run only when the database file does not
		// yet exist.
		for (TableSchema table : tables) {
			table.createTable(sqLiteDatabase);
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (TableSchema table : tables) {
		}
	}

	protected abstract List<TableSchema> createTables();

}
