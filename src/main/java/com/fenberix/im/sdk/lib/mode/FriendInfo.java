/*
 * Describes one friend entry: user id, online state, group name and note, stored in boxed or
 * string fields that stay null until set.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 好友信息
 */
public class FriendInfo {
    public FriendInfo() {
    }

    public String getGroup() {
        return group;
    }

    public String getNote() {
        return note;
    }

    /**
     * Returns a boxed Byte, so callers that unbox it must handle null for an unset state.
     */
    public Byte getOnline() {
        return online;
    }

    public Long getUserId() {
        return userId;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOnline(Byte online) {
        this.online = online;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    private Long userId;
    // 在线状态
    private Byte online;
    // 用户分组
    private String group;
    // 备注
    private String note;

	@Override
	public String toString() {
		// Unset fields print as null; the note is joined with a colon instead of an equals sign.
		return "FriendInfo [userId=" + userId + ", online=" + online
				+ ", group=" + group + ", note:"+note+"]";
	}

}
