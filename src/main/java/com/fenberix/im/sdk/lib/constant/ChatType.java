/*
 * Int codes for the chat channel kind: 1 is the world channel and 2 the personal channel.
 */
package com.fenberix.im.sdk.lib.constant;

public class ChatType {

	/**
	 * 世界频道聊天
	 */
	public static final int WORLD_CHANNEL = 1;
	/**
	 * 私人订制聊天
	 */
	public static final int PERSONAL_CHANNEL = 2;
	
}
