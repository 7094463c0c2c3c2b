/* Stand-in for the voice-changer recorder's completion listener (com.fenberix.audio.beats). */
package com.fenberix.audio.beats;

public interface BeatsAudioRecordCompletionListener {
	/** The recording was written to amrFilePath; durationMs long. */
	void onRecordCompletion(String amrFilePath, long durationMs);
}
