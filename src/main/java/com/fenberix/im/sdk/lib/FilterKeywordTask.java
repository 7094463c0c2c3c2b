package com.fenberix.im.sdk.lib;

import com.fenberix.imsdk.db.KeyWordDao;

/** Masks the stored message keywords in a text and hands the result to the filter listener. */
class FilterKeywordTask implements Runnable {

	final FenberixImSdk sdk;
	private final String content;

	FilterKeywordTask(FenberixImSdk sdk, String content) {
		this.sdk = sdk;
		this.content = content;
	}

	@Override
	public void run() {
		String filtered = content;
		for (String key : KeyWordDao.getInstance(FenberixImSdk.context).getKeyList()) {
			if (key != null && key.length() > 0) {
				filtered = filtered.replace(key, new String(new char[key.length()]).replace('\0', '*'));
			}
		}
		if (sdk.onMessageFilterListener != null) {
			sdk.onMessageFilterListener.onFilter(filtered);
		}
	}
}
