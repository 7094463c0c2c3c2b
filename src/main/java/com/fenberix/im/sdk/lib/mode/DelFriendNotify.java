/*
 * Carries the data of a friend-removal callback: a one-byte tag plus the removed party's open id,
 * nickname and icon URL, each behind a plain getter and setter.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 被删除好友回调
 */
public class DelFriendNotify {

	/**
	 * Defaults to 0 until set; no tag values are defined here.
	 */
	private byte tag;

	private String openId;

	private String nickName;

	private String iconUrl;

	public String getIconUrl() {
		return iconUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOpenId() {
		return openId;
	}

	public byte getTag() {
		return tag;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setTag(byte tag) {
		this.tag = tag;
	}

}
