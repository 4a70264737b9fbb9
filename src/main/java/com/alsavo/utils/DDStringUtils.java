package com.alsavo.utils;

public class DDStringUtils {

	/** The first argument that is not empty, or "" when all are. */
	public static String getFirstNotEmpty(String... values) {
		for (String v : values) {
			if (!isEmpty(v)) {
				return v;
			}
		}
		return "";
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean compareIgnore(String a, String b) {
		// Two nulls match; null never matches a string.
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}
}
