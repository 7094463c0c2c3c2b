/*
 * Stand-in for the attribution SDK (com.appsflyer.AppsFlyerLib): the real one sends in-app events to
 * its server; this one logs them and keeps them in order for whoever reads the run.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

	public static final List<String> tracked = new ArrayList<String>();

	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		String line = eventName + " " + eventValues;
		synchronized (tracked) {
			tracked.add(line);
		}
		Log.i("AppsFlyerLib", line);
	}
}
