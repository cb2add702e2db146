/*
 * Recursively converts an org.json object into plain Java collections. Objects become HashMaps,
 * arrays become ArrayLists and JSON null becomes Java null, while numbers, strings and booleans
 * pass through as org.json parsed them.
 */
package com.ixrorio.hsp.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON text into maps and lists.
 */
public class SimpleJsonParser {
	private static final String TAG = "SimpleJsonParser";

	/**
	 * The object's keys and values, nested objects as maps and arrays as lists; text that is not a
	 * JSON object gives an empty map.
	 */
	public static Map<String, Object> json2Map(String json) {
		try {
			return toMap(new JSONObject(json));
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
			// Bad input is logged and yields an empty map, which callers cannot tell apart from
			// "{}".
			return new HashMap<String, Object>();
		}
	}

	private static Map<String, Object> toMap(JSONObject object) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		// A HashMap keeps no key order, so compare results by content.
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, toValue(object.get(key)));
		}
		return map;
	}

	private static Object toValue(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toValue(array.get(i)));
			}
			return list;
		}
		// For example, {"a":[1,{"b":null}]} becomes a -> [1, {b=null}].
		return value == JSONObject.NULL ? null : value;
	}
}
