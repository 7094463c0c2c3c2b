/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). The real engine is a
 * native library that renders the game and runs its C# scripts; this stand-in is a plain View that
 * prints and keeps every message sent to the scripts, so a run can read what Unity received.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends View {

	public static Activity currentActivity;

	/** Each message Unity received, as "object.method(message)". */
	public static final List<String> received = new ArrayList<String>();

	private final Bundle settings = new Bundle();
	private boolean running = true;

	public UnityPlayer(ContextWrapper context) {
		super(context);
		if (context instanceof Activity) {
			currentActivity = (Activity) context;
		}
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + "." + method + "(" + message + ")";
		synchronized (received) {
			received.add(line);
		}
		System.out.println("UnitySendMessage " + line);
	}

	public Bundle getSettings() {
		return settings;
	}

	public void quit() {
		running = false;
	}

	public void pause() {
		running = false;
	}

	public void resume() {
		running = true;
	}

	public boolean isRunning() {
		return running;
	}

	public void configurationChanged(Configuration configuration) {
	}

	public void windowFocusChanged(boolean hasFocus) {
	}

	public boolean injectEvent(InputEvent event) {
		return running;
	}
}
