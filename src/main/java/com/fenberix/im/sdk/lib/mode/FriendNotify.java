/*
 * Data holder for an incoming friend request. ImChatHandler fills it from the core's JSON with a
 * default Gson, so the field names are the JSON keys, and then saves it through FriendNotifyDao.
 */
package com.fenberix.im.sdk.lib.mode;

/** A friend request another user sent, as kept in the friend notify table. */
public class FriendNotify {

	/**
	 * Has a setter but no getter in this class.
	 */
	private int id;
	private String openId;
	private String nickName;
	private String iconUrl;
	private String greet;
	private long time;
	private String userLevel;
	private String vipLevel;

	public void setId(int id) { this.id = id; }
	public String getOpenId() { return openId; }
	public void setOpenId(String openId) { this.openId = openId; }
	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public String getIconUrl() { return iconUrl; }
	public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
	public String getGreet() { return greet; }
	public void setGreet(String greet) { this.greet = greet; }
	public long getTime() { return time; }
	public void setTime(long time) { this.time = time; }
	public String getUserLevel() { return userLevel; }
	public void setUserLevel(String userLevel) { this.userLevel = userLevel; }
	public String getVipLevel() { return vipLevel; }
	public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
}
