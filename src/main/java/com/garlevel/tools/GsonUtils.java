/*
 * Parses JSON into the given class, returning null on malformed input.
 */
package com.garlevel.tools;

import com.google.gson.Gson;

public class GsonUtils {

	public static <T> T jsonToObject(String json, Class<T> clazz) {
		try {
			return new Gson().fromJson(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}
}
