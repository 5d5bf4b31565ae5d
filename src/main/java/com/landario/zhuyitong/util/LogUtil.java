/*
 * Static helpers that write messages to Android's log under one fixed tag, each skipped when DEBUG
 * is false.
 */
package com.landario.zhuyitong.util;

import android.util.Log;

public class LogUtil {
	/**
	 * A compile-time constant, so setting it false lets javac drop every guarded log call.
	 */
	public static final boolean DEBUG = true; // 总开关
	private static final String TAG = "zhuyitong";

	public static void d(String msg) {
		if (DEBUG)
			Log.d(TAG, msg);
	}

	public static void v(String msg) {
		if (DEBUG)
			Log.v(TAG, msg);
	}

	public static void i(String msg) {
		if (DEBUG)
			Log.i(TAG, msg);
	}

	public static void e(String msg) {
		if (DEBUG)
			Log.e(TAG, msg);
	}

	public static void e(Exception e) {
		if (DEBUG)
			Log.e(TAG, e.getMessage(), e);
	}

}
