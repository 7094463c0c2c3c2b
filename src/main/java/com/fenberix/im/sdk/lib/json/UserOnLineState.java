/*
 * Pairs an openId string with an int state, which reads 0 until set.
 */
package com.fenberix.im.sdk.lib.json;

/**
 * 网页查询用户在线信息
 */
public class UserOnLineState {

	private String openId;
	private int state;
	public String getOpenId() {
		return openId;
	}
	public int getState() {
		return state;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public void setState(int state) {
		this.state = state;
	}
	
}
