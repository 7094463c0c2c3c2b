/*
 * Fetches the role's count of open Facebook gift activities on a background thread, saves it, and
 * delivers it on the UI thread to the SDKCallback last passed to getInstance. Call getInstance
 * before getFacebookActivityQuantity, because setQuantity drops the result while no callback is
 * set.
 */
package com.jalneria.gp.callback;

import android.app.Activity;
import android.content.SharedPreferences;

import com.jalneria.gp.utils.PostSDKUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks the portal for the game's open Facebook gift activities and hands the count to the game. */
public class EYOUSDKCaller {

	private static EYOUSDKCaller instance;
	private static SDKCallback callback;

	public static EYOUSDKCaller getInstance(Activity activity, SDKCallback sdkCallback) {
		if (instance == null) {
			instance = new EYOUSDKCaller();
		}
		// Each call replaces the shared callback, so only the latest caller receives results.
		callback = sdkCallback;
		return instance;
	}

	/** Stores the number of open activities as "quantity" in MyCount, then hands it to the game. */
	public static void getFacebookActivityQuantity(final Activity activity, final String serverId,
			final String roleId, final String uid) {
		new Thread() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("Client_id", "YOUR_CLIENT_ID");
				params.put("serverid", serverId);
				params.put("roleid", roleId);
				params.put("uid", uid);
				// PostSDKUtils returns an empty string on failure; JSONObject then throws, and the
				// result is reported as No network.
				String result = PostSDKUtils.Post("https://api.gamesdk.example/fbactivenum.php", params, 2);
				String quantity = "";
				String error = "";
				try {
					JSONObject json = new JSONObject(result);
					if ("1".equals(json.optString("Status"))) {
						quantity = json.optString("quantity");
						SharedPreferences.Editor editor = activity.getSharedPreferences("MyCount", Activity.MODE_PRIVATE).edit();
						// Stored as an int, while the callback gets the text as it was received.
						editor.putInt("quantity", Integer.parseInt(quantity));
						editor.commit();
					} else {
						error = "Code " + json.optString("Code");
					}
				} catch (JSONException e) {
					error = "No network";
				}
				final String q = quantity;
				final String err = error;
				// Switches to the UI thread so that the game's callback may touch views.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						setQuantity(q, err);
					}
				});
			}
		}.start();
	}

	public static void setQuantity(String quantity, String error) {
		if (callback != null) {
			callback.onComplete(quantity, error);
		}
	}
}
