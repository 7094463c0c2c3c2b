/*
 * Wraps the Baidu VoiceRecognitionClient to record speech, save it as an AMR file and compare the
 * recognized text with an expected phrase. The constructor picks token settings by use type and
 * creates the AudioManager and CodecService. setOnVoiceSemanticParse can be called next, then
 * startVoiceRecognition, which mutes music and starts the engine with MyVoiceRecogListener. Engine
 * callbacks then come back through that listener into encoderBdRecordVoiceEvent and
 * showResourceViewer. A session ends with speakFinish or stopVoiceRecognition, and the engine is
 * released with realseRecognitionService. wantParseTxt and isSurpportFuzzyParse are static, so
 * setting them through one instance changes matching for every instance.
 */
package com.fenberix.im.sdk.lib.recognition;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.github.snowdream.android.a.a.a;
import com.fenberix.im.sdk.lib.FenberixImSdk;
import com.fenberix.im.sdk.lib.config.ImConfig;
import com.fenberix.im.sdk.lib.logic.type.BdRecordVoiceType;
import com.fenberix.im.sdk.lib.utils.BdFileUtils;
import com.fenberix.yaya.media.codec.CodecService;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: RecognitionVoiceService
 * @Description: 百度语音识别
 */
public class RecognitionVoiceService implements AudioManager.OnAudioFocusChangeListener {
	private static final String TAG = "RecognitionVoiceService";
	/**
	 * This listener is handed to the engine at each start; it forwards every event to
	 * onClientVoiceStatusChangeListener.
	 */
	private ClientVoiceStatusChangeListener clientVoiceStatusChangeListener = new MyVoiceRecogListener(this);
	OnVoiceStatusChangeListener onClientVoiceStatusChangeListener;
	private OnVoiceSemanticParse onVoiceSemanticParse;
	private VoiceRecognitionClient mASREngine;
	private Context context;
	/**
	 * @Fields recognizeLanguage :识别语言参数 4中文普通话，5中文广东话，6英语，其他默认中文普通话
	 */
	private int recognizeLanguage;
	/**
	 * The semantic success and fail callbacks fire only after setOnVoiceSemanticParse sets this
	 * flag to true.
	 */
	private Boolean isSetVoiceSemanticParse = false;
	/**
	 * @Fields 是否支持模糊语音解析
	 */
	public static Boolean isSurpportFuzzyParse = false;
	/**
	 * @Fields wantParseTxt :期望
	 */
	public static String wantParseTxt = "";
	private String expand = null;
	private AudioManager audioManager;
	/**
	 * Holds the last recognized text; it is cleared at each recording start and on cancel.
	 */
	String rawText = null;
	String voicePath = null;
	private Boolean canRecEnglish = false;
	private FenberixImSdk fenberixImSdk = FenberixImSdk.getInstance();
	/**
	 * These header bytes are written first into each new recording file before any encoded audio.
	 */
	private String amrHeader = "#!AMR\n";
	private CodecService codecService;
	/**
	 * Null between the end of one recording and the start of the next; the listener assigns it at
	 * START_RECORDING.
	 */
	String curFileName = null;
	long startTime = 0;
	long endTime = 0;

