/*
 * Reports a finished SDK recording to listeners through ImChatHandler.notify; success means the
 * recorder delivered PCM data.
 */
package com.fenberix.im.sdk.lib;

import com.fenberix.im.sdk.lib.constant.LibMessageType;
import com.fenberix.im.sdk.lib.mode.AudioRecordResp;
import com.fenberix.imsdk.media.voice.RecordOnCompleteListener;

/** Tells the listeners (1043) the file and duration of an SDK recording. */
class RecordCompleteListener implements RecordOnCompleteListener {

	final FenberixImSdk sdk;

	RecordCompleteListener(FenberixImSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onComplete(byte[] pcmData, long duration, String filePath) {
		AudioRecordResp resp = new AudioRecordResp();
		resp.filePath = filePath;
		resp.voiceDurationTime = (int) duration;
		// The path and duration are sent even on failure, so listeners see them either way.
		ImChatHandler.notify(LibMessageType.MSG_RECORD_COMPLETE, pcmData != null, resp);
	}

	@Override
	public void onMaxDuration() {
	}
}
