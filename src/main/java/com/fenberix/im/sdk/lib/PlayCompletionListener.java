/*
 * Feeds the voice player's completion callback into ImChatHandler.notify as a success with a null
 * body, so SDK listeners learn only that playback ended.
 */
package com.fenberix.im.sdk.lib;

import com.fenberix.im.sdk.lib.constant.LibMessageType;
import com.fenberix.imsdk.media.voice.VoicePlayCompletionListener;

/** Tells the listeners (1044) that playback has ended. */
class PlayCompletionListener implements VoicePlayCompletionListener {

	final FenberixImSdk sdk;

	PlayCompletionListener(FenberixImSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void playCompletion() {
		ImChatHandler.notify(LibMessageType.MSG_PLAY_COMPLETE, true, null);
	}
}
