/*
 * Holds one JsonReqRespObj through a plain getter and setter with no validation.
 */
package com.fenberix.im.sdk.lib.logic.event;

import com.fenberix.im.sdk.lib.logic.model.JsonReqRespObj;

/**
 * 通过JSON请求得到下载信息请求消息体定义
 */
public class GetDownInfoReq{
	JsonReqRespObj jsonReqRespObj;

	public JsonReqRespObj getJsonReqRespObj() {
		return jsonReqRespObj;
	}

	public void setJsonReqRespObj(JsonReqRespObj jsonReqRespObj) {
		this.jsonReqRespObj = jsonReqRespObj;
	}

	
}
