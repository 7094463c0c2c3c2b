/*
 * Stand-in for the Facebook SDK 3.x Graph request (com.facebook.Request): the "me" request answers,
 * on the main thread, with the profile of the person the open session signed in.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.Map;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public static void executeMeRequestAsync(final Session session, final GraphUserCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				final Map<String, Object> profile = Session.getSignedInUser();
				if (session == null || !session.isOpened() || profile == null) {
					callback.onCompleted(null, new Response(new FacebookException("Session is not open")));
					return;
				}
				callback.onCompleted(new GraphUser() {
					public Map<String, Object> asMap() {
						return profile;
					}
				}, new Response(null));
			}
		});
	}
}
