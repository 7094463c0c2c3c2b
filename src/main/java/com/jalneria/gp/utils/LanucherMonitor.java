/*
 * Facebook app-event tracking: activateApp and deactivateApp mark resume and pause, and
 * lanucherEventTrack logs an app_launch event through one shared logger.
 */
package com.jalneria.gp.utils;

import android.app.Activity;

import com.facebook.AppEventsLogger;

/** Launch, resume and pause tracking through Facebook app events. */
public class LanucherMonitor {

	/**
	 * Shared by all instances. The constructor replaces it, and lanucherEventTrack creates it on
	 * first use if no instance was built.
	 */
	private static AppEventsLogger logger;

	public LanucherMonitor(Activity activity) {
		logger = AppEventsLogger.newLogger(activity);
	}

	public static void onResumeTrack(Activity activity) {
		AppEventsLogger.activateApp(activity);
	}

	public static void onPauseTrack(Activity activity) {
		AppEventsLogger.deactivateApp(activity);
	}

	public static void lanucherEventTrack(Activity activity) {
		if (logger == null) {
			logger = AppEventsLogger.newLogger(activity);
		}
		logger.logEvent("app_launch");
	}
}
