/*
 * Handler that kills the app's own process on any message; message contents and the sdk field are
 * ignored.
 */
package com.fenberix.im.sdk.lib;

import android.os.Handler;
import android.os.Message;

class KillProcessHandler extends Handler {
	final FenberixImSdk sdk;

	KillProcessHandler(FenberixImSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void handleMessage(Message msg) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
