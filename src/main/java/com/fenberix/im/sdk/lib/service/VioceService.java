package com.fenberix.im.sdk.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The IM SDK's service; the SDK checks that the manifest declares it. */
public class VioceService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
