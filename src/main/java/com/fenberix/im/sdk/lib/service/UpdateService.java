package com.fenberix.im.sdk.lib.service;

import android.content.Context;

import com.fenberix.im.sdk.lib.logic.event.UpdateSuccessEvent;

import de.greenrobot.event.EventBus;

/**
 * Checks for a newer IM core. No update server is configured, so the check ends at once with the
 * core that is in place.
 */
public class UpdateService {

	private static UpdateService instance;
	private Context context;

	public static synchronized UpdateService getInstance() {
		if (instance == null) {
			instance = new UpdateService();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void getUpdateInfo(Context context, String appId) {
		EventBus.getDefault().post(new UpdateSuccessEvent());
	}

	public void onDestroy() {
		context = null;
	}
}
