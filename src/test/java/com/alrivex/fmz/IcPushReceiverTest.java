/*
 * Calls IcPushReceiver.onReceive directly with intents built from JPush actions and extras, then
 * reads the JPush log tag and the activities the application was asked to start. Received intents
 * only log, while an opened notification either shows the url from its JSON extra or brings
 * UnityPlayerNativeActivity forward.
 */
package com.alrivex.fmz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IcPushReceiverTest {

	/**
	 * Robolectric's application records startActivity calls, and
	 * shadowOf(app).getNextStartedActivity pops them one at a time.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private void receive(String action, String extraKey, String extra) {
		Intent intent = new Intent(action).putExtra(extraKey, extra);
		new IcPushReceiver().onReceive(app, intent);
	}

	@Test
	public void registrationMessageAndNotificationAreLogged() {
		receive(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-1");
		receive(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "hello");
		receive(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_MSG_ID, "m1");
		String logs = ShadowLog.getLogsForTag("JPush").toString();
		assertTrue(logs, logs.contains("reg-1") && logs.contains("hello") && logs.contains("接收到推送下来的通知"));
		// None of the three received actions may start an activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void anOpenedNotificationOpensItsUrlOrElseBringsTheGameToTheFront() {
		receive(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"url\":\"https://news.example/1\"}");
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://news.example/1", opened.getDataString());

		// An empty JSON object has no url, so the game activity is started instead.
		receive(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{}");
		assertEquals(UnityPlayerNativeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// With no EXTRA_EXTRA at all, the same fallback is taken.
		receive(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_MSG_ID, "m2");
		assertEquals(UnityPlayerNativeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
