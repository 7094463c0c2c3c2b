package com.jalneria.gp.callback;

/** The game's receiver of SDK results. */
public interface SDKCallback {
	void onComplete(String result, String error);
}
