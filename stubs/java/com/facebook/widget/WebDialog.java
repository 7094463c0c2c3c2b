/*
 * Stand-in for the Facebook SDK 3.x web dialogs (com.facebook.widget.WebDialog): the friend request
 * dialog and the feed (share) dialog. The person's choice in the dialog is what whoever drives the
 * device has set with setPickedFriends; the feed dialog posts as the signed-in person.
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static List<String> pickedFriends = new ArrayList<String>();
	private static int posts;

	/** The friend ids the person picks in the next request dialogs; none cancels them. */
	public static synchronized void setPickedFriends(String... ids) {
		pickedFriends = new ArrayList<String>(Arrays.asList(ids));
	}

	private final boolean feed;
	private final Session session;
	private final OnCompleteListener listener;

	private WebDialog(boolean feed, Session session, OnCompleteListener listener) {
		this.feed = feed;
		this.session = session;
		this.listener = listener;
	}

	public void show() {
		final Bundle values = new Bundle();
		final FacebookException error;
		synchronized (WebDialog.class) {
			if (session == null || !session.isOpened()) {
				error = new FacebookException("Session is not open");
			} else if (feed) {
				values.putString("post_id", session.getAccessToken().replace("fb-token-", "") + "_" + (++posts));
				error = null;
			} else if (pickedFriends.isEmpty()) {
				error = new FacebookException("User canceled");
			} else {
				values.putString("request", "request-" + System.currentTimeMillis());
				for (int i = 0; i < pickedFriends.size(); i++) {
					values.putString("to[" + i + "]", pickedFriends.get(i));
				}
				error = null;
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onComplete(error == null ? values : null, error);
				}
			}
		});
	}

	public abstract static class Builder<T extends Builder<T>> {
		private final boolean feed;
		private final Session session;
		private OnCompleteListener listener;

		Builder(boolean feed, Session session) {
			this.feed = feed;
			this.session = session;
		}

		@SuppressWarnings("unchecked")
		public T setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return (T) this;
		}

		public WebDialog build() {
			return new WebDialog(feed, session, listener);
		}
	}

	public static class RequestsDialogBuilder extends Builder<RequestsDialogBuilder> {
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			super(false, session);
		}
	}

	public static class FeedDialogBuilder extends Builder<FeedDialogBuilder> {
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			super(true, session);
		}
	}
}
