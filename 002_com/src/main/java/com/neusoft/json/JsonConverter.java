package com.neusoft.json;

import com.google.gson.Gson;

/**
 * JSON text to objects and back, over Gson.
 */
public class JsonConverter {

	private final Gson gson = new Gson();

	public <T> T fromJson(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}

	public String convert(Object object) {
		return gson.toJson(object);
	}

	public String toJson(Object object) {
		return gson.toJson(object);
	}
}
