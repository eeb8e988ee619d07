/*
 * Thin wrapper over one private SharedPreferences file that stores and reads string values by key.
 * It opens the file and an editor once in the constructor.
 */
package com.neusoft.ssp.assis2.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PreferenceHelper
 * 
 */
class PreferenceHelper {
	final AssisStub assisStub;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public PreferenceHelper(AssisStub assisStub, Context context, String fileName) {
		this.assisStub = assisStub;
		// With a null context, both preferences and editor stay null, so setValue returns false
		// and getValue returns null.
		if (context != null) {
			preferences = context.getSharedPreferences(fileName,
					Context.MODE_PRIVATE);
		}

		if (preferences != null) {
			editor = preferences.edit();
		}
	}

	public boolean setValue(String key, String value) {
		boolean result = false;
		if (editor != null) {
			editor.putString(key, value);
			// commit writes synchronously before setValue returns.
			editor.commit();
			result = true;
		}

		return result;
	}

	/**
	 * Returns null when the key is absent or no preferences file was opened.
	 */
	public String getValue(String key) {
		String value = null;
		if (preferences != null) {
			value = preferences.getString(key, null);
		}

		return value;
	}
}
