/*
 * Like-gift screen. onCreate finds its views by resource name and calls request(null) to load the
 * current activity; the reply reaches parseResult through handler, which fills active and the
 * content text. Once active is set, a tap runs doAction, which opens the link and calls save,
 * posting the same request with save=1 added. The saving flag records which kind of request was
 * sent last so parseResult can word its toasts. Subclasses change only url, actionName and
 * doAction.
 */
package com.jalneria.gp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalneria.gp.ui.LoadingDialog;
import com.jalneria.gp.utils.MResource;
import com.jalneria.gp.utils.ThreadTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like tab. Loads the like activity, opens the fan page, then saves that the role liked it. The
 * share tab works the same way with its own request and action.
 */
@SuppressLint("HandlerLeak")
public class LikeGiftActivity extends Activity {

	private TextView tvContent;
	private Button btnAction;
	private Dialog dialog;
	/**
	 * True when the last request sent was a save. It is set in request and read in parseResult.
	 */
	private boolean saving;
	/** The loaded activity: id, content and link; null until loaded. */
	protected HashMap<String, String> active;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every reply, result or network error, closes the spinner first.
			disMissDialog();
			if (msg.what == ThreadTask.RESULT) {
				parseResult((String) msg.obj);
			} else if (msg.what == ThreadTask.NETWORK_ERROR) {
				Toast.makeText(LikeGiftActivity.this, "No network, please check", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(MResource.getIdByName(this, "layout", "like_gift"));
			tvContent = (TextView) findViewById(MResource.getIdByName(this, "id", "tv_gift_content"));
			btnAction = (Button) findViewById(MResource.getIdByName(this, "id", "btn_gift_action"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		btnAction.setText(actionName());
		btnAction.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps are ignored until the first load has filled active, because doAction and
				// save read its link and id.
				if (active != null) {
					doAction();
				}
			}
		});
		request(null);
	}

	protected String url() {
		return "https://api.gamesdk.example/fblike.php";
	}

	protected String actionName() {
		return "Like";
	}

	/** Opens the fan page, then saves the like. */
	protected void doAction() {
		// Opens the link from the last load. The save is sent at once, not when the user comes
		// back from the page.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(active.get("link"))));
		save(null);
	}

	/** Saves that the action was done; postId is the shared post's id, null for a like. */
	protected void save(String postId) {
		// Extra fields merged into the base request: save=1 marks a save, activeid names the
		// activity, and postid is added only for shares.
		HashMap<String, Object> extra = new HashMap<String, Object>();
		extra.put("save", "1");
		extra.put("activeid", active.get("id"));
		if (postId != null) {
			extra.put("postid", postId);
		}
		request(extra);
	}

	private void request(HashMap<String, Object> extra) {
		// A null extra means a plain load; any map means a save.
		saving = extra != null;
		// A new spinner for each request. dialog then points to the newest one, which is the one
		// the handler dismisses.
		dialog = LoadingDialog.createLoadingDialog(this);
		dialog.show();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("Client_id", "YOUR_CLIENT_ID");
		// Role identity comes from the launching Intent; a missing extra goes into the map as
		// null.
		map.put("Client_secret", getIntent().getStringExtra("Client_secret"));
		map.put("uid", getIntent().getStringExtra("uid"));
		map.put("serverid", getIntent().getStringExtra("serverid"));
		map.put("roleid", getIntent().getStringExtra("roleid"));
		if (extra != null) {
			// putAll runs after the base keys, so an extra with the same key would override it.
			map.putAll(extra);
		}
		// The reply comes back as a RESULT or NETWORK_ERROR message to handler, which was created
		// with the activity on the UI thread.
		new ThreadTask(map, url(), handler, null).executePost();
	}

	/** Status "0" carries an error Code, "1" means no activity (or already done), "2" data. */
	private void parseResult(String result) {
		try {
			// A body that is not JSON, such as an empty reply, throws JSONException and is only
			// logged; the screen stays as it was.
			JSONObject json = new JSONObject(result);
			String status = json.optString("Status");
			if ("0".equals(status)) {
				Toast.makeText(this, "Error " + json.optString("Code"), Toast.LENGTH_SHORT).show();
			} else if ("1".equals(status)) {
				// The same status reads differently by request: after a save it means the role
				// already did it, after a load that nothing is running.
				Toast.makeText(this, saving ? "Already done" : "No activities currently", Toast.LENGTH_SHORT).show();
			} else if ("2".equals(status)) {
				// A fresh map on each reply; content is shown but not kept in active.
				active = new HashMap<String, String>();
				active.put("id", json.optString("id"));
				active.put("link", json.optString("link"));
				tvContent.setText(json.optString("content"));
				// done="1" disables the button, so a role that already acted cannot send another
				// save from this screen.
				boolean done = "1".equals(json.optString("done"));
				btnAction.setEnabled(!done);
				// A save that succeeds returns status 2 with the activity again, so the view
				// refreshes and the toast confirms the save.
				if (saving) {
					Toast.makeText(this, "Saved successfully, the gift is on its way", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void disMissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
