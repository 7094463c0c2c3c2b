/*
 * Pairs a recorded voice file path and its duration with an optional recognized text.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 语音文件路径和文本返回实体
 */
public class RecognitionResp {
	
	// 录音文件路径
	private String voicePath;
	
	/**
	 * Duration is stored as a long; no unit is fixed here.
	 */
	private long voiceDuration;
	
	// 识别成文本
	private String text;

	/**
	 * Leaves text null, so getText returns null until setText is called.
	 */
	public RecognitionResp(String voicePath,long voiceDuration) {
		this.voicePath = voicePath;
		this.voiceDuration = voiceDuration;
	}
	
	/**
	 * Takes the text first, then the path and the duration.
	 */
	public RecognitionResp(String text,String voicePath,long voiceDuration) {
		this.text = text;
		this.voicePath = voicePath;
		this.voiceDuration = voiceDuration;
	}
	
	public String getText() {
		return text;
	}
	
	public long getVoiceDuration() {
		return voiceDuration;
	}

	public String getVoicePath() {
		return voicePath;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setVoiceDuration(long voiceDuration) {
		this.voiceDuration = voiceDuration;
	}

	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}
	
}