	/***
	 * 构造方法
	 * 
	 */
	public RecognitionVoiceService(Context context, int recognize, int bdUseType,
			OnVoiceStatusChangeListener onClientVoiceStatusChangeListener) {
		// The engine is a shared singleton obtained from the context.
		mASREngine = VoiceRecognitionClient.getInstance(context);
		switch (bdUseType) {
		case RecognitionServiceType.OUT_SIMPLE_CHINESE:
			// 不建议在客户端直接配置apikey和secretkey。建议将apikey和secretkey放在服务端动态获取。
			mASREngine.setTokenApis("YOUR_API_KEY_1", "YOUR_SECRET_KEY_1");
			break;
		case RecognitionServiceType.OUT_TRADITIONAL_CHINESE:
			mASREngine.setTokenApis("YOUR_API_KEY_2", "YOUR_SECRET_KEY_2");
			// 不建议在客户端直接配置apikey和secretkey。建议将apikey和secretkey放在服务端动态获取。
			break;
		case RecognitionServiceType.OUT_ENGLISH:
			// This flag chooses the English language in startVoiceRecognition, but the switch on
			// recognizeLanguage there calls setLanguage again on every path.
			this.canRecEnglish = true;
			// 不建议在客户端直接配置apikey和secretkey。建议将apikey和secretkey放在服务端动态获取。
			mASREngine.setTokenApis("YOUR_API_KEY_1", "YOUR_SECRET_KEY_1");
			break;
		default:
			// 不建议在客户端直接配置apikey和secretkey。建议将apikey和secretkey放在服务端动态获取。
			mASREngine.setTokenApis("YOUR_API_KEY_1", "YOUR_SECRET_KEY_1");
			break;
		}
		this.context = context;
		this.recognizeLanguage = recognize;
		this.onClientVoiceStatusChangeListener = onClientVoiceStatusChangeListener;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The codec reports to a CodecFinishListener that ignores its output; encoded audio
		// reaches the file through encodeAMRFromBd.
		codecService = new CodecService(new CodecFinishListener(this), 1);
	}

	/**
	 * Undoes openRecognitionRecord; the listener calls it on speech end, cancel and error.
	 */
	final void closeRecognitionRecord() {
		if (audioManager != null) {
			audioManager.abandonAudioFocus(this);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		}
	}

