/*
 * Stand-in for the Facebook SDK 3.x app events (com.facebook.AppEventsLogger): the real one sends
 * the events to Facebook; this one logs them and keeps them in order for whoever reads the run.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

	public static final List<String> logged = new ArrayList<String>();

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public static void activateApp(Context context) {
		record("activateApp");
	}

	public static void deactivateApp(Context context) {
		record("deactivateApp");
	}

	public void logEvent(String eventName) {
		record(eventName);
	}

	private static void record(String event) {
		synchronized (logged) {
			logged.add(event);
		}
		Log.i("AppEventsLogger", event);
	}
}
