/*
 * Plain holder of the update info object, a text message and a Long result code, each with a
 * getter and setter and no validation. The result is boxed, so it reads null until it is set.
 */
package com.fenberix.im.sdk.lib.logic.event;

import com.fenberix.im.sdk.lib.logic.model.JsonUpdateInfoRespObj;

/**
 *  通过JSON请求得到的下载信息返回值
 */
public class GetDownInfoResp {
	/**
	 * 下载更新信息体
	 */
	private JsonUpdateInfoRespObj jsonUpdateInfoRespObj;
	private String msg;
	/**
	 * 返回码
	 */
	private Long result;

	public JsonUpdateInfoRespObj getJsonUpdateInfoRespObj() {
		return jsonUpdateInfoRespObj;
	}

	public String getMsg() {
		return msg;
	}

	public Long getResult() {
		return result;
	}

	public void setJsonUpdateInfoRespObj(JsonUpdateInfoRespObj jsonUpdateInfoRespObj) {
		this.jsonUpdateInfoRespObj = jsonUpdateInfoRespObj;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult(Long result) {
		this.result = result;
	}

}
