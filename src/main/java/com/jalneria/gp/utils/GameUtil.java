/*
 * Static helpers for the SDK screens: an auto-login preference, Facebook friend invites and a
 * store link. getInstance must run before setAutoLoginStauts, since it stores the application
 * context that method reads. InviteIntent reuses or opens a Facebook session, shows the request
 * dialog and passes the recipient ids to the FbNumCallback.
 */
package com.jalneria.gp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.jalneria.gp.FbNumCallback;

import java.util.ArrayList;

public class GameUtil {

	private static GameUtil instance;
	/**
	 * Holds the application context rather than the activity, so the static field does not keep a
	 * screen alive.
	 */
	private static Context context;

	public static GameUtil getInstance(Activity activity) {
		context = activity.getApplicationContext();
		if (instance == null) {
			instance = new GameUtil();
		}
		return instance;
	}

	/** false: the next login screen does not log in by itself. */
	public static void setAutoLoginStauts(boolean autoLogin) {
		// Writes flag2 in the MyCount preferences, the same file EYOUSDKCaller saves quantity to.
		context.getSharedPreferences("MyCount", Context.MODE_PRIVATE).edit().putBoolean("flag2", autoLogin).commit();
	}

	/** Opens Facebook's friend invite dialog (signing in first) and hands the invited ids to the callback. */
	public static void InviteIntent(final Activity activity, final String message, final FbNumCallback callback) {
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			showInviteDialog(activity, session, message, callback);
			return;
		}
		// With no open session, asks the user to log in, requesting no extra permissions, and goes
		// on only once the state is opened.
		Session.openActiveSession(activity, true, null, new Session.StatusCallback() {
			public void call(Session opened, SessionState state, Exception exception) {
				if (state.isOpened()) {
					showInviteDialog(activity, opened, message, callback);
				} else {
					Toast.makeText(activity, "Facebook login failed", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private static void showInviteDialog(Activity activity, Session session, String message,
			final FbNumCallback callback) {
		Bundle params = new Bundle();
		params.putString("message", message != null ? message : "Come and play with me");
		new WebDialog.RequestsDialogBuilder(activity, session, params)
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {
					public void onComplete(Bundle values, FacebookException error) {
						if (error != null || values == null) {
							// On cancel or error, nothing reaches the callback.
							LogUtil.i("invite not sent: " + error);
							return;
						}
						ArrayList<String> ids = new ArrayList<String>();
						// The dialog returns recipients as to[0], to[1] and so on, and counting
						// stops at the first missing index; e.g. the keys to[0] and to[1] give two
						// ids.
						for (int i = 0; values.containsKey("to[" + i + "]"); i++) {
							ids.add(values.getString("to[" + i + "]"));
						}
						callback.onResponse(ids);
					}
				}).build().show();
	}

	/** Opens the store page of the package. */
	public static void goGooglePlay(Activity activity, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
}
