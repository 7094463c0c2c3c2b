/*
 * Holds one system message: an id, a message type code, a scope code, a time as a long and the
 * text. Numeric fields start at 0 and the text at null, and toString prints all five in one line.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 系统消息实体
 */
public class OSMessageInfo {
	private int os_id;
	private int os_msgType;
	private int os_scope;
	/**
	 * Primitive long, so an unset time reads as 0 rather than null.
	 */
	private long os_time;
	private String os_msg;

	public int getOs_id() {
		return os_id;
	}

	public String getOs_msg() {
		return os_msg;
	}

	public int getOs_msgType() {
		return os_msgType;
	}

	public int getOs_scope() {
		return os_scope;
	}

	public long getOs_time() {
		return os_time;
	}

	public void setOs_id(int os_id) {
		this.os_id = os_id;
	}

	public void setOs_msg(String os_msg) {
		this.os_msg = os_msg;
	}

	public void setOs_msgType(int os_msgType) {
		this.os_msgType = os_msgType;
	}

	public void setOs_scope(int os_scope) {
		this.os_scope = os_scope;
	}

	public void setOs_time(long os_time) {
		this.os_time = os_time;
	}

	@Override
	public String toString() {
		return "OSMessageInfo [os_id=" + os_id + ", os_msgType=" + os_msgType + ", os_scope=" + os_scope + ", os_time=" + os_time + ", os_msg=" + os_msg + "]";
	}
	
}
