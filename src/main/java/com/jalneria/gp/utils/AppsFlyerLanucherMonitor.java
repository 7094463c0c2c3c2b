/*
 * Sends login and registration events to AppsFlyer, each with the same two values: the user id,
 * and the channel as the registration method.
 */
package com.jalneria.gp.utils;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/** Login and registration events for install attribution. */
public class AppsFlyerLanucherMonitor {

	public static void loginTrack(Context context, String uid, String channel) {
		AppsFlyerLib.trackEvent(context, "af_login", values(uid, channel));
	}

	public static void registrationTrack(Context context, String uid, String channel) {
		AppsFlyerLib.trackEvent(context, "af_complete_registration", values(uid, channel));
	}

	private static Map<String, Object> values(String uid, String channel) {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("af_customer_user_id", uid);
		// The channel goes under the registration-method key even for logins.
		values.put("af_registration_method", channel);
		return values;
	}
}
