package com.fenberix.im.sdk.lib.mode;

/**
 * 录音完成返回实体
 */
public class AudioRecordResp {
	// 录音的文件路径
	public String filePath;

	// 录音时长
	public int voiceDurationTime;


}
