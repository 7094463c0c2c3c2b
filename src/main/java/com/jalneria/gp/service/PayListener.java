package com.jalneria.gp.service;

import android.app.Activity;
import android.content.Intent;

public class PayListener {

	/** Starts the service that looks for new gift activities of this role. */
	public static void startEyouService(Activity activity, String serverId, String roleId, String uid) {
		Intent intent = new Intent(activity, EYOUService.class);
		intent.putExtra("serverid", serverId);
		intent.putExtra("roleid", roleId);
		intent.putExtra("uid", uid);
		activity.startService(intent);
	}
}
