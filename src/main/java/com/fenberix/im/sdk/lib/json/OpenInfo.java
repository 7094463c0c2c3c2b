/*
 * Pairs a string o_id with a boxed Long y_id, both null until set.
 */
package com.fenberix.im.sdk.lib.json;

/**
 * 频道相关请求的结果信息
 * 
 */
public class OpenInfo {
	private String o_id;
	private Long y_id;
	
       public OpenInfo(){
		
	}
	/**
	 * Takes y_id first and o_id second, the reverse of their declaration order.
	 */
	public OpenInfo(Long y_id,String o_id){
		this.y_id = y_id;
		this.o_id = o_id;
	}
	public String getO_id() {
		return o_id;
	}
	public Long getY_id() {
		return y_id;
	}
	public void setO_id(String o_id) {
		this.o_id = o_id;
	}
	public void setY_id(Long y_id) {
		this.y_id = y_id;
	}
	
	
}
