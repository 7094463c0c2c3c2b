/*
 * Maps voice-recognition error codes to Chinese messages. Integer constants grouped by leading hex
 * digit (0x2 client, 0x3 recorder, 0x4 network, 0x5 server) are loaded into a static HashMap when
 * the class initializes, and getErrorMsgs looks them up.
 */
package com.fenberix.im.sdk.lib.recognition;

import java.util.HashMap;
import java.util.Map;

public class ErrorUntils {
	
    
    public static final int ERROR_RECORDER_UNAVAILABLE = 0x30001;
    public static final int ERROR_RECORDER_INTERCEPTED = 0x30002;
    
    
    public static final int ERROR_NETWORK_UNUSABLE = 0x40001;
    public static final int ERROR_NETWORK_CONNECT_ERROR = 0x40002;
    public static final int ERROR_NETWORK_PARSE_ERROR = 0x40004;
    
    
    /**
     * Server codes run from 0x53001 to 0x53005 and are split between this line and the block
     * below.
     */
    public static final int ERROR_SERVER_BACKEND_ERROR = 0x53002;
    
    /**
     * Client-side codes run from 0x20001 to 0x20006.
     */
    public static final int ERROR_CLIENT_NO_SPEECH = 0x20002;
    public static final int ERROR_CLIENT_TOO_SHORT = 0x20003;
    public static final int ERROR_CLIENT_TOO_LONG = 0x20004;
    
    public static final int ERROR_CLIENT_JNI_EXCEPTION = 0x20005;
    public static final int ERROR_CLIENT_UNKNOWN = 0x20001;
    public static final int ERROR_CLIENT_WHOLE_PROCESS_TIMEOUT = 0x20006;//整体语音识别时间超时
    //参数错误
    public static final int ERROR_SERVER_PARAMETER_ERROR = 0x53001;
    //识别错误
    public static final int ERROR_SERVER_RECOGNITION_ERROR= 0x53003;
    //认证失败
    public static final int ERROR_SERVER_INVALID_APP_NAME= 0x53004;
    //语音质量错误
    public static final int ERROR_SERVER_SPEECH_QUALITY_ERROR= 0x53005;
    
    /**
     * Keyed by boxed Integer. The static block below fills it once at class load, so lookups need
     * no setup call.
     */
    public static Map<Integer,String> errorMsgs = new HashMap<Integer,String>();
    
    static {
    	errorMsgs.put(ERROR_CLIENT_NO_SPEECH,"没有说话");
    	errorMsgs.put(ERROR_CLIENT_TOO_SHORT,"语音太短 ");
    	errorMsgs.put(ERROR_CLIENT_TOO_LONG,"语音太长");
    	errorMsgs.put(ERROR_CLIENT_JNI_EXCEPTION,"so库异常");
    	errorMsgs.put(ERROR_CLIENT_WHOLE_PROCESS_TIMEOUT,"整体识别超时");
    	errorMsgs.put(ERROR_RECORDER_UNAVAILABLE,"设备不可用");
    	errorMsgs.put(ERROR_RECORDER_INTERCEPTED,"录音中断");
    	errorMsgs.put(ERROR_NETWORK_UNUSABLE,"网络不可用");
    	errorMsgs.put(ERROR_NETWORK_CONNECT_ERROR,"连接失败");
    	errorMsgs.put(ERROR_NETWORK_PARSE_ERROR,"数据解析失败");
    	errorMsgs.put(ERROR_SERVER_PARAMETER_ERROR,"参数错误");
    	errorMsgs.put(ERROR_SERVER_BACKEND_ERROR,"内部错误");
    	errorMsgs.put(ERROR_SERVER_RECOGNITION_ERROR,"识别错误");
    	errorMsgs.put(ERROR_SERVER_INVALID_APP_NAME,"认证失败");
    	errorMsgs.put(ERROR_SERVER_SPEECH_QUALITY_ERROR,"语音质量错误");
    }
    
    /**
     * Returns the message via HashMap.get, so an unmapped code such as ERROR_CLIENT_UNKNOWN, or a
     * null argument, yields null; callers need a fallback.
     */
    public static String getErrorMsgs(Integer errorCode) {
    	return errorMsgs.get(errorCode);
    }
    
    
    
    
    
}
