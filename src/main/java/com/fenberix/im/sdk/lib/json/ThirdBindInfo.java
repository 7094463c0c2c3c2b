/*
 * Holds the reply to binding an account. It carries an int result, a message, the bound user's id,
 * nickname, icon URL, level, VIP and ext strings, and a uId. Every field has a plain accessor.
 * Only result is primitive, so it reads 0 when unset, while every other field reads null.
 */
package com.fenberix.im.sdk.lib.json;

/**
 * 绑定云吖账号
 */
public class ThirdBindInfo {
	  /**
	   * The code gives result no meaning, so an unset value of 0 cannot be told apart from a real
	   * 0 reply.
	   */
	  private int result;
	  private String msg;
	  /**
	   * Boxed Long, so check it for null before unboxing it.
	   */
	  private Long fenberixId;
	  private String nickname;
	  private String iconUrl;
	  private String level;
	  private String vip;
	  private String ext;
	  private String uId;
	public String getExt() {
		return ext;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public String getLevel() {
		return level;
	}
	public String getMsg() {
		return msg;
	}
	public String getNickname() {
		return nickname;
	}
	public int getResult() {
		return result;
	}
	public String getVip() {
		return vip;
	}
	public Long getFenberixId() {
		return fenberixId;
	}
	public String getuId() {
		return uId;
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
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	public void setFenberixId(Long fenberixId) {
		this.fenberixId = fenberixId;
	}
	public void setuId(String uId) {
		this.uId = uId;
	}
	@Override
	public String toString() {
		// Lists all nine fields in declaration order, printing null for any unset reference field.
		return "ThirdBindInfo [result=" + result + ", msg=" + msg
				+ ", fenberixId=" + fenberixId + ", nickname=" + nickname
				+ ", iconUrl=" + iconUrl + ", level=" + level + ", vip=" + vip
				+ ", ext=" + ext + ", uId=" + uId + "]";
	}
	
}
