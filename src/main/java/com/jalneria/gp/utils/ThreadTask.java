package com.jalneria.gp.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * Posts the parameters to the url on a worker thread. The handler gets what=4 with the reply body,
 * or what=5 when the network fails.
 */
public class ThreadTask {

	public static final int RESULT = 4;
	public static final int NETWORK_ERROR = 5;

	private final Map<String, Object> params;
	private final String url;
	private final Handler handler;
	private final Object tag;

	/** tag comes back as msg.obj of a network error (what=5); null for none. */
	public ThreadTask(Map<String, Object> params, String url, Handler handler, Object tag) {
		this.params = params;
		this.url = url;
		this.handler = handler;
		this.tag = tag;
	}

	public void executePost() {
		new Thread() {
			@Override
			public void run() {
				String result = PostSDKUtils.Post(url, params, url.startsWith("https") ? 2 : 1);
				Message msg = handler.obtainMessage();
				if (result.length() == 0) {
					msg.what = NETWORK_ERROR;
					msg.obj = tag;
				} else {
					msg.what = RESULT;
					msg.obj = result;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
