/*
 * Turns the voice-changer library's completion callback into an SDK event: path and duration go
 * into an AudioRecordResp that is sent through ImChatHandler.notify as a success.
 */
package com.fenberix.im.sdk.lib;

import com.fenberix.audio.beats.BeatsAudioRecordCompletionListener;
import com.fenberix.im.sdk.lib.constant.LibMessageType;
import com.fenberix.im.sdk.lib.mode.AudioRecordResp;

/** Tells the listeners (1043) the file and duration of a voice-changer recording. */
class BeatsRecordListener implements BeatsAudioRecordCompletionListener {

	final FenberixImSdk sdk;

	BeatsRecordListener(FenberixImSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onRecordCompletion(String amrFilePath, long durationMs) {
		AudioRecordResp resp = new AudioRecordResp();
		resp.filePath = amrFilePath;
		resp.voiceDurationTime = (int) durationMs;
		// Always reported as success, whereas RecordCompleteListener reports failure when no PCM
		// data came back.
		ImChatHandler.notify(LibMessageType.MSG_RECORD_COMPLETE, true, resp);
	}
}
