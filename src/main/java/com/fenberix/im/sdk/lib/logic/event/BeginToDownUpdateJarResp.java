/*
 * Response event pairing the download return info with a DownLoadResultEnum result code; both are
 * plain fields with getters and setters and no checks.
 */
package com.fenberix.im.sdk.lib.logic.event;

import com.fenberix.im.sdk.lib.constant.DownLoadResultEnum;
import com.fenberix.im.sdk.lib.logic.model.UpdateDownReturnInfo;

public class BeginToDownUpdateJarResp {
	/**
	 * 开始下载返回子信息
	 */
	private UpdateDownReturnInfo updateDownReturnInfo;
	/**
	 * 此次请求返回的消息码--用于标示
	 */
	private DownLoadResultEnum msg;

	public DownLoadResultEnum getMsg() {
		return msg;
	}

	public UpdateDownReturnInfo getUpdateDownReturnInfo() {
		return updateDownReturnInfo;
	}

	public void setMsg(DownLoadResultEnum msg) {
		this.msg = msg;
	}

	public void setUpdateDownReturnInfo(UpdateDownReturnInfo updateDownReturnInfo) {
		this.updateDownReturnInfo = updateDownReturnInfo;
	}

}
