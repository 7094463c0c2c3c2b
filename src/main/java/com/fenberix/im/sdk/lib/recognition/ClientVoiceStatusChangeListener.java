package com.fenberix.im.sdk.lib.recognition;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;

/**
 * 客户端语音状态改变监听
 *
 */
public interface ClientVoiceStatusChangeListener extends VoiceRecognitionClient.VoiceClientStatusChangeListener{

}
