package com.fenberix.im.sdk.lib.json;

/**
 * Both fields stay null until set. openid and greet are stored without any checks.
 */
public class OperationAddInfo {
 /**朋友的openid*/
	private String openid;
	/**寒喧的内容*/
	private String greet;
	/**
	 * @return the greet
	 */
	public String getGreet() {
		return greet;
	}
	/**
	 * @return the openid
	 */
	public String getOpenid() {
		return openid;
	}
	/**
	 * @param greet the greet to set
	 */
	public void setGreet(String greet) {
		this.greet = greet;
	}
	/**
	 * @param openid the openid to set
	 */
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	
}
