package com.neusoft.ssp.geelyandroid.assistant.download;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

	private SharedPreferences prefs;
	
	public PrefsStore(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	/**
	 * A missing key comes back as an empty string, never null.
	 */
	public String getString(String key) {
		return prefs.getString(key, "");
	}
	
	public void putString(String key, String value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		// commit() writes synchronously, so this call blocks the caller until the write is done.
		edit.commit();
	}
	
	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}
	
	/**
	 * A missing key reads as false.
	 */
	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}
}
