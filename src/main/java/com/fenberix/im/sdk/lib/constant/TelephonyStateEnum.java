package com.fenberix.im.sdk.lib.constant;

/**
 * Description: 手机通话状态<br>
 * 
 */
public enum TelephonyStateEnum {
	/**
	 * 正在通话
	 */
	INCALL,
	
	/**
	 * 电话拨出 
	 */
	OUTCALL,
	/**
	 * 电话挂断 
	 */
	RINGOFF;
}
