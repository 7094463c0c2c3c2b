/*
 * Stand-in for the device's launching of activities embedded in an ActivityGroup
 * (android.app.LocalActivityManager) under Robolectric, whose ActivityThread cannot launch them.
 * Each id gets its activity created, started and resumed once; its window is handed back.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

	private final Map<String, Activity> activities = new HashMap<String, Activity>();

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		Activity activity = activities.get(id);
		if (activity == null) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
			activities.put(id, activity);
		}
		return activity.getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return activities.get(id);
	}
}
