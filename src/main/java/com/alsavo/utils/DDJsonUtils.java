/*
 * One shared Gson instance, also used to read the app settings.
 */
package com.alsavo.utils;

import com.google.gson.Gson;

public class DDJsonUtils {
	public static final Gson GSON = new Gson();

	public static String toJson(Object o) {
		return GSON.toJson(o);
	}
}
