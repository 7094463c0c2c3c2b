/*
 * Holds an answer text, a question id and an answer id in public fields, set by the only
 * constructor.
 */
package com.fenberix.im.sdk.lib.json;

public class QuestionVO {
	
	/**
	 * 问题答案
	 */
	public String answer;
	
	/**
	 * 问题id
	 */
	public long questionId;
	
	/**
	 * 问题答案id
	 */
	public long answerId; 
	

    public QuestionVO(String answer,long questionId,long answerId){
    	this.answer = answer;
    	this.questionId = questionId;
    	this.answerId = answerId;
    }
}
