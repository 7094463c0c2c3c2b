/*
 * Translates recognizer callbacks into Unity messages on the object named by
 * bridge.UnityRespProjectName, serializing RecognitionResp with Gson. Client status and network
 * changes are received but not forwarded, so Unity only hears about errors, finished recordings
 * and finished recognition.
 */
package com.fenberix.im.sdk.lib;

import com.fenberix.im.sdk.lib.mode.RecognitionResp;
import com.fenberix.im.sdk.lib.recognition.ErrorUntils;
import com.fenberix.im.sdk.lib.recognition.OnVoiceStatusChangeListener;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

/**
 * Hands speech recognition to Unity: onRecognitionRecordResp when the recording ends,
 * onRecognitionResp with the text, onRecognitionErrorResp with the error.
 */
class VoiceStatusListener implements OnVoiceStatusChangeListener {

	final FenberixImBridge bridge;

	VoiceStatusListener(FenberixImBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void onError(int domainType, int errorType) {
		// Only errorType is turned into text by ErrorUntils; domainType is not used.
		UnityPlayer.UnitySendMessage(bridge.UnityRespProjectName, "onRecognitionErrorResp",
				ErrorUntils.getErrorMsgs(errorType));
	}

	@Override
	public void onRecognizeComplete(String voicePath, long duration, String result) {
		// Carries the recognized text together with the voice file path and duration.
		UnityPlayer.UnitySendMessage(bridge.UnityRespProjectName, "onRecognitionResp",
				new Gson().toJson(new RecognitionResp(result, voicePath, duration)));
	}

	@Override
	public void onRecordComplete(String voicePath, long duration) {
		// Uses the two-argument RecognitionResp, so no recognized text is included.
		UnityPlayer.UnitySendMessage(bridge.UnityRespProjectName, "onRecognitionRecordResp",
				new Gson().toJson(new RecognitionResp(voicePath, duration)));
	}

	@Override
	public void onClientStatusChange(int domainType, Object voiceRecognitionStatus) {
	}

	@Override
	public void onNetworkStatusChange(int status, Object message) {
	}
}
