/*
 * Stand-in for the Facebook SDK 3.x session (com.facebook.Session): the real one signs the person in
 * through the Facebook app or a web page. This one signs in the profile that whoever drives the
 * device has set with setSignedInUser, and gives it an access token that names its id.
 */
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;
	private static Map<String, Object> signedInUser;

	private SessionState state = SessionState.CREATED;
	private String accessToken;

	/** The Facebook profile (id, name, email, ...) the person at the device signs in with; null for none. */
	public static synchronized void setSignedInUser(Map<String, Object> profile) {
		signedInUser = profile == null ? null : new HashMap<String, Object>(profile);
	}

	static synchronized Map<String, Object> getSignedInUser() {
		return signedInUser;
	}

	public static synchronized Session getActiveSession() {
		return activeSession;
	}

	static synchronized void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, List<String> permissions,
			final StatusCallback callback) {
		final Session session = getActiveSession() != null ? getActiveSession() : new Session();
		setActiveSession(session);
		Map<String, Object> user = getSignedInUser();
		final Exception error;
		if (user != null && allowLoginUI) {
			session.state = SessionState.OPENED;
			session.accessToken = "fb-token-" + user.get("id");
			error = null;
		} else {
			session.state = SessionState.CLOSED_LOGIN_FAILED;
			error = new FacebookException("Log in attempt aborted");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (callback != null) {
					callback.call(session, session.state, error);
				}
			}
		});
		return session;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public SessionState getState() {
		return state;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
