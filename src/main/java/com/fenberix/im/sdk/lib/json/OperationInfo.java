/*
 * Describes one server-side operation for a user: the user's openid, a unique operation id, a tag
 * and an operation kind, where the field comment gives 1 as friend and 2 as group. It can be built
 * empty and filled through setters, or filled in one constructor call.
 */
package com.fenberix.im.sdk.lib.json;

public class OperationInfo {
	/** 网关server分配的用户id*/
	private String openid;
	/** 服务器添加的唯一id*/
	private long Operationid;
	/** 上线加标志    上线删除标志*/
	private Byte tag;
	/** 操作种类 1:好友 2:群 */
	private Byte oper_state;
	/**
	 * Leaves openid, tag and oper_state null and Operationid 0.
	 */
	public OperationInfo(){
		
	}
	
	public OperationInfo(String openid, long operationid, Byte tag,
			Byte oper_state) {
	
		this.openid = openid;
		Operationid = operationid;
		this.tag = tag;
		this.oper_state = oper_state;
	}

	public String getOpenid() {
		return openid;
	}
	public Byte getOper_state() {
		return oper_state;
	}
	/**
	 * Returns a primitive long, so an unset id reads 0, while tag and oper_state read null.
	 */
	public long getOperationid() {
		return Operationid;
	}
	public Byte getTag() {
		return tag;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public void setOper_state(Byte oper_state) {
		this.oper_state = oper_state;
	}
	public void setOperationid(long operationid) {
		Operationid = operationid;
	}
	public void setTag(Byte tag) {
		this.tag = tag;
	}

	@Override
	public String toString() {
		// Prints all four fields, with null shown for an unset openid, tag or oper_state.
		return "OperationInfo [openid=" + openid + ", Operationid="
				+ Operationid + ", tag=" + tag + ", oper_state=" + oper_state
				+ "]";
	}
	
}
