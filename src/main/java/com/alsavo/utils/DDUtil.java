package com.alsavo.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class DDUtil {

	/** Lower-case hex MD5 of the string's UTF-8 bytes. */
	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			// %032x pads with leading zeros, so the hex is always 32 characters.
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The value as an int, 0 when it is not a number. */
	public static int parseInt(Object value) {
		try {
			// Surrounding spaces are dropped; null becomes "null" and so gives 0.
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
