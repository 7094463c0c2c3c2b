/*
 * Describes one conversation entry: who or what it is with, when it was last handled, its unread
 * count and a preview of the last message with its type and flags. It can be filled all at once
 * through the thirteen-argument constructor or field by field through setters. The no-argument
 * constructor keeps the field initializers, so strings start empty and numbers at 0. No checks are
 * made on any value.
 */
package com.fenberix.im.sdk.lib.mode;

public class SessionInfo {

    private String name = "";
    private String headUrl = "";

    /**
     * Starts at 0; no uniqueness is checked here.
     */
    private int sid = 0;
    // 会话关联对象ID:CH房间ID、群ID、好友OpenID
    private String objectId = "";
    /**
     * Long value, 0 until set; no unit or clock is fixed here.
     */
    private long lastHandleTime = 0;
    // 对象类型:Friend=0、Group=1
    private int objectType = 0;
    /**
     * Count of unread messages; the setter stores any int, negatives included.
     */
    private int unReadNum = 0;
    private String lastMessage = "";
    // 图片消息提示：0代表最后一条消息不是图片，1代表最后一条消息是图片
    private int picFlag = 0;
    // 消息类型:0=语音,1=文本,2=图片
    private int msgType = 0;
    private String userLv = "";
    private String vipLv = "";
    // 是否语音屏蔽 1为屏蔽 0为不屏蔽
    private int isShield = 0;

    /**
     * Parameter order differs from field declaration order: sid, objectId, lastHandleTime,
     * objectType, lastMessage, unReadNum, picFlag, msgType, then name, headUrl, userLv, vipLv and
     * isShield. Passing null for any string stores null, replacing the empty default.
     */
    public SessionInfo(int sid, String objectId, long lastHandleTime, int objectType, String lastMessage, int unReadNum, int picFlag, int msgType, String name, String headUrl, String userLv, String vipLv, int isShield) {
        this.sid = sid;
        this.objectId = objectId;
        this.lastHandleTime = lastHandleTime;
        this.objectType = objectType;
        this.lastMessage = lastMessage;
        this.unReadNum = unReadNum;
        this.picFlag = picFlag;
        this.msgType = msgType;
        this.name = name;
        this.headUrl = headUrl;
        this.userLv = userLv;
        this.vipLv = vipLv;
        this.isShield = isShield;
    }

    public SessionInfo() {
        // Calls Object's constructor explicitly; every field keeps its declared default.
        super();
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getIsShield() {
        return isShield;
    }

    public long getLastHandleTime() {
        return lastHandleTime;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getName() {
        return name;
    }

    public String getObjectId() {
        return objectId;
    }

    public int getObjectType() {
        return objectType;
    }

    public int getPicFlag() {
        return picFlag;
    }

    public int getSid() {
        return sid;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public String getUserLv() {
        return userLv;
    }

    public String getVipLv() {
        return vipLv;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public void setLastHandleTime(long lastHandleTime) {
        this.lastHandleTime = lastHandleTime;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setPicFlag(int picFlag) {
        this.picFlag = picFlag;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setUserLv(String userLv) {
        this.userLv = userLv;
    }

    public void setVipLv(String vipLv) {
        this.vipLv = vipLv;
    }

}
