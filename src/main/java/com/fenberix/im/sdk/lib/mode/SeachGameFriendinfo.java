/*
 * Extends GameFriendinfo with one boolean friendship flag, false until set.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 游戏好友搜索
 */
public class SeachGameFriendinfo extends GameFriendinfo {

	private boolean isFriends;

	public boolean isFriends() {
		return isFriends;
	}

	public void setFriends(boolean isFriends) {
		this.isFriends = isFriends;
	}

}
