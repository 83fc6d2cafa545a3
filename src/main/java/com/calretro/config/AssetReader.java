/*
 * Reads a bundled asset into a string and turns a JSON array of MTPayData records into a map keyed
 * by record id. The string from getJson can be passed straight to jsonToMap. Both methods are
 * static and share no state.
 */
package com.calretro.config;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelrirel.natives.MTPayData;
import com.calretro.log.LogUtils;
import com.calretro.utils.GsonHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class AssetReader {

	/**
	 * Joins the lines with no separators, so line breaks vanish. After an IOException the text
	 * read so far is returned, or an empty string if nothing was read.
	 */
	public static String getJson(Context context, String fileName) {
		StringBuilder stringBuilder = new StringBuilder();
		AssetManager assetManager = context.getAssets();
		try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();

	}

	public static Map<Integer, MTPayData> jsonToMap(String jsonData) {
		Map<Integer, MTPayData> map = new HashMap<Integer, MTPayData>();
		try {
			JsonParser parser = new JsonParser();
			JsonElement je = parser.parse(jsonData);
			// If the input is not a JSON array, items stays null and the loop throws. The catch
			// logs that error and returns the entries collected so far. An element that fails to
			// convert is handled the same way. When two records share an id, the later one
			// replaces the earlier.
			JsonArray items = null;
			if (je.isJsonArray()) {
				items = je.getAsJsonArray();
			}
			for (JsonElement element : items) {
				MTPayData data = GsonHelper.fromJson(element, MTPayData.class);
				map.put(data.getId(), data);
			}
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		return map;
	}

}
