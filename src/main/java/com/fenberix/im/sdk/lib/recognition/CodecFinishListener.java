/*
 * Receives codec-finish callbacks for a RecognitionVoiceService; the callback body ignores the
 * encoded data and its length.
 */
package com.fenberix.im.sdk.lib.recognition;

import com.fenberix.yaya.media.codec.CodecListener;

class CodecFinishListener implements CodecListener {
	final RecognitionVoiceService service;

	CodecFinishListener(RecognitionVoiceService service) {
		this.service = service;
	}
	@Override
	public void onFinishCodec(byte[] data, int length) {
	}

}
