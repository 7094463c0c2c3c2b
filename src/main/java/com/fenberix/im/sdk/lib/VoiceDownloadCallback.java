/*
 * Handles a voice download for the SDK on the main thread, because FileDownloadThread reports from
 * its own thread. Success plays the file through the SDK; any other result is sent as a failed
 * playback-complete event carrying the enum name.
 */
package com.fenberix.im.sdk.lib;

import android.os.Handler;
import android.os.Looper;

import com.fenberix.im.sdk.lib.constant.DownLoadResultEnum;
import com.fenberix.im.sdk.lib.constant.LibMessageType;
import com.fenberix.im.sdk.lib.logic.http.FileDownloadThread;

/** Plays a downloaded voice file; a failed download ends the playback (1044, failure). */
class VoiceDownloadCallback implements FileDownloadThread.DownloadListener {

	final FenberixImSdk sdk;

	VoiceDownloadCallback(FenberixImSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onDownloadResult(String taskId, final DownLoadResultEnum result, final String filePath) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (result == DownLoadResultEnum.DOWNLOAD_SUCCESS) {
					sdk.playAudioWithFilePath(filePath);
				} else {
					ImChatHandler.notify(LibMessageType.MSG_PLAY_COMPLETE, false, result.name());
				}
			}
		});
	}
}
