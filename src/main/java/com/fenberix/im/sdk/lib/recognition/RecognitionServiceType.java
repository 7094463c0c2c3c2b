package com.fenberix.im.sdk.lib.recognition;

/**
 * 语音识别领域类型
 *
 */
public class RecognitionServiceType {
	

    
    
    /**
     * 简体中文输出
     */
	public final static int OUT_SIMPLE_CHINESE=1;
	/**
	 * 繁体中文输出
	 */
	public final static int OUT_TRADITIONAL_CHINESE=2;
	/**
	 * 英文输出
	 */
	public final static int OUT_ENGLISH=3;
	
	
	/**
	 * 中文
	 */
	public final static int LANGUAGE_CHINESE=4;
	
	/**
	 * 广东话
	 */
	public final static int LANGUAGE_CANTONSE=5;
	
	/**
	 * 英文
	 */
	public final static int LANGUAGE_ENGLISH=6;
	
}
