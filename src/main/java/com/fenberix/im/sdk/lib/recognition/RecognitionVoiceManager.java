/*
 * Wraps one RecognitionVoiceService. setupVoiceRecognition must run first; after that, the start,
 * stop and finish calls forward to the service, and before a successful setup they do nothing.
 */
package com.fenberix.im.sdk.lib.recognition;

import android.content.Context;

/**
 * 语音识别管理类
 */
public class RecognitionVoiceManager {
	
	/**
	 * Replaced on every successful setup.
	 */
	private RecognitionVoiceService recognitionVoiceService ;

	
    
	/**
	 * A null context or a constructor exception leaves the previous service in place; exceptions
	 * are only printed.
	 */
	public void setupVoiceRecognition(Context context,int domainType,int language, OnVoiceStatusChangeListener voiceStatusChangeListener){
		try {
			if(context!=null){
				recognitionVoiceService = new RecognitionVoiceService(context, domainType, language,voiceStatusChangeListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 停止识别
	 */
	public void stopTextRecognize() {
		if(recognitionVoiceService != null) {
			recognitionVoiceService.stopVoiceRecognition();
		}
	}
	
	
	

	/**
	 * 开始识别
	 */
	public void startTextRecognize() {
		if(recognitionVoiceService != null) {
			recognitionVoiceService.startVoiceRecognition(null,null,null);
		}
	}
	
	/**
	 * 语音识别结束
	 */
	public void finishTextRecognize() {
		if(recognitionVoiceService != null) {
			recognitionVoiceService.speakFinish();
		}
	}
	
	
	

}
