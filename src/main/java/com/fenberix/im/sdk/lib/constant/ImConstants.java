/*
 * Shared SDK constants: message type codes, timeouts, update and request result codes, and two
 * static maps that turn a result key into user-facing text. A static block fills each map once at
 * class initialization, and each map is read through its own getter.
 */
package com.fenberix.im.sdk.lib.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: sdk 常量 <br>
 * 
 */
public class ImConstants {
	
	public static final String CHARSET = "UTF-8";
	
	public static final int REQUEST_OK = 0;
	
	public static final boolean isDebug = true;
	
	/**
	 * 文本消息
	 */
	public static final int MSG_TEXT = 2;
	
	/**
	 * 添加好友请求消息
	 */
	public static final int MSG_ADD_FRIEND_REQUESTS = 3;
	
	/**
	 * 图片消息
	 */
	public static final int MSG_IMAGE = 0;
	
	/**
	 * 语音消息
	 */
	public static final int MSG_VOICE = 1;

	
	/**
	 * 把语音转成文字
	 */
	public static final int MSG_VOICE_TEXT = 12;
	/**
	 * 语义提问
	 */
	public static final int MSG_QUESTION = 11;

	/**
	 * 10 * 1000L is 10000 milliseconds; the L makes the product a long.
	 */
	public static final long reqTimeoutMillSeconds = 10 * 1000L;
	
	/**
	 * 最大重连次数
	 */
	public static final int MAX_RECONNECT_TIMES = 3;
	
	public static String jarFileName = "fenberix_im_sdk_1.0.3_2015050507.jar";
	/**
	 * 非强制版本更新类型
	 */
	public static final int NO_FORCE_UPDATE = 0;
	
	/**
	 * 强制版本更新类型
	 */
	public static final int FORCE_UPDATE = 1;
	
	/**
	 * 本地签名
	 */
	public static String LOCAL_SIGNATRUE_VALUE = "";
	/**
	 * sdk 版本
	 */
	public static int FENBERIX_VOICE_SDK_VERSION = 100;
	
	public static final int HTTP_CONNECTIOIN_TIMEOUT = 10 * 1000;
	public static final int HTTP_SO_TIMEOUT = 10 * 1000;
	
	private static Map<Long,String> versionUpdateMsgCache = new HashMap<Long, String>();
	
	private static Map<String,String> downLoadMsgCache = new HashMap<String, String>();
	
	static{
		downLoadMsgCache.put(DownLoadResultEnum.DOWNLOAD_FAIL.name(), "服务器响应失败！");
		downLoadMsgCache.put(DownLoadResultEnum.OUT_RECONNECT_TIMES.name(), "版本更新请求超时！");
		downLoadMsgCache.put(DownLoadResultEnum.DOWNLOAD_NETWORK_ERROR.name(), "版本更新请求网络错误！");
	}
	
	/**
	 * Reads downLoadMsgCache by enum name: "DOWNLOAD_FAIL" gives the server-failure text, while
	 * DOWNLOAD_SUCCESS, FILE_IS_EXITS or any unknown key give null.
	 */
	public static String getVersionUpdateMsgCache(String key) {
		return downLoadMsgCache.get(key);
	}
	/**
	 * 服务器请求下载版本更新成功
	 */
	public static final Long RESULT_REQ_OK = 0L;
	
	/**
	 * 服务器请求下载版本更新失败
	 */
	public static final Long RESULT_FAIL = -1L;
	
	/**
	 * 服务器请求下载版本更新超过最大的尝试次数
	 */
	public static final Long RESULT_OUT_RECONNECT_TIMES = -2L;
	
	/**
	 * 服务器请求下载版本更新发现网络错误
	 */
	public static final Long RESULT_NEWWORK_ERROR = -3L;
	
	/**
	 * 请求成功
	 */
	public static final Long RESULT_OK = 0L;
	
	/**
	 * 请求超时
	 */
	public static final Long RESULT_TIMEOUT = -1L;
	
	/**
     * 登录队伍失败
     */
    public static final Long RESULT_LOGIN_TROOPS_ERROR = -2L;
    
    /**
     * 没有登录队伍错误
     */
    public static final Long RESULT_NO_LOGIN_TROOPS_ERROR = -3L;
	
	
	static{
		// This block must stay below the Long codes it reads, since static members initialize in
		// textual order. RESULT_FAIL has the same value as RESULT_TIMEOUT (-1L), so it maps to
		// this text too.
		versionUpdateMsgCache.put(RESULT_TIMEOUT, "网络不稳定，请稍候重试.");
		versionUpdateMsgCache.put(RESULT_LOGIN_TROOPS_ERROR, "登录队伍失败.");
		versionUpdateMsgCache.put(RESULT_NO_LOGIN_TROOPS_ERROR, "请登录队伍.");
	}
	
    /**
     * Looks up by Long value, so equal codes share text: getMsg(-2L) returns the team-login
     * failure message for both RESULT_LOGIN_TROOPS_ERROR and RESULT_OUT_RECONNECT_TIMES, and
     * RESULT_OK returns null.
     */
    public static String getMsg(Long code){
    	return versionUpdateMsgCache.get(code);
    }
}
