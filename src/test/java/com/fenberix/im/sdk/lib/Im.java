package com.fenberix.im.sdk.lib;

import com.jalneria.gp.Host;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/** Plays Unity's scripts for the IM tests: one receiver object, the bridge, and what it was told. */
public class Im {

	public static final String RECEIVER = "ImReceiver";
	private static long lastId = System.currentTimeMillis() % 100000000L * 10;

	public static FenberixImBridge init() throws Exception {
		if (FenberixImSdk.getInstance().imSdkManager != null) {
			FenberixImSdk.getInstance().onDestroy();
		}
		Host.startGame();
		FenberixImBridge bridge = FenberixImBridge.getInstance();
		bridge.SDKInit("10001", true, RECEIVER);
		Host.waitFor(() -> !messages("initCompleteResp").isEmpty());
		return bridge;
	}

	/** A new open id. */
	public static synchronized String newId() {
		return String.valueOf(++lastId);
	}

	/** What Unity's receiver got through method, oldest first. */
	public static List<String> messages(String method) {
		String prefix = RECEIVER + "." + method + "(";
		List<String> found = new ArrayList<String>();
		synchronized (UnityPlayer.received) {
			for (String line : UnityPlayer.received) {
				if (line.startsWith(prefix)) {
					found.add(line.substring(prefix.length(), line.length() - 1));
				}
			}
		}
		return found;
	}

	public static String last(String method) {
		List<String> found = messages(method);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	/** Waits until method's message count passes before, and returns the newest. */
	public static String next(String method, int before) throws Exception {
		Host.waitFor(() -> messages(method).size() > before);
		return last(method);
	}

	public static void login(FenberixImBridge bridge, String openId, String channelsJson) throws Exception {
		int before = messages("onLoginSuccessResp").size();
		bridge.autoLogin(openId, channelsJson);
		Host.waitFor(() -> messages("onLoginSuccessResp").size() > before
				&& last("onLoginSuccessResp").contains("\"openId\":\"" + openId + "\""));
	}

	public static void logout(FenberixImBridge bridge) throws Exception {
		int before = messages("onLogoutResp").size();
		bridge.logout();
		next("onLogoutResp", before);
	}

	/** The IM SDK refuses a send that follows the last one within a second. */
	public static void pauseBeforeSend() throws InterruptedException {
		Thread.sleep(1100);
	}
}
