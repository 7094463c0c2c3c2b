/*
 * Stand-in for the speech recognition service's client (com.baidu.voicerecognition.android.
 * VoiceRecognitionClient). It records the microphone (AudioRecord) and reports what the real client
 * reports: 0 (recording), 2 (speech started), 11 with each PCM chunk, 4 (speech ended), then 5 with
 * the results. No recognition server can be had here: the recognised text is what whoever drives
 * the device has set with setSpokenText; nothing set gives the "no speech" error.
 */
package com.baidu.voicerecognition.android;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecognitionClient {

	public interface VoiceClientStatusChangeListener {
		void onClientStatusChange(int status, Object obj);

		void onError(int errorType, int errorCode);

		void onNetworkStatusChange(int status, Object obj);
	}

	public static final int ERROR_CLIENT = 2;
	public static final int ERROR_RECORDER = 3;
	public static final int ERROR_CLIENT_NO_SPEECH = 0x20002;
	public static final int ERROR_RECORDER_UNAVAILABLE = 0x30001;

	private static VoiceRecognitionClient instance;
	private static String spokenText;

	private final Handler main = new Handler(Looper.getMainLooper());
	private VoiceClientStatusChangeListener listener;
	private AudioRecord recorder;
	private volatile boolean listening;
	private Thread reader;
	private long level;

	/** What the person says into the microphone next; null for silence. */
	public static synchronized void setSpokenText(String text) {
		spokenText = text;
	}

	public static synchronized VoiceRecognitionClient getInstance(Context context) {
		if (instance == null) {
			instance = new VoiceRecognitionClient();
		}
		return instance;
	}

	public static synchronized void releaseInstance() {
		if (instance != null) {
			instance.stopVoiceRecognition();
		}
		instance = null;
	}

	public void setTokenApis(String apiKey, String secretKey) {
	}

	/** 0 when listening has started. */
	public int startVoiceRecognition(VoiceClientStatusChangeListener statusListener, VoiceRecognitionConfig config) {
		stopRecorder();
		listener = statusListener;
		int size = Math.max(AudioRecord.getMinBufferSize(config.sampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), 640);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size);
		if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
			recorder.release();
			recorder = null;
			post(-1, null, ERROR_RECORDER, ERROR_RECORDER_UNAVAILABLE);
			return ERROR_RECORDER_UNAVAILABLE;
		}
		recorder.startRecording();
		listening = true;
		post(0, null, 0, 0);
		post(2, null, 0, 0);
		reader = new Thread() {
			@Override
			public void run() {
				byte[] chunk = new byte[640];
				while (listening) {
					int n = recorder.read(chunk, 0, chunk.length);
					if (n <= 0) {
						break;
					}
					long sum = 0;
					for (int i = 0; i + 1 < n; i += 2) {
						sum += Math.abs((short) ((chunk[i] & 0xff) | (chunk[i + 1] << 8)));
					}
					level = sum / Math.max(1, n / 2);
					post(11, Arrays.copyOf(chunk, n), 0, 0);
				}
			}
		};
		reader.start();
		return 0;
	}

	public void feedAudioBuffer(byte[] buffer, int offset, int length) {
		post(11, Arrays.copyOfRange(buffer, offset, offset + length), 0, 0);
	}

	/** The person has stopped speaking: the recording ends and the result is reported. */
	public void speakFinish() {
		if (!stopRecorder()) {
			return;
		}
		post(4, null, 0, 0);
		String text;
		synchronized (VoiceRecognitionClient.class) {
			text = spokenText;
		}
		if (text == null) {
			post(-1, null, ERROR_CLIENT, ERROR_CLIENT_NO_SPEECH);
			return;
		}
		try {
			JSONObject raw = new JSONObject().put("raw_text", text);
			JSONObject result = new JSONObject().put("json_res", raw.toString())
					.put("item", new JSONArray().put(text));
			List<String> results = new ArrayList<String>();
			results.add(result.toString());
			post(5, results, 0, 0);
		} catch (JSONException e) {
			post(-1, null, ERROR_CLIENT, 0x20001);
		}
	}

	/** Cancels listening: no result is reported. */
	public void stopVoiceRecognition() {
		if (stopRecorder()) {
			post(61440, null, 0, 0);
		}
	}

	public long getCurrentDBLevelMeter() {
		return level;
	}

	private boolean stopRecorder() {
		if (recorder == null) {
			return false;
		}
		listening = false;
		try {
			if (reader != null) {
				reader.join(1000);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		recorder.stop();
		recorder.release();
		recorder = null;
		return true;
	}

	/** status -1 reports the error instead. */
	private void post(final int status, final Object obj, final int errorType, final int errorCode) {
		final VoiceClientStatusChangeListener target = listener;
		main.post(new Runnable() {
			public void run() {
				if (target == null) {
					return;
				}
				if (status == -1) {
					target.onError(errorType, errorCode);
				} else {
					target.onClientStatusChange(status, obj);
				}
			}
		});
	}
}
