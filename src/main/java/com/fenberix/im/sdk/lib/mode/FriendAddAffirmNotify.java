/*
 * Holds the answer to a friend request: the other user's open id, nickname, icon URL, a greeting
 * text and a one-byte affirm value. All five fields are set and read through plain accessors with
 * no checks.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 添加好友返回通知回执
 */
public class FriendAddAffirmNotify {
    private String openId;
    private String nickName;
    private String iconUrl;
    private String greet;
    /**
     * Starts at 0; the meaning of each byte value is not fixed in this class.
     */
    private byte affirm;

    public byte getAffirm() {
        return affirm;
    }

    public String getGreet() {
        return greet;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setAffirm(byte affirm) {
        this.affirm = affirm;
    }

    public void setGreet(String greet) {
        this.greet = greet;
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

}
