package com.fenberix.imsdk.media.voice;

/**
 * 音频文件语音播放oncomplete接口
 * 
 * 
 */
public interface VoicePlayCompletionListener {
    /**
     * 函数功能：当音频文件语音播放完成后会调此方法
     * 
     */
    public void playCompletion();
}
