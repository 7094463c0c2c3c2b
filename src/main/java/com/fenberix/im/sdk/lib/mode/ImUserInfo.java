/*
 * Holds a user's profile as seven string fields: open id, nickname, icon URL, third-party id and
 * name, user level and vip level. Every field starts as an empty string, so getters on a fresh
 * instance return empty text rather than null, though setters store whatever they are given, null
 * included.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 用户信息实体
 */
public class ImUserInfo {

	private String openId="";		//openid
	
	private String nickName="";		//用户昵称
	
	private String iconUrl="";			//头像
	
	private String thirdUserId="";	//第三方用户ID
	
	private String thirdUserName="";	//第三方用户姓名
	
	/**
	 * Levels are kept as strings, so any numeric comparison needs the caller to parse them first.
	 */
	private String userLevel="";    //用户等级
	private String vipLevel="";     //vip等级

	public String getIconUrl() {
		return iconUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOpenId() {
		return openId;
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

    public String getVipLevel() {
        return vipLevel;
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

	public void setThirdUserId(String thirdUserId) {
		this.thirdUserId = thirdUserId;
	}

	public void setThirdUserName(String thirdUserName) {
		this.thirdUserName = thirdUserName;
	}
	
    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
