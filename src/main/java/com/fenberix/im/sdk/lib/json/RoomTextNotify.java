/*
 * Describes one message sent in a room. It holds the send mode (act), the logical channel, the
 * sender's and, for point-to-point sends, the receiver's nickname and id, a wildcard, the content
 * bytes, a MessageExt and a second raw extension. The fields are only set and read, and nothing
 * checks that they agree with each other.
 */
package com.fenberix.im.sdk.lib.json;

/**
 * 房间发送消息通知请求包
 */
public class RoomTextNotify {
	/** 0为群发消息 非0点对点发送 ，业务充值发送 */
	private Byte act;
	/** 1为语音消息 2为短信消息 但是只是逻辑标注，语音和短信使用的是一套数据结构和通道 */
	private Byte channel;
	/** 点对点发送时，收消息人的别名 */
	private String toNickname;
	/** 点对点发送时，收消息人的云吖ID */
	private Long toFenberixId;
	/** 通配符 */
	private String wildcard;
	/** 用户的别名 */
	private String nickname;
	/** 用户的云吖ID */
	private Long fenberixId;
	/** 短信内容 */
	private byte[] data;
	/**扩展字段 */
	private MessageExt ext;
	/**扩展字段2 接收方没有透传 则默认取的就是该字段*/
	private byte[] ext2;
	
	/**
	 * Boxed, so an unset act is null, which is neither the 0 nor the non-zero case its field
	 * comment describes, and it must be checked before unboxing.
	 */
	public Byte getAct() {
		return act;
	}
	public Byte getChannel() {
		return channel;
	}
	/**
	 * Returns the stored array itself, so changes the caller makes to it also change this
	 * message's data.
	 */
	public byte[] getData() {
		return data;
	}
	public MessageExt getExt() {
		return ext;
	}
	/**
	 * Like data, this returns the array reference as stored, not a copy.
	 */
	public byte[] getExt2() {
		return ext2;
	}
	public String getNickname() {
		return nickname;
	}
	public String getToNickname() {
		return toNickname;
	}
	public Long getToFenberixId() {
		return toFenberixId;
	}
	public String getWildcard() {
		return wildcard;
	}
	public Long getFenberixId() {
		return fenberixId;
	}
	public void setAct(Byte act) {
		this.act = act;
	}
	public void setChannel(Byte channel) {
		this.channel = channel;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public void setExt(MessageExt ext) {
		this.ext = ext;
	}
	public void setExt2(byte[] ext2) {
		this.ext2 = ext2;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setToNickname(String toNickname) {
		this.toNickname = toNickname;
	}
	public void setToFenberixId(Long toFenberixId) {
		this.toFenberixId = toFenberixId;
	}
	public void setWildcard(String wildcard) {
		this.wildcard = wildcard;
	}
	public void setFenberixId(Long fenberixId) {
		this.fenberixId = fenberixId;
	}
	
}
