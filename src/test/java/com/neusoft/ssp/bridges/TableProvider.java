package com.neusoft.ssp.bridges;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * A content provider for the tests that plays the phone's own stores (contacts, SMS, calendar,
 * call log): one SQLite table for each first path segment (or the authority when there is
 * none), filled by the test; the code's selections run on it as they would on the phone.
 */
public class TableProvider extends ContentProvider {
	private SQLiteDatabase db;

	public static TableProvider register(String authority, String... createSql) {
		TableProvider provider = Robolectric.setupContentProvider(TableProvider.class, authority);
		for (String sql : createSql) {
			provider.db.execSQL(sql);
		}
		return provider;
	}

	public SQLiteDatabase db() {
		return db;
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		return true;
	}

	private String table(Uri uri) {
		return uri.getPathSegments().isEmpty() ? uri.getAuthority() : uri.getPathSegments().get(0);
	}

	private boolean exists(String table) {
		Cursor c = db.rawQuery("select name from sqlite_master where type='table' and name=?", new String[] { table });
		boolean found = c.moveToFirst();
		c.close();
		return found;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = table(uri);
		if (!exists(table)) {
			return null;
		}
		return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(table(uri), null, values);
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String table = table(uri);
		return exists(table) ? db.update(table, values, selection, selectionArgs) : 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String table = table(uri);
		return exists(table) ? db.delete(table, selection, selectionArgs) : 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
