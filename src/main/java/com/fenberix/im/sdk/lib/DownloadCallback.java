/*
 * Receives FileDownloadThread's result for the Unity bridge and acts on it on the main thread: a
 * successful download is played through the bridge, and any other result goes to Unity by its enum
 * name.
 */
package com.fenberix.im.sdk.lib;

import android.os.Handler;
import android.os.Looper;

import com.fenberix.im.sdk.lib.constant.DownLoadResultEnum;
import com.fenberix.im.sdk.lib.logic.http.FileDownloadThread;
import com.unity3d.player.UnityPlayer;

/** Plays a downloaded voice file, or tells Unity the download failed (onDownloadAudioFailResp). */
class DownloadCallback implements FileDownloadThread.DownloadListener {

	final FenberixImBridge bridge;

	DownloadCallback(FenberixImBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void onDownloadResult(String taskId, final DownLoadResultEnum result, final String filePath) {
		// onDownloadResult is called from FileDownloadThread.run on the download thread, so the
		// work is reposted to the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (result == DownLoadResultEnum.DOWNLOAD_SUCCESS) {
					bridge.playAudioWithFilePath(filePath);
				} else {
					UnityPlayer.UnitySendMessage(bridge.UnityRespProjectName, "onDownloadAudioFailResp", result.name());
				}
			}
		});
	}
}
