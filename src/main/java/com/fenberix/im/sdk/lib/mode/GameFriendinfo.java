/*
 * Holds one game friend's profile: open id, nickname, third-party user id and name, icon URL,
 * online flag, vip and user levels, blacklist flag and extra text. Every string starts empty
 * rather than null and both flags start at 0, so a fresh instance reads as an offline,
 * non-blacklisted friend. SeachGameFriendinfo extends this class and inherits all of these fields.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 游戏好友
 */
public class GameFriendinfo {

	private String openid = "";// 用户openid
	private String nickName = "";// 用户昵称
	private String userid = "";// 三方用户ID
	private String userName = "";// 三方用户名称
	private String iconUrl = "";// 用户头像Url
	/**
	 * Only 0 and 1 are documented, but the setter stores any int unchanged.
	 */
	private int online = 0; // 在线状态 0 不在线 1 在线
	private String vipLevel = ""; // vip等级
	private String userLevel = "";// 用户等级
	/**
	 * Follows the same 0/1 convention as online; nothing here enforces it.
	 */
	private int isBlacklist = 0;// 0不为黑名单 1为黑名单
	private String ext ="";//扩展字段

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getIsBlacklist() {
		return isBlacklist;
	}

	public String getNickName() {
		return nickName;
	}

	public int getOnline() {
		return online;
	}

	public String getOpenid() {
		return openid;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserid() {
		return userid;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setIsBlacklist(int isBlacklist) {
		this.isBlacklist = isBlacklist;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

}
