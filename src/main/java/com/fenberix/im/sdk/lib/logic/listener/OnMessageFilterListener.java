package com.fenberix.im.sdk.lib.logic.listener;

/** Told the text after the message keywords were filtered out. */
public interface OnMessageFilterListener {
	void onFilter(String filtered);
}