	/**
	 * Music stays muted until closeRecognitionRecord runs.
	 */
	private void openRecognitionRecord() {
		if (audioManager != null) {
			// Requests transient focus on the notification stream.
			audioManager.requestAudioFocus(this, AudioManager.STREAM_NOTIFICATION,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}
	}

	// 展示识别结果
	final void showResourceViewer(String resourceStr) {
		// Expects a JSON object whose "json_res" string holds nested JSON with "raw_text", plus an
		// "item" array of candidate strings. In exact mode a match calls only the success
		// callback, never the fail callback. For example, with wantParseTxt "hello" and raw_text
		// "hello", success fires and then onRecognizeComplete follows.
		if (!TextUtils.isEmpty(resourceStr)) {
			try {
				JSONObject jsonObj = new JSONObject(resourceStr);
				String json_res = jsonObj.optString("json_res");
				JSONArray jsonArr = jsonObj.optJSONArray("item");
				if (!TextUtils.isEmpty(json_res)) {
					JSONObject recognition = new JSONObject(json_res);
					if (recognition != null) {
						rawText = recognition.optString("raw_text", "");
						if (!isSurpportFuzzyParse) { // 不支持模糊识别，识别到的是否和期望结果一样
							if (rawText != null && wantParseTxt != null && wantParseTxt.equals(rawText)) {
								doOnVoiceSemanticParse_Success();
							}
						}
						if (rawText != null && onClientVoiceStatusChangeListener != null) {
						// The reported duration is endTime minus startTime from the speech-end or
						// speakFinish timestamps.
						onClientVoiceStatusChangeListener.onRecognizeComplete(voicePath, (endTime - startTime), rawText);
						}
					}
				}

				// Fuzzy mode succeeds if any "item" entry equals wantParseTxt exactly. A missing
				// or empty array leads to the fail callback.
				if (isSurpportFuzzyParse) { // 支持模糊识别
					// 能识别到期望结果，就当做识别到了
					boolean isResult = false;
					if (jsonArr != null && jsonArr.length() > 0) {
						for (int k = 0; k < jsonArr.length(); k++) {
							String str = jsonArr.optString(k, "");
							if (wantParseTxt.equals(str)) {
								isResult = true;
							}
							a.c(TAG, "结果是：" + str);
						}
					}
					if (isResult) {
						doOnVoiceSemanticParse_Success();
					} else {
						doOnVoiceSemanticParse_Fail();
					}
				}
			} catch (JSONException e) {
				// Malformed JSON stops processing at the point of the throw, so no later callbacks
				// in this method run.
				a.a(TAG, e);
			}
		}
	}

	/**
	 * 释放识别服务
	 */
	public void realseRecognitionService() {
		// Clears the static fuzzy flag for every instance; wantParseTxt is left unchanged.
		VoiceRecognitionClient.releaseInstance();
		isSurpportFuzzyParse = false;
	}

	/**
	 * 发送音频数据流
	 */
	public void feedAudioBuffer(byte[] buffer, int offset, int length) {
		if (mASREngine != null) {
			 mASREngine.feedAudioBuffer(buffer, offset, length);
		}
	}

	/**
	 * 语音说完
	 */
	public void speakFinish() {
		if (mASREngine != null) {
			a.c(TAG, "db->speakFinish" + rawText);
			mASREngine.speakFinish();
			// endTime is overwritten here, so onRecordComplete reports the time since startTime.
			endTime = System.currentTimeMillis();
			if (onClientVoiceStatusChangeListener != null) {
				onClientVoiceStatusChangeListener.onRecordComplete(voicePath, (endTime - startTime));
			}
			a.c(TAG, "speakFinish，voicePath="+voicePath);
		}
	}

	/**
	 * 停止语音识别
	 */
	public void stopVoiceRecognition() {
		if (mASREngine != null) {
			mASREngine.stopVoiceRecognition();
		}
	}

	/**
	 * 开启语音识别
	 */
	public int startVoiceRecognition(Integer soundStart, Integer soundEnd, String expand) {
		// Music is muted and focus requested before the engine is asked to start.
		openRecognitionRecord();
		this.expand = expand;
		ClientVoiceRecognitionConfig clientConfig = new ClientVoiceRecognitionConfig();
		// CURRENT_PROP is a shared static on Config, so this assignment applies to every later
		// use.
		Config.CURRENT_PROP = 10005;
		clientConfig.setProp(Config.CURRENT_PROP);
		if (canRecEnglish) {
			clientConfig.setLanguage(Config.getCurrentLanguageEnglish());
		} else {
			clientConfig.setLanguage(Config.getCurrentLanguageChinese());
		}
		clientConfig.enableNLU();
		clientConfig.enableVoicePower(Config.SHOW_VOL);

		// A null or 0 sound id disables the effect; any other value is passed to the engine as the
		// effect id. The PLAY flags are static and shared.
		if (soundStart == null || soundStart.equals(0)) {
			Config.PLAY_START_SOUND = false;
		} else {
			Config.PLAY_START_SOUND = true;
		}

		if (soundEnd == null || soundEnd.equals(0)) {
			Config.PLAY_END_SOUND = false;
		} else {
			Config.PLAY_END_SOUND = true;
		}

		if (Config.PLAY_START_SOUND) {
			clientConfig.enableBeginSoundEffect(soundStart);
		}

		if (Config.PLAY_END_SOUND) {
			clientConfig.enableEndSoundEffect(soundEnd);
		}
		clientConfig.setSampleRate(8000);
		clientConfig.setUseDefaultAudioSource(true);
		// This switch runs after the setLanguage call above, and every path sets a language code.
		switch (recognizeLanguage) {
		case RecognitionServiceType.LANGUAGE_CHINESE:
			clientConfig.setLanguage("cmn-Hans-CN");
			break;
		case RecognitionServiceType.LANGUAGE_CANTONSE:
			clientConfig.setLanguage("yue-Hans-CN");
			break;
		case RecognitionServiceType.LANGUAGE_ENGLISH:
			clientConfig.setLanguage("en-GB");
			break;
		default:
			clientConfig.setLanguage("cmn-Hans-CN");
			break;
		}
		// Returns -1 when there is no engine; otherwise it returns the engine's result, where
		// START_WORK_RESULT_WORKING (0) means started.
		int result = -1;
		if (mASREngine != null) {
			a.c("bdvoice", "db->startVoiceRecognition");
			result = mASREngine.startVoiceRecognition(clientVoiceStatusChangeListener, clientConfig);
			if (result == RecognitionVoiceServiceConstants.START_WORK_RESULT_WORKING) {
				a.c("bdvoice", "startVoiceRecognition success");
			}
		}
		return result;
	}

	/**
	 * 处理模糊语音解析结果
	 */
	public void dealFuzzySemanticParse(JSONArray jsonArr) {
		// Uses the same rule as the fuzzy branch of showResourceViewer, for callers that parse the
		// item array themselves; it does nothing in exact mode.
		if (isSurpportFuzzyParse) { // 支持模糊识别
			// 能识别到期望结果，就当做识别到了
			boolean isResult = false;
			if (jsonArr != null && jsonArr.length() > 0) {
				for (int k = 0; k < jsonArr.length(); k++) {
					String str = jsonArr.optString(k, "");
					if (wantParseTxt.equals(str)) {
						isResult = true;
					}
					a.c(TAG, "结果是：" + str);
				}
			}
			if (isResult) {
				doOnVoiceSemanticParse_Success();
			} else {
				doOnVoiceSemanticParse_Fail();
			}
		}
	}

	/**
	 * 处理精确语音解析结果
	 */
	public void dealSureSemanticParse(String rawText) {
		// Unlike showResourceViewer, a mismatch here calls the fail callback; a null rawText or
		// wantParseTxt calls neither callback.
		if (!isSurpportFuzzyParse) { // 不支持模糊识别，识别到的是否和期望结果一样
			if (rawText != null && wantParseTxt != null) {
				if (wantParseTxt.equals(rawText)) {
					doOnVoiceSemanticParse_Success();
				} else {
					doOnVoiceSemanticParse_Fail();
				}
			}
		}
	}

	/**
	 * @Title: encoderBdRecordVoiceEvent
	 * @Description: 百度录音实现
	 */
	public void encoderBdRecordVoiceEvent(byte[] data, Integer status, long voiceTimeLength) {
		// A null status does nothing. Status values are compared with equals because they arrive
		// boxed.
		if (status != null) {
			if (status.equals(BdRecordVoiceType.BD_NEED_ENCODE_STATE)) {
				codecService.encodeAMRFromBd(data, curFileName);
			} else if (status.equals(BdRecordVoiceType.BD_START_STATE)) {
				// Any earlier file at this path is deleted before the header is written, so each
				// recording starts from just the header.
				voicePath = ImConfig.getInstance().getVoiceDir() + File.separator + curFileName;
				BdFileUtils.deleteDownloadFile(voicePath);
				byte[] headBytes = amrHeader.getBytes();
				BdFileUtils.writeFile(ImConfig.getInstance().getVoiceDir(), curFileName, headBytes);
			} else if (status.equals(BdRecordVoiceType.BD_END_STATE)) {
				// voicePath must be built before curFileName is cleared. Chunks arriving after
				// this get a null name until the next recording start.
				voicePath = ImConfig.getInstance().getVoiceDir() + File.separator + curFileName;
				curFileName = null;
				a.c(TAG, "BD_END_STATE->bdVoicePath:" + voicePath + ",text:" + rawText);
			}
		}
	}

	/**
	 * 回调识别成功
	 */
	public void doOnVoiceSemanticParse_Success() {
		// The flag and the callback are set together only in setOnVoiceSemanticParse; passing a
		// null callback there leaves the flag true, but no call is made.
		if (onVoiceSemanticParse != null && isSetVoiceSemanticParse) {
			onVoiceSemanticParse.resultVoiceSemanticParse(true);
		}
	}

	/**
	 * 回调 识别不成功
	 */
	public void doOnVoiceSemanticParse_Fail() {
		if (onVoiceSemanticParse != null && isSetVoiceSemanticParse) {
			onVoiceSemanticParse.resultVoiceSemanticParse(false);
		}
	}

	/**
	 * 设置语音语义解析
	 */
	public void setOnVoiceSemanticParse(String wantParseTxt, Boolean isSurpportFuzzyParse,
			OnVoiceSemanticParse onVoiceSemanticParse) {
		this.isSetVoiceSemanticParse = true;
		// These assignments write static fields and so change matching for all instances.
		RecognitionVoiceService.isSurpportFuzzyParse = isSurpportFuzzyParse;
		RecognitionVoiceService.wantParseTxt = wantParseTxt;
		this.onVoiceSemanticParse = onVoiceSemanticParse;
	}

	public int getCurrentVoiceLevelMeter() {
		// Returns 0 when there is no engine; the engine's level is cast to int.
		return mASREngine != null ? (int) mASREngine.getCurrentDBLevelMeter() : 0;
	}

	/**
	 * Focus changes are ignored; focus is only requested and abandoned by openRecognitionRecord
	 * and closeRecognitionRecord.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {

	}

}
