/*
 * Relays the voice player's completion callback to the Unity object named by
 * bridge.UnityRespProjectName with a fixed text, so Unity learns nothing beyond the fact that
 * playback ended.
 */
package com.fenberix.im.sdk.lib;

import com.fenberix.imsdk.media.voice.VoicePlayCompletionListener;
import com.unity3d.player.UnityPlayer;

/** Tells Unity that playback has ended (onPlayAudioCompleteResp). */
class PlayCompleteListener implements VoicePlayCompletionListener {

	final FenberixImBridge bridge;

	PlayCompleteListener(FenberixImBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void playCompletion() {
		UnityPlayer.UnitySendMessage(bridge.UnityRespProjectName, "onPlayAudioCompleteResp", "播放完成");
	}
}
