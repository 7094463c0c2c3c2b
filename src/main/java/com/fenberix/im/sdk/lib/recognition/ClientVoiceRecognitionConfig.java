package com.fenberix.im.sdk.lib.recognition;

import com.baidu.voicerecognition.android.VoiceRecognitionConfig;

/**
 * 客户端语音识别配置类
 *
 */
public class ClientVoiceRecognitionConfig extends VoiceRecognitionConfig{

}
