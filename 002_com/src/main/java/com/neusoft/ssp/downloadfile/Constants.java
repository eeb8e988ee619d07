package com.neusoft.ssp.downloadfile;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for building request parameters.
 */
public class Constants {

	/**
	 * Puts each instance field of the object, by its name, into the JSON object and returns it.
	 */
	public static JSONObject getObjectValue(Object object, JSONObject json)
			throws IllegalAccessException, JSONException {
		for (Field field : object.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);
			json.put(field.getName(), field.get(object));
		}
		return json;
	}
}
