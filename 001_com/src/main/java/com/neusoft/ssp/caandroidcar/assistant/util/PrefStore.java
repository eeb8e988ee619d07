package com.neusoft.ssp.caandroidcar.assistant.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one SharedPreferences file. A missing key reads as "".
 */
public class PrefStore {
	private SharedPreferences preferences;

	public PrefStore(Context context, String fileName) {
		preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public String get(String key) {
		return preferences.getString(key, "");
	}

	public void put(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public String getValue(String key) {
		return get(key);
	}

	public void setValue(String key, String value) {
		put(key, value);
	}

	public String getString(String key) {
		return get(key);
	}
}
