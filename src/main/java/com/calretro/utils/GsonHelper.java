/*
 * Wraps one shared Gson instance for typed parsing, and reads single fields from JSON object text
 * without a model class.
 */
package com.calretro.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class GsonHelper {

	private static final Gson GSON = new Gson();

	/**
	 * T is inferred at the call site and is unchecked, so a wrong type fails at the caller with
	 * ClassCastException.
	 */
	public static <T> T fromJson(String json, Type type) {
		return GSON.fromJson(json, type);
	}

	public static <T> T fromJson(JsonElement json, Class<T> cls) {
		return GSON.fromJson(json, cls);
	}

	/**
	 * One field of a JSON object: type 0 reads it as a string, any other type as a number. A
	 * missing or null field gives null.
	 */
	public static Object getField(String json, String name, int type) {
		// Input that is not an object throws here: "[1]" fails in getAsJsonObject with
		// IllegalStateException.
		JsonElement field = JsonParser.parseString(json).getAsJsonObject().get(name);
		if (field == null || field.isJsonNull()) {
			return null;
		}
		return type == 0 ? field.getAsString() : field.getAsNumber();
	}
}
