package com.alsavo.log;

import android.util.Log;

public class MLog {
	public static void logE(String msg) {
		Log.e("alsavo", msg);
	}
}
