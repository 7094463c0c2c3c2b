/*
 * Bundles per-message display data about a sender: avatar, medal, colours, role, sex, a
 * third-party user id and name, level and VIP strings, voice, and a free-form ext string.
 * RoomTextNotify holds one as its ext field. Each field has a plain getter and setter, and none of
 * them validates or converts anything.
 */
package com.fenberix.im.sdk.lib.json;

public class MessageExt {
	private String ext;
	private String headUrl;
	private String medalIconUrl;
	/**
	 * Boxed, so it reads null when unset, unlike role and sex.
	 */
	private Integer medalValue;
	private String msgContentColor;
	/**
	 * role and sex are primitive bytes, so an unset value reads 0 and cannot be told apart from a
	 * real 0; they also only hold -128 to 127.
	 */
	private byte role;
	private byte sex;
	private String thirdUserId;
	private String thirdUserName;
	/**
	 * The level and VIP values are kept as strings, so callers must parse them before comparing
	 * them as numbers.
	 */
	private String userLevel;
	private String vipIcon;
	private String vipLevel;
	private String vipTxtColor;
	private String voice;
	public String getExt() {
		return ext;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public String getMedalIconUrl() {
		return medalIconUrl;
	}
	public Integer getMedalValue() {
		return medalValue;
	}
	public String getMsgContentColor() {
		return msgContentColor;
	}
	public byte getRole() {
		return role;
	}
	public byte getSex() {
		return sex;
	}
	public String getThirdUserId() {
		return thirdUserId;
	}
	public String getThirdUserName() {
		return thirdUserName;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public String getVipIcon() {
		return vipIcon;
	}
	public String getVipLevel() {
		return vipLevel;
	}
	public String getVipTxtColor() {
		return vipTxtColor;
	}
	public String getVoice() {
		return voice;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public void setMedalIconUrl(String medalIconUrl) {
		this.medalIconUrl = medalIconUrl;
	}
	public void setMedalValue(Integer medalValue) {
		this.medalValue = medalValue;
	}
	public void setMsgContentColor(String msgContentColor) {
		this.msgContentColor = msgContentColor;
	}
	public void setRole(byte role) {
		this.role = role;
	}
	public void setSex(byte sex) {
		this.sex = sex;
	}
	public void setThirdUserId(String thirdUserId) {
		this.thirdUserId = thirdUserId;
	}
	public void setThirdUserName(String thirdUserName) {
		this.thirdUserName = thirdUserName;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public void setVipIcon(String vipIcon) {
		this.vipIcon = vipIcon;
	}
	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
	public void setVipTxtColor(String vipTxtColor) {
		this.vipTxtColor = vipTxtColor;
	}
	public void setVoice(String voice) {
		this.voice = voice;
	}
	

	
}
