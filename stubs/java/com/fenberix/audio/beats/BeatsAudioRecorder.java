/*
 * Stand-in for the voice-changer recorder (com.fenberix.audio.beats.BeatsAudioRecorder). The real one
 * records the microphone and applies the chosen voice style; this one records the microphone
 * (AudioRecord, 8 kHz mono) into the given AMR file through the app's own AMR encoder (libyaya) and
 * applies no effect.
 */
package com.fenberix.audio.beats;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.fenberix.yaya.media.codec.AmrEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * startRecord first ends any running recording and writes the AMR header, then a writer thread
 * reads 320-byte blocks (160 samples, 20 ms at 8 kHz) and appends each encoded frame. stopRecord
 * clears the flag, waits up to two seconds for that thread, releases the microphone and reports
 * the path and elapsed milliseconds.
 */
public class BeatsAudioRecorder {

	private BeatsAudioRecordCompletionListener listener;
	private AudioRecord recorder;
	private Thread writer;
	private volatile boolean recording;
	private String path;
	private long startedAt;

	public void setOnBeatsAudioRecordCompletionListener(BeatsAudioRecordCompletionListener listener) {
		this.listener = listener;
	}

	/** style: the voice style (0 plain); not applied here. */
	public synchronized boolean startRecord(int style, String amrFilePath) {
		stopRecord();
		final OutputStream out;
		try {
			System.loadLibrary("yaya");
			File file = new File(amrFilePath);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			out.write("#!AMR\n".getBytes("US-ASCII"));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(3200, AudioRecord.getMinBufferSize(8000,
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
		recorder.startRecording();
		recording = true;
		path = amrFilePath;
		startedAt = System.currentTimeMillis();
		final AudioRecord source = recorder;
		writer = new Thread() {
			@Override
			public void run() {
				byte[] pcm = new byte[320];
				byte[] amr = new byte[64];
				AmrEncoder.audioProcesingStart();
				try {
					while (recording) {
						int n = source.read(pcm, 0, pcm.length);
						if (n <= 0) {
							break;
						}
						int[] encoded = AmrEncoder.audioProcesingRun(null, pcm, n, amr, amr.length, 4000, 1, 1);
						out.write(amr, 0, encoded[0]);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};
		writer.start();
		return true;
	}

	public synchronized void stopRecord() {
		if (recorder == null) {
			return;
		}
		recording = false;
		try {
			writer.join(2000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		recorder.stop();
		recorder.release();
		recorder = null;
		if (listener != null) {
			listener.onRecordCompletion(path, System.currentTimeMillis() - startedAt);
		}
	}
}
