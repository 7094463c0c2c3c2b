/*
 * Holds the reply to adding a question: a result code (0 means success, per its field comment), an
 * error message and the new question's id, with plain accessors.
 */
package com.fenberix.im.sdk.lib.json;

public class AddQuestion {
	/**
	 * 返回结果 0为成功
	 */
	private Long result;
	
	/**
	 * 错误信息
	 */
	private String msg;
	
	/**
	 * 问题表id
	 */
	private Long questionId;


	public String getMsg() {
		return msg;
	}

	public Long getQuestionId() {
		return questionId;
	}

	public Long getResult() {
		return result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public void setResult(Long result) {
		this.result = result;
	}

	@Override
	public String toString() {
		// Builds name:value pairs split by '|', e.g. result:0|msg:null|questionId:12, so unset
		// fields print as null.
		StringBuilder builder = new StringBuilder();
		builder.append("result:").append(this.result);
		builder.append("|msg:").append(this.msg);
		builder.append("|questionId:").append(this.questionId);
		return builder.toString();
	}
}
