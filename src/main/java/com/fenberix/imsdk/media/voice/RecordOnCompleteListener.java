package com.fenberix.imsdk.media.voice;

/**
 * 语音处理完成后的回调函数
 * 
 * 
 */
public interface RecordOnCompleteListener {
    /**
     * 语音录制完成
     * 
     * @param pcmData
     *            amr格式音频数据
     */
    void onComplete(byte[] pcmData, long duration, String filePath);

    /**
     * 最大时长限制触发
     */
    void onMaxDuration();
}
