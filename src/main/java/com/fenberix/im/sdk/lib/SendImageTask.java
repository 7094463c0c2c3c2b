package com.fenberix.im.sdk.lib;

/** Sends a picture to a user: the core uploads the file and sends its address. */
class SendImageTask implements Runnable {

	final FenberixImSdk sdk;
	private final String openId;
	private final String picturePath;

	SendImageTask(FenberixImSdk sdk, String openId, String picturePath) {
		this.sdk = sdk;
		this.openId = openId;
		this.picturePath = picturePath;
	}

	@Override
	public void run() {
		if (sdk.imSdkManager == null) {
			return;
		}
		try {
			sdk.imSdkManager.sendImageMessage(Long.parseLong(openId), picturePath);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
