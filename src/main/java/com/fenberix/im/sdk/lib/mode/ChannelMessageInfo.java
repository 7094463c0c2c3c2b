/*
 * Mutable holder for one chat message: identity, receiver and sender profile data, body, read
 * state, send time, type, voice data, target channel and free-form extras. Each field is reached
 * only through its paired getter and setter, with no validation or copying. toString joins all
 * twenty fields into one bracketed line for logging. Most string fields start as empty strings,
 * but the four level fields start as null, so callers reading them must allow for null until they
 * are set.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 聊天消息实体
 */
public class ChannelMessageInfo {

	/**
	 * Boxed Long starting at 0L; a setter may still store null, which the getter then returns as
	 * is.
	 */
	private Long msgId = 0L;
	private String receiver_id = "";
	private String receiver_name = "";
	private String receiver_head = "";
	private String sender_id = "";
	private String sender_name = "";
	private String sender_head = "";
	private String message_body = "";
	/**
	 * Plain int with no range defined here; it is 0 until set.
	 */
	private int readState = 0;
	/**
	 * Boxed Long starting at 0L rather than null, so unboxing the value on a fresh instance does
	 * not throw.
	 */
	private Long send_time = 0L;
	/**
	 * Defaults to 2, so a message whose type is never set reads as a picture under this mapping.
	 */
	private int message_type = 2;		//0=语音,1=文本,2=图片
	/**
	 * Kept as a string rather than a number; it is empty until set.
	 */
	private String voiceDuration = "";
	/**
	 * These four level fields have no initializer and stay null until their setters run, unlike
	 * the other strings here.
	 */
	private String sender_userLv;
	private String sender_vipLv;
	private String receiver_userLv;
	private String receiver_vipLv;
	/**
	 * Defaults to 1 when no channel is set.
	 */
	private int channel = 1;//需要发送的频道(唯一标识)
	private String wildcard = "";//自定义参数
	private String ext = ""; // 扩展字段
	private String voiceText=""; // 语音识别的文本，不为空时说明该消息是语音识别的消息。
	
	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getWildcard() {
		return wildcard;
	}

	public void setWildcard(String wildcard) {
		this.wildcard = wildcard;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getSender_userLv() {
		return sender_userLv;
	}

	public void setSender_userLv(String sender_userLv) {
		this.sender_userLv = sender_userLv;
	}

	public String getSender_vipLv() {
		return sender_vipLv;
	}

	public void setSender_vipLv(String sender_vipLv) {
		this.sender_vipLv = sender_vipLv;
	}

	public String getReceiver_userLv() {
		return receiver_userLv;
	}

	public void setReceiver_userLv(String receiver_userLv) {
		this.receiver_userLv = receiver_userLv;
	}

	public String getReceiver_vipLv() {
		return receiver_vipLv;
	}

	public void setReceiver_vipLv(String receiver_vipLv) {
		this.receiver_vipLv = receiver_vipLv;
	}

	public String getVoiceDuration() {
		return voiceDuration;
	}

	public void setVoiceDuration(String voiceDuration) {
		this.voiceDuration = voiceDuration;
	}

	public Long getMsgId() {
		return msgId;
	}

	/**
	 * Accepts null; getMsgId then returns null, and any caller that unboxes it would throw.
	 */
	public void setMsgId(Long msgId) {
		this.msgId = msgId;
	}

	public String getReceiver_id() {
		return receiver_id;
	}

	public void setReceiver_id(String receiver_id) {
		this.receiver_id = receiver_id;
	}

	public String getReceiver_name() {
		return receiver_name;
	}

	public void setReceiver_name(String receiver_name) {
		this.receiver_name = receiver_name;
	}

	public String getReceiver_head() {
		return receiver_head;
	}

	public void setReceiver_head(String receiver_head) {
		this.receiver_head = receiver_head;
	}

	public String getSender_id() {
		return sender_id;
	}

	public void setSender_id(String sender_id) {
		this.sender_id = sender_id;
	}

	public String getSender_name() {
		return sender_name;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

	public String getSender_head() {
		return sender_head;
	}

	public void setSender_head(String sender_head) {
		this.sender_head = sender_head;
	}

	public String getMessage_body() {
		return message_body;
	}

	public void setMessage_body(String message_body) {
		this.message_body = message_body;
	}
	
	public int getReadState() {
		return readState;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}

	public Long getSend_time() {
		return send_time;
	}

	public void setSend_time(Long send_time) {
		this.send_time = send_time;
	}

	public int getMessage_type() {
		return message_type;
	}

	public void setMessage_type(int message_type) {
		this.message_type = message_type;
	}

	public String getVoiceText() {
		return voiceText;
	}

	public void setVoiceText(String voiceText) {
		this.voiceText = voiceText;
	}

	@Override
	public String toString() {
		// Concatenation prints null fields as the text null and empty strings as nothing after the
		// equals sign, so a fresh instance shows sender_userLv=null but sender_id= with no value.
		return "ChannelMessageInfo [msgId=" + msgId + ", receiver_id=" + receiver_id + ", receiver_name=" + receiver_name + ", receiver_head=" + receiver_head + ", sender_id=" + sender_id + ", sender_name=" + sender_name
				+ ", sender_head=" + sender_head + ", message_body=" + message_body + ", readState=" + readState + ", send_time=" + send_time + ", message_type=" + message_type + ", voiceDuration=" + voiceDuration
				+ ", sender_userLv=" + sender_userLv + ", sender_vipLv=" + sender_vipLv + ", receiver_userLv=" + receiver_userLv + ", receiver_vipLv=" + receiver_vipLv +  ", channel=" + channel
				+ ", wildcard=" + wildcard + ", ext=" + ext+", voiceText=" + voiceText+"]";
	}
}
