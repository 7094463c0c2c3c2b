/*
 * Holds the data of a sent message: sender and receiver ids, body, type code, extra text, channel,
 * custom parameter, voice duration and recognized text. Unlike ChannelMessageInfo, both ids are
 * boxed Longs rather than strings, and the channel starts at 0, not 1. toString lists all nine
 * fields in one line.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 发送消息返回实体
 */
public class SendChannelMessageResp {

    /**
     * Boxed Long with no initializer; it is null until set, and unboxing it earlier throws
     * NullPointerException.
     */
    private Long sender_id;

    private Long receiver_id;

    private String message_body;

    /**
     * Starts at 0; no mapping of type codes is enforced here.
     */
    private int message_type;

    // 扩展字段
    private String ext;
    //需要发送的频道(唯一标识)
    private int channel; 
    //自定义参数
    private String wildcard;
    
    /**
     * The only field with an initializer is this string "0", so an unset duration prints as 0, not
     * null.
     */
    private String voiceDuration = "0";
    
    private String voiceText;


    public int getChannel() {
        return channel;
    }

    public String getExt() {
        return ext;
    }

    public String getMessage_body() {
        return message_body;
    }

    public int getMessage_type() {
        return message_type;
    }

    public Long getReceiver_id() {
        return receiver_id;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public String getVoiceDuration() {
        return voiceDuration;
    }
    
    public String getVoiceText() {
        return voiceText;
    }

    public String getWildcard() {
        return wildcard;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }


    public void setMessage_body(String message_body) {
        this.message_body = message_body;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public void setReceiver_id(Long receiver_id) {
        this.receiver_id = receiver_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }
    
    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    public void setWildcard(String wildcard) {
        this.wildcard = wildcard;
    }

    @Override
    public String toString() {
        return "SendChannelMessageResp [sender_id=" + sender_id + ", message_body=" + message_body + ", receiver_id="
                + receiver_id + ", ext=" + ext + ", channel=" + channel + ", wildcard=" + wildcard + ", message_type="
                + message_type + ", voiceDuration=" + voiceDuration + ", voiceText=" + voiceText +"]";
    }

}
