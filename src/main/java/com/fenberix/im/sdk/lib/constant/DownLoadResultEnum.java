package com.fenberix.im.sdk.lib.constant;

/**
 * Description:文件下载 <br>
 * 
 */
public enum DownLoadResultEnum {
	/**
	 * 下载成功
	 */
	DOWNLOAD_SUCCESS,
	
	/**
	 * 下载失败
	 */
	DOWNLOAD_FAIL,
	
	/**
	 * 下载发生错误
	 */
	DOWNLOAD_NETWORK_ERROR,
	
	/**
	 * 下载超出尝试重试次数
	 */
	OUT_RECONNECT_TIMES,
	
	/**
	 * 文件已经存在
	 */
	FILE_IS_EXITS,
	
	/**
	 * 没有可用的内存
	 */
	NO_HAS_AVAILABLE_MEMORY;
	
}
