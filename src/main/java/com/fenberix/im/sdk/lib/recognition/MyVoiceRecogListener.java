/*
 * Turns the recognition client's status, error and network callbacks into changes of
 * RecognitionVoiceService state. Each callback first goes to the service's outer listener, if one
 * is set, and then acts on the service. Start of recording picks a new .amr file and writes its
 * header. Status 11 sends raw audio bytes to the encoder. Speech end records the duration and
 * gives back audio focus. The finish result is parsed by showResourceViewer. The class reads and
 * writes the service's package-private fields directly, so curFileName must be set at recording
 * start before any audio chunk arrives.
 */
package com.fenberix.im.sdk.lib.recognition;

import com.github.snowdream.android.a.a.a;
import com.fenberix.im.sdk.lib.logic.type.BdRecordVoiceType;

import java.util.List;
import java.util.UUID;

class MyVoiceRecogListener implements ClientVoiceStatusChangeListener {
	final RecognitionVoiceService service;

	MyVoiceRecogListener(RecognitionVoiceService service) {
		this.service = service;
	}

	@Override
	public void onClientStatusChange(int status, Object obj) {
		if (service.onClientVoiceStatusChangeListener != null) {
			service.onClientVoiceStatusChangeListener.onClientStatusChange(status, obj);
		}
		switch (status) {
		// 当前状态:请说话
		case RecognitionVoiceServiceConstants.CLIENT_STATUS_START_RECORDING:
			a.c("RecognitionVoiceService", " 当前状态:请说话");
			// The random UUID is upper-cased and its hyphens removed, giving a 32-character name
			// plus ".amr". It must be set before the BD_START_STATE call below, which builds
			// voicePath and the file from it.
			service.curFileName = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "").trim() + ".amr";
			service.rawText = null;
			service.encoderBdRecordVoiceEvent(null, BdRecordVoiceType.BD_START_STATE, 0);
			// startTime is in milliseconds; later durations subtract it, so it is reset to 0 on
			// cancel.
			service.startTime = System.currentTimeMillis();
			break;
		case RecognitionVoiceServiceConstants.CLIENT_STATUS_SPEECH_START:
			a.c("RecognitionVoiceService", "当前状态:说话中");
			break;
		case RecognitionVoiceServiceConstants.CLIENT_STATUS_SPEECH_END:
			a.c("RecognitionVoiceService", "当前状态:说话完毕，正在识别....");
			service.endTime = System.currentTimeMillis();
			// The duration is endTime minus startTime; for example, a start at 1000 and an end at
			// 3500 report 2500 ms.
			service.encoderBdRecordVoiceEvent(null, BdRecordVoiceType.BD_END_STATE, service.endTime - service.startTime);
			service.closeRecognitionRecord();
			break;
		case RecognitionVoiceServiceConstants.CLIENT_STATUS_USER_CANCELED:
			a.c("RecognitionVoiceService", "用户取消");
			service.rawText = null;
			service.closeRecognitionRecord();
			service.startTime = 0;
			// After a cancel the file named by curFileName is deleted and rewritten with only the
			// AMR header, so no partial audio is kept.
			service.encoderBdRecordVoiceEvent(null, BdRecordVoiceType.BD_START_STATE, 0);
			break;
		case RecognitionVoiceServiceConstants.CLIENT_STATUS_FINISH:
			// 处理语音识别结果（识别成功结果是一个List）
			a.c("RecognitionVoiceService", "语音识别完成，显示obj中的结果");
			// Only the first element of a result list is used; an empty list or a non-list obj is
			// ignored.
			if (obj != null && obj instanceof List<?>) {
				List<?> results = ((List<?>) obj);
				if (results.size() > 0) {
					String text = results.get(0).toString();
					a.c("bdvoice", "db->text:" + text + ",voicePath" + service.voicePath);
					service.showResourceViewer(text);
				}
			}
			break;
		case 11:
			// The code accepts only a byte[] here; each chunk is appended by the codec to the file
			// named by curFileName.
			if (obj != null && obj instanceof byte[]) {
				byte[] rawData = ((byte[]) obj);
				service.encoderBdRecordVoiceEvent(rawData, BdRecordVoiceType.BD_NEED_ENCODE_STATE, 0);
				a.c("bdvoice", "db" + "AUDIO_DATA->bdVoicePath:" + service.voicePath + ",text:" + service.rawText);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int errorType, int errorCode) {
		if (service.onClientVoiceStatusChangeListener != null) {
			service.onClientVoiceStatusChangeListener.onError(errorType, errorCode);
		}
		ErrorUntils.getErrorMsgs(errorCode);
		a.c("RecognitionVoiceService", "语音识别：onError-出错:0x%1$s" + Integer.toHexString(errorCode));
		// On error, audio focus is released and music is unmuted, as at speech end.
		service.closeRecognitionRecord();
	}

	@Override
	public void onNetworkStatusChange(int status, Object obj) {
		if (service.onClientVoiceStatusChangeListener != null) {
			service.onClientVoiceStatusChangeListener.onNetworkStatusChange(status, obj);
		}
		ErrorUntils.getErrorMsgs(status);
	}

}
