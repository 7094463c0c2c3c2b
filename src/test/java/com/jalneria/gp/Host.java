package com.jalneria.gp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alrivex.fmz.UnityPlayerActivity;
import com.jalneria.gp.utils.MResource;
import com.jalneria.gp.utils.PostSDKUtils;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What the device and the person do in the tests: start screens, type, tap, wait, hand back results. */
public class Host {

	public static UnityPlayerActivity startGame() {
		UnityPlayer.received.clear();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	/** The game, logged in with a new portal account. */
	public static UnityPlayerActivity loggedInGame() throws Exception {
		String name = uniqueName("roleplayer");
		register(name, "secret6");
		UnityPlayerActivity game = startGame();
		game.DoLogin();
		Intent request = shadowOf(game).peekNextStartedActivityForResult().intent;
		final Login login = openStartedForResult(game, Login.class);
		type(login, "edt_username", name);
		type(login, "edt_psw", "secret6");
		tap(login, "btn_login");
		waitFor(() -> login.isFinishing());
		returnResult(game, login, request);
		return game;
	}

	/** Runs the main looper, its clock too, until the condition holds (network replies come from other threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.call());
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The next screen the activity started for a result, opened. */
	public static <T extends Activity> T openStartedForResult(Activity from, Class<T> screen) {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		return open(screen, started.intent);
	}

	/** Hands the finished screen's result to the screen that started it. */
	public static void returnResult(Activity from, Activity finished, Intent request) {
		shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	public static View view(Activity activity, String id) throws Exception {
		return activity.findViewById(MResource.getIdByName(activity, "id", id));
	}

	public static void type(Activity activity, String id, String text) throws Exception {
		((EditText) view(activity, id)).setText(text);
	}

	public static void tap(Activity activity, String id) throws Exception {
		view(activity, id).performClick();
	}

	public static boolean unityReceived(String prefix) {
		synchronized (UnityPlayer.received) {
			for (String line : UnityPlayer.received) {
				if (line.startsWith(prefix)) {
					return true;
				}
			}
		}
		return false;
	}

	/** A new portal account, made on the portal directly; returns its uid. */
	public static String register(String name, String password) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("Username", name);
		form.put("Password", password);
		form.put("Client_id", "YOUR_CLIENT_ID");
		form.put("Client_secret", "YOUR_CLIENT_SECRET");
		return new org.json.JSONObject(PostSDKUtils.Post("https://api.gameportal.example/reg.php", form, 2)).getString("Uid");
	}

	public static String uniqueName(String base) {
		return base + System.nanoTime() % 100000000;
	}
}
