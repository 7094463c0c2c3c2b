/*
 * Share version of the gift screen. It reuses the parent's loading and saving and replaces only
 * the endpoint, the button label and the action. doAction makes sure a Facebook session is open,
 * asking the user to log in when needed. share then shows the feed dialog for the activity link
 * and passes the returned post_id to save.
 */
package com.jalneria.gp;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

/** Share tab: loads the share activity, shares its link on Facebook, then saves the post. */
public class ShareGiftActivity extends LikeGiftActivity {

	@Override
	protected String url() {
		return "https://api.gamesdk.example/fbshare.php";
	}

	@Override
	protected String actionName() {
		return "Share";
	}

	@Override
	protected void doAction() {
		Session session = Session.getActiveSession();
		// An already open session skips the login prompt.
		if (session != null && session.isOpened()) {
			share(session);
			return;
		}
		Session.openActiveSession(this, true, null, new Session.StatusCallback() {
			public void call(Session opened, SessionState state, Exception exception) {
				if (state.isOpened()) {
					share(opened);
				} else {
					Toast.makeText(ShareGiftActivity.this, "Facebook login failed", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void share(Session session) {
		Bundle params = new Bundle();
		params.putString("link", active.get("link"));
		new WebDialog.FeedDialogBuilder(this, session, params)
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {
					public void onComplete(Bundle values, FacebookException error) {
						// Only a dialog that returns a post id counts. An error, or a dialog
						// closed without one, is treated as a cancel and nothing is saved.
						if (error == null && values != null && values.getString("post_id") != null) {
							save(values.getString("post_id"));
						} else {
							Toast.makeText(ShareGiftActivity.this, "Share canceled", Toast.LENGTH_SHORT).show();
						}
					}
				}).build().show();
	}
}
