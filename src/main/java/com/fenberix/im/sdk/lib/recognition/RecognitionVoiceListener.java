/*
 * Callback interface with one hook signalling that voice initialization has completed.
 */
package com.fenberix.im.sdk.lib.recognition;

public interface RecognitionVoiceListener {
	
	/**
	 * 语音初始化完成
	 */
	public void onInitComplete();

}
