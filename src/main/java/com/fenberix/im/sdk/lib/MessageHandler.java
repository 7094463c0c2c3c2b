/*
 * Maps numeric request codes onto recorder, player, recognizer and SDK calls on the main looper,
 * so callers on any thread can post them.
 */
package com.fenberix.im.sdk.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.UUID;

/**
 * Runs the bridge's work on the main thread: 100 init, 101 logout, 102 release, 200 stop
 * recording, 301-303 start, finish and cancel recognition, 500 and 502 (style in arg1) start and
 * 501 stop a voice-changer recording.
 */
class MessageHandler extends Handler {

	final FenberixImBridge bridge;

	MessageHandler(FenberixImBridge bridge) {
		super(Looper.getMainLooper());
		this.bridge = bridge;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			bridge.init();
			break;
		case 101:
			// Logout goes to the SDK singleton, not to the bridge.
			FenberixImSdk.getInstance().logout();
			break;
		case 102:
			// Each service is null-checked because it may not exist; code 102 stops both recorders
			// and releases the player.
			if (bridge.audioAmrFileRecordService != null) {
				bridge.audioAmrFileRecordService.stopRecord();
			}
			if (bridge.audioAmrFilePlayService != null) {
				bridge.audioAmrFilePlayService.release();
			}
			if (bridge.soundTouchClient != null) {
				bridge.soundTouchClient.stopRecord();
			}
			break;
		case 200:
			if (bridge.audioAmrFileRecordService != null) {
				bridge.audioAmrFileRecordService.stopRecord();
			}
			break;
		case 301:
			bridge.mRecognitionVoiceManager.startTextRecognize();
			break;
		case 302:
			bridge.mRecognitionVoiceManager.finishTextRecognize();
			break;
		case 303:
			bridge.mRecognitionVoiceManager.stopTextRecognize();
			break;
		case 500:
		case 502:
			if (bridge.soundTouchClient != null) {
				// Each start installs a fresh RecordCompleteHandler, so the result goes to Unity.
				bridge.soundTouchClient.setOnBeatsAudioRecordCompletionListener(new RecordCompleteHandler(bridge));
				// A random UUID, upper-cased with its dashes removed, gives 32 hex characters plus
				// ".amr" inside the voice folder.
				String fileName = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "") + ".amr";
				// Code 502 passes the style held in arg1; code 500 always uses style 0.
				bridge.soundTouchClient.startRecord(msg.what == 502 ? msg.arg1 : 0,
						FenberixImBridge.voice_path + "/" + fileName);
			}
			break;
		case 501:
			if (bridge.soundTouchClient != null) {
				bridge.soundTouchClient.stopRecord();
			}
			break;
		default:
			break;
		}
	}
}
