/*
 * Stand-in for the voice-changer recorder (com.fenberix.audio.beats.BeatsAudioRecorder). The real one
 * records the microphone and applies the chosen voice style; this one records the microphone to the
 * given AMR file with MediaRecorder and applies no effect.
 */
package com.fenberix.audio.beats;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

public class BeatsAudioRecorder {

	private BeatsAudioRecordCompletionListener listener;
	private MediaRecorder recorder;
	private String path;
	private long startedAt;

	public void setOnBeatsAudioRecordCompletionListener(BeatsAudioRecordCompletionListener listener) {
		this.listener = listener;
	}

	/** style: the voice style (0 plain); not applied here. */
	public synchronized boolean startRecord(int style, String amrFilePath) {
		stopRecord();
		try {
			File file = new File(amrFilePath);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(amrFilePath);
			recorder.prepare();
			recorder.start();
			path = amrFilePath;
			startedAt = SystemClock.elapsedRealtime();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			return false;
		}
	}

	public synchronized void stopRecord() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		recorder.release();
		recorder = null;
		if (listener != null) {
			listener.onRecordCompletion(path, SystemClock.elapsedRealtime() - startedAt);
		}
	}
}
