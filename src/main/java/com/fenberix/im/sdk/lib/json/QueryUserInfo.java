package com.fenberix.im.sdk.lib.json;

/**
 * Every field is a reference type, so each one stays null until set. fenberixId must be checked for
 * null before it is unboxed. Level and vip are kept as strings, not numbers.
 */
public class QueryUserInfo { 
	
	private Long fenberixId; // 用户云吖id
	private String userId; // 用户id
	private String nickname; // 用户昵称
	private String iconUrl; // 用户头像
	private String level; // 用户等级
	private String vip; // 用户vip id
	private String ext; // 透传字段
	 
	
	public String getExt() {
		return ext;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public String getLevel() {
		return level;
	}
	public String getNickname() {
		return nickname;
	}
	public String getUserId() {
		return userId;
	}
	public String getVip() {
		return vip;
	}
	public Long getFenberixId() {
		return fenberixId;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	public void setFenberixId(Long fenberixId) {
		this.fenberixId = fenberixId;
	}
	@Override
	public String toString() {
		// Prints every field in declaration order, with unset fields shown as "null".
		return "QueryUserInfo [fenberixId=" + fenberixId + ", userId=" + userId + ", nickname=" + nickname + ", iconUrl=" + iconUrl +
				", level=" + level + ", vip=" + vip + ", ext=" + ext + "]";
	} 
}
