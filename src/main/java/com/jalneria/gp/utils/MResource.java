package com.jalneria.gp.utils;

import android.content.Context;

/**
 * Looks up the SDK's resources by type and name, so the screens work whatever R class the game
 * that embeds them has.
 */
public class MResource {

	public static int getIdByName(Context context, String type, String name) throws Exception {
		int id = context.getResources().getIdentifier(name, type, context.getPackageName());
		if (id == 0) {
			throw new Exception("No resource " + type + "/" + name);
		}
		return id;
	}
}
