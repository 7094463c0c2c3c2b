/*
 * Callback interface with a single hook for a recording time-out.
 */
package com.fenberix.im.sdk.lib.recognition;

public interface AudioRecordListener {
	
	public void onRecordTimeOut();
}
