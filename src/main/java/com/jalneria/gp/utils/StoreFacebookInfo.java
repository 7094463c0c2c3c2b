/*
 * Writes a map of profile values into shared preferences, using the preferences given or else the
 * private "MyCount" file; nothing is written until storeFacebookInfo is called.
 */
package com.jalneria.gp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Keeps the profile of the Facebook account that logged in, in the SDK's preferences. */
public class StoreFacebookInfo {

	private final SharedPreferences preferences;
	private final Map<String, Object> info;

	public StoreFacebookInfo(Context context, SharedPreferences preferences, Map<String, Object> info) {
		this.preferences = preferences != null ? preferences : context.getSharedPreferences("MyCount", Context.MODE_PRIVATE);
		this.info = info;
	}

	public void storeFacebookInfo() {
		SharedPreferences.Editor editor = preferences.edit();
		for (Map.Entry<String, Object> entry : info.entrySet()) {
			if (!entry.getKey().startsWith("Client_")) {
				// A null value is stored as the text "null"; key "name" is stored as
				// "facebook_name".
				editor.putString("facebook_" + entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		editor.commit();
	}
}
