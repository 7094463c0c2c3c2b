/*
 * Writes debug and info messages to the Android log under one tag.
 */
package com.jalneria.gp.utils;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "GameSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
