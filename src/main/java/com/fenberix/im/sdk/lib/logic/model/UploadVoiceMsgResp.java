package com.fenberix.im.sdk.lib.logic.model;

/** Unity's answer to a voice upload: result 0 with the file's URL, 1 on failure. */
public class UploadVoiceMsgResp {

	private int result;
	private String uploadFileUrl;

	public void setResult(int result) {
		this.result = result;
	}

	public void setUploadFileUrl(String uploadFileUrl) {
		this.uploadFileUrl = uploadFileUrl;
	}
}
