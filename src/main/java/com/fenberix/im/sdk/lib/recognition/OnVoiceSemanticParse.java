/*
 * Callback taking a Boolean flag that reports whether voice semantic parsing succeeded.
 */
package com.fenberix.im.sdk.lib.recognition;

/**
 * Voice semantic 
 * 
 *
 */
public interface OnVoiceSemanticParse {

	
	
	public void resultVoiceSemanticParse(Boolean isSuccess);
	
	
}
