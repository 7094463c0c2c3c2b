package com.fenberix.im.sdk.lib.event;

/** The result of an SDK event: a result code (10001 success, 20001 failure) and its body. */
public class RespInfo {

	private int resultCode;
	private Object resultBody;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public Object getResultBody() {
		return resultBody;
	}

	public void setResultBody(Object resultBody) {
		this.resultBody = resultBody;
	}
}
