/*
 * Stand-in for the logging library the IM SDK was built with (com.github.snowdream.android.a.a.a,
 * its static logger): the calls the SDK makes, written to android.util.Log.
 */
package com.github.snowdream.android.a.a;

import android.util.Log;

public class a {

	private static boolean enabled = true;
	private static int level = Log.VERBOSE;
	private static String tag = "im_sdk";

	/** Logging on or off. */
	public static void a(boolean on) {
		enabled = on;
	}

	/** The lowest level that is written (android.util.Log levels; below VERBOSE means all). */
	public static void a(int minLevel) {
		level = minLevel;
	}

	/** The tag of messages logged without one. */
	public static void d(String defaultTag) {
		tag = defaultTag;
	}

	public static void a(String msg) {
		log(Log.DEBUG, tag, msg);
	}

	public static void b(String msg) {
		log(Log.ERROR, tag, msg);
	}

	public static void a(String logTag, Object msg) {
		log(Log.DEBUG, logTag, msg);
	}

	public static void b(String logTag, Object msg) {
		log(Log.ERROR, logTag, msg);
	}

	public static void c(String logTag, Object msg) {
		log(Log.INFO, logTag, msg);
	}

	public static void e(String logTag, Object msg) {
		log(Log.WARN, logTag, msg);
	}

	private static void log(int priority, String logTag, Object msg) {
		if (enabled && priority >= level) {
			Log.println(priority, logTag, msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg)
					: String.valueOf(msg));
		}
	}
}
