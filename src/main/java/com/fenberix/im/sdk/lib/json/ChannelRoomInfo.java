package com.fenberix.im.sdk.lib.json;

/**
 * All numeric fields are primitive long, so a missing value reads as 0 and cannot be told apart
 * from a real 0.
 */
public class ChannelRoomInfo {

	/** 房间ID*/
	private long room_id;
	/**房间名称*/
	private String room_name;
	/**房间公告*/
	private String announcement;
	/**频道人数*/
	private long usercount;
	/**服务器时间*/
	private long current_time;
	
	/**
	 * @return the room_id
	 */
	public long getRoom_id() {
		return room_id;
	}
	/**
	 * @return the room_name
	 */
	public String getRoom_name() {
		return room_name;
	}
	/**
	 * @return the announcement
	 */
	public String getAnnouncement() {
		return announcement;
	}
	/**
	 * @return the usercount
	 */
	public long getUsercount() {
		return usercount;
	}
	/**
	 * @param room_id the room_id to set
	 */
	public void setRoom_id(long room_id) {
		this.room_id = room_id;
	}
	/**
	 * @param room_name the room_name to set
	 */
	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}
	/**
	 * @param announcement the announcement to set
	 */
	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}
	/**
	 * @param usercount the usercount to set
	 */
	public void setUsercount(long usercount) {
		this.usercount = usercount;
	}
	/**
	 * Returns the server time exactly as stored, with no unit conversion.
	 */
	public long getCurrent_time() {
		return current_time;
	}
	public void setCurrent_time(long current_time) {
		this.current_time = current_time;
	}

	
	
	
}
