package com.jalneria.gp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalneria.gp.utils.PostSDKUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the portal which gift activities are new for the role, and broadcasts "com.eyougame.gift"
 * with new_like, new_share and new_invite for the gift screen's badges. The broadcast is sticky, so a
 * gift screen that opens later gets the latest answer when it registers.
 */
public class EYOUService extends Service {

	public static final String ACTION_GIFT = "com.eyougame.gift";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return START_NOT_STICKY;
		}
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("Client_id", "YOUR_CLIENT_ID");
		params.put("serverid", intent.getStringExtra("serverid"));
		params.put("roleid", intent.getStringExtra("roleid"));
		params.put("uid", intent.getStringExtra("uid"));
		new Thread() {
			@Override
			public void run() {
				String result = PostSDKUtils.Post("https://api.gamesdk.example/fbnewactive.php", params, 2);
				try {
					JSONObject json = new JSONObject(result);
					if ("1".equals(json.optString("Status"))) {
						Intent gift = new Intent(ACTION_GIFT);
						gift.putExtra("new_like", json.optString("new_like"));
						gift.putExtra("new_share", json.optString("new_share"));
						gift.putExtra("new_invite", json.optString("new_invite"));
						sendStickyBroadcast(gift);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
		return START_NOT_STICKY;
	}
}
