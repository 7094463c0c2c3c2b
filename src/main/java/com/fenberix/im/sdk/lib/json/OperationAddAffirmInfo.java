package com.fenberix.im.sdk.lib.json;

/**
 * affirm is a primitive byte that defaults to 0, which is neither 2 nor 3. Check for it before
 * treating the value as a decision.
 */
public class OperationAddAffirmInfo {
      /** 服务器添加的唯一id*/
	private Long Operationid;
	/**朋友的openid*/
	private String openid;
	/**寒喧的内容*/
	private String greet;
	/**2:添加 3:拒绝*/
	private byte affirm;
	/**
	 * @return the affirm
	 */
	public byte getAffirm() {
		return affirm;
	}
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
	 * @return the operationid
	 */
	public Long getOperationid() {
		return Operationid;
	}
	/**
	 * @param affirm the affirm to set
	 */
	public void setAffirm(byte affirm) {
		this.affirm = affirm;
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
	/**
	 * @param operationid the operationid to set
	 */
	public void setOperationid(Long operationid) {
		// The field is spelled with a capital O, so it differs from the parameter and no this
		// qualifier is needed.
		Operationid = operationid;
	}
	
}
