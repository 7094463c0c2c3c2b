/*
 * Serves both recorder callback interfaces for the Unity bridge. The SDK recorder's onComplete
 * checks for data first, and then both paths share onRecordCompletion to build and serialize the
 * response.
 */
package com.fenberix.im.sdk.lib;

import com.fenberix.audio.beats.BeatsAudioRecordCompletionListener;
import com.fenberix.im.sdk.lib.mode.AudioRecordResp;
import com.fenberix.imsdk.media.voice.RecordOnCompleteListener;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

/**
 * Hands a finished recording to Unity: onAudioRecordResp with the AudioRecordResp JSON, or
 * onAudioRecordFailResp when the take gave no data (shorter than the minimum).
 */
class RecordCompleteHandler implements RecordOnCompleteListener, BeatsAudioRecordCompletionListener {

	final FenberixImBridge bridge;

	RecordCompleteHandler(FenberixImBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void onComplete(byte[] pcmData, long duration, String filePath) {
		// Only null counts as failure; an empty array still goes on as a recording.
		if (pcmData == null) {
			UnityPlayer.UnitySendMessage(bridge.UnityRespProjectName, "onAudioRecordFailResp", "录音时间太短");
			return;
		}
		onRecordCompletion(filePath, duration);
	}

	@Override
	public void onMaxDuration() {
	}

	@Override
	public void onRecordCompletion(String amrFilePath, long durationMs) {
		AudioRecordResp resp = new AudioRecordResp();
		resp.filePath = amrFilePath;
		// The long duration is cast to int; millisecond values stay exact below Integer.MAX_VALUE,
		// which is about 24 days.
		resp.voiceDurationTime = (int) durationMs;
		UnityPlayer.UnitySendMessage(bridge.UnityRespProjectName, "onAudioRecordResp", new Gson().toJson(resp));
	}
}
