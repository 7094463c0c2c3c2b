/*
 * Mutable chat message record with the same kinds of data as ChannelMessageInfo but without
 * channel, wildcard and ext; it adds ext1 instead and keeps the message id as a primitive int.
 * Only msgId, the three receiver strings and sender_id have initial values. Every other reference
 * field stays null until set, while readState and message_type start at 0. No toString is declared
 * here, so printing an instance gives Object's default form.
 */
package com.fenberix.im.sdk.lib.mode;

public class MessageInfo {
	/**
	 * Primitive int starting at 0; it can hold ids only up to Integer.MAX_VALUE.
	 */
	private int msgId = 0;
	private String receiver_id = "";
	private String receiver_name = "";
	private String receiver_head = "";
	private String sender_id = "";
	private String sender_name;
	private String sender_head;
	private String message_body;
	private int readState;
	/**
	 * Boxed Long with no initializer, so unboxing it before setSend_time is called throws
	 * NullPointerException.
	 */
	private Long send_time;
	/**
	 * Starts at 0, which this mapping reads as voice, whereas ChannelMessageInfo starts at 2.
	 */
	private int message_type;	//0=语音,1=文本,2=图片
	private String voiceDuration;
	private String sender_userLv;
	private String sender_vipLv;
	private String receiver_userLv;
	private String receiver_vipLv;
	private String ext1;
	public String getExt1() {
        return ext1;
    }

    /**
     * The parameter named ext is stored into the field ext1.
     */
    public void setExt1(String ext) {
        this.ext1 = ext;
    }

    /**
     * Declared between accessors but still an ordinary instance field; it is null until set.
     */
    private String voiceText; // 语音识别的文本，不为空时说明该消息是语音识别的消息。
	
	
	public String getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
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

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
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
	
}
