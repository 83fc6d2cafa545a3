/*
 * Thin wrappers over android.util.Log at three levels. String.valueOf is there because Log throws
 * on a null message.
 */
package com.calretro.log;

import android.util.Log;

/**
 * Logcat lines of the SDK layer, all under one tag. A null message is logged as "null".
 */
public class LogUtils {

	private static final String TAG = "calretro";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
