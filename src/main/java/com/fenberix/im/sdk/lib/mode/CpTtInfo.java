/*
 * Mutable holder for a user's id, nickname, icon URL, level, vip value and extra text, all kept as
 * strings that start as null. Each field has a plain getter and setter, and toString lists all six
 * in one line, printing unset fields as null.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * CH临时消息实体
 */
public class CpTtInfo {

	private String uid;
	private String nickname;
	private String iconUrl;
	private String level;
	private String vip;
	private String ext;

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

	public String getUid() {
		return uid;
	}

	public String getVip() {
		return vip;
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

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	@Override
	public String toString() {
		return "CpTtInfo [uid=" + uid + ", nickname=" + nickname + ", iconUrl=" + iconUrl + ", level=" + level + ", vip=" + vip + ", ext=" + ext + "]";
	}

}
