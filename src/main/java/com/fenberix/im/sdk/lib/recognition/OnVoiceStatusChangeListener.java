package com.fenberix.im.sdk.lib.recognition;

/**
 * 语音识别状态发生改变时的回调函数
 *
 */
public interface OnVoiceStatusChangeListener {
	/**
	 * 发生错误
	 * @param domainType 识别的语言类型
	 * @param errorType 错误码
	 */
	public void onError(int domainType,int errorType);
	/**
	 *整体语音识别完成
	 * @param id 
	 * @param taskId 
	 * @param result 结果
	 */
	public void onRecognizeComplete(String id,long taskId,String result);
	
	
	/**
	 * 录音完成
	 * @param id 
	 * @param taskId 
	 */
	public void onRecordComplete(String id,long taskId);
	
	/**
	 * 语音状态发生改变
	 * @param domainType 语音领域识别
	 * @param voiceRecognitionStatus 语音识别状态
	 */
	public void onClientStatusChange(int domainType,Object voiceRecognitionStatus);
	
	/**
	 * 语音识别过程中的最新状态
	 * @param status 状态值
	 * @param message 信息
	 */
	public void onNetworkStatusChange(int status,Object message);

}
