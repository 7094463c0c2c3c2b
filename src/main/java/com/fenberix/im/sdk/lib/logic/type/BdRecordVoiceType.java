package com.fenberix.im.sdk.lib.logic.type;

/**
 * 功能说明: 百度识别语音上传状态类型
 */
public class BdRecordVoiceType {

    // 开始
    public static final Integer BD_START_STATE = 0;
    
    // 结束
    public static final Integer BD_END_STATE = 1;
    
    // 需要编码
    public static final Integer BD_NEED_ENCODE_STATE = 2;
}
