/*
 * Reads and writes the shortcut table through one process-wide Dao instance. Each public operation
 * asks getDB for a readable or writable database from the DBManager helper, runs its query or
 * updates, and closes that database before returning. getShortcut returns every stored position
 * mapped to its app_id, and modifyShortcut writes a map of the same shape back by position. All
 * three instance methods are synchronized on the single instance, so they do not interleave.
 */
package com.neusoft.ssp.ca.car.assistant.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 用于data数据库的操作
 * 
 */
public class Dao  {
	private static Dao dao = null; // 数据库操作对象
	private Context context = null; // 上下文变量
	/**
	 * Holds the database last opened by getDB; each call overwrites it, and the calling method
	 * then uses it.
	 */
	private SQLiteDatabase db; // 数据库对象
	
	// 私有构造器，只能通过 getInstance 获取实例
	private Dao(Context context) {
		this.context = context;
	}

	/**
	 * 返回 Dao 单例化对象
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @return 数据库操作对象
	 */
	public synchronized static Dao getInstance(Context context) {
		if (dao == null) {
			dao = new Dao(context);
		}
		return dao;
	}

	/**
	 * 获得一个db
	 * 
	 * @param isWritable
	 *            读写标志，true - 写，false - 读
	 * 
	 * @return 一个db
	 */
	public synchronized SQLiteDatabase getDB(boolean isWritable) {
		db = null;
		if (isWritable) {
			db = DBManager.getInstantce(context).getWritableDatabase();
		} else {
			db = DBManager.getInstantce(context).getReadableDatabase();
		}
		return db;
	}
	/**
	 * 获取快捷方式
	 */
	public  synchronized HashMap getShortcut() {
		
		// On a freshly created database this ends with nine entries, keyed left_1 through
		// bottom_5.
		HashMap<String,String> shortcutMap=new HashMap<String,String>();
	
		db = getDB(false);
		Cursor cursor = db.query("tb_short_cut", null, null, null, null,
				null, null);
		// Rows are read in table order; if two rows shared a position, the later row's app_id
		// would replace the earlier one in the map.
		while (cursor.moveToNext()) {
			String position = cursor.getString(cursor.getColumnIndex("short_cut_position"));
			shortcutMap.put(position, cursor.getString(cursor.getColumnIndex("app_id")));
		}
		cursor.close();
		db.close();
		return shortcutMap;
	}

	/**
	 * 修改快捷方式
	 */
	public synchronized void modifyShortcut(HashMap shortCutMap) {
		
		db = getDB(true);
		// Keys must be position strings and values app_id strings, or the casts below throw
		// ClassCastException. A key with no matching row updates zero rows and is passed over.
		Iterator it = shortCutMap.keySet().iterator();
		while (it.hasNext()) {
			ContentValues values = new ContentValues();
		
			String position = (String) it.next();
			System.out.println("modifyShortcut|||position"+position);
			
			// Writing short_cut_position with the same value it is matched on leaves it unchanged,
			// so only app_id actually changes.
			values.put("short_cut_position", position);
			
			values.put("app_id", (String) shortCutMap.get(position));
			System.out.println("shortCutMap.get(position)=="+(String) shortCutMap.get(position));
			
	 
			db.update("tb_short_cut", values, "short_cut_position = ?",
					new String[] { position });

		}
	 
				
		// No transaction wraps the loop, so each update is committed on its own and updates made
		// before a failure stay.
		db.close();
	}
	
}
