package com.fenberix.im.sdk.lib.event;

/** An SDK event: its code (a LibMessageType value) and its result. */
public class MessageEvent {

	private final int bCode;
	private final RespInfo message;

	public MessageEvent(int bCode, RespInfo message) {
		this.bCode = bCode;
		this.message = message;
	}

	public int getbCode() {
		return bCode;
	}

	public RespInfo getMessage() {
		return message;
	}
}
