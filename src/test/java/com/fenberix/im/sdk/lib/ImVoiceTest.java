/*
 * Exercises recording, playback, upload and download, voice messages, voice-changer recording and
 * speech recognition through the bridge. Device supplies a microphone that produces a tone and
 * media that lasts PLAY_MS. Before each test the device is set up and a new user is logged into
 * world. Device.advance moves the main looper's clock for delayed work and playback, while
 * Thread.sleep and listen give recorder threads real time.
 */
package com.fenberix.im.sdk.lib;

import static com.fenberix.im.sdk.lib.Im.*;
import static org.junit.Assert.*;

import android.media.MediaRecorder;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalneria.gp.Host;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImVoiceTest {

	private FenberixImBridge bridge;

	@Before
	public void initWithDevice() throws Exception {
		Device.setUp();
		bridge = init();
		login(bridge, newId(), "[\"world\"]");
	}

	private static JsonObject json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}

	private static byte[] read(File file) throws Exception {
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		in.read(data);
		in.close();
		return data;
	}

	/** The person speaks for a while; what the main thread was asked to do runs first. */
	private static void listen(long millis) throws Exception {
		// The first wait runs work already queued on the main thread, the sleep lets the recording
		// run in real time, and the second wait runs whatever the recording posted.
		Host.waitFor(() -> true);
		Thread.sleep(millis);
		Host.waitFor(() -> true);
	}

	/**
	 * Writes an AMR header followed by 320 zero bytes, a 326-byte file under a fresh name.
	 */
	private File voiceFile() throws Exception {
		File file = File.createTempFile("voice", ".amr", RuntimeEnvironment.getApplication().getCacheDir());
		FileOutputStream out = new FileOutputStream(file);
		out.write("#!AMR\n".getBytes());
		out.write(new byte[320]);
		out.close();
		return file;
	}

	@Test
	public void recordingsReportFileAndDurationUnlessShorterThanTheMinimum() throws Exception {
		bridge.startAudioRecord();
		// Stopping at once falls below the minimum recording time; advancing 600 ms runs the
		// delayed work, which reports the failure and leaves the voice folder empty.
		bridge.stopAudioRecord();
		Device.advance(600);
		assertEquals("录音时间太短", last("onAudioRecordFailResp"));
		assertArrayEquals(new String[0], new File(FenberixImBridge.voice_path).list());

		// Lowering the minimum to 200 ms lets a 300 ms take pass, and its reported duration must
		// be at least 300.
		bridge.setRecordTimeRules(200, 60000);
		bridge.startAudioRecord();
		Thread.sleep(300);
		bridge.stopAudioRecord();
		Device.advance(600);
		JsonObject take = json(next("onAudioRecordResp", 0));
		assertTrue(take.get("voiceDurationTime").getAsInt() >= 300);
		assertTrue(new File(take.get("filePath").getAsString()).isFile());

		bridge.startAudioRecord();
		Thread.sleep(300);
		// Calling onInfo with the max-duration code ends the take the way the recorder would, and
		// reports a file with a new path.
		bridge.audioAmrFileRecordService.onInfo(null, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		assertNotEquals(take.get("filePath"), json(next("onAudioRecordResp", 1)).get("filePath"));
	}

	@Test
	public void playingAFileCompletesAndASecondCallOrStopEndsIt() throws Exception {
		String path = voiceFile().getPath();
		bridge.playAudioWithFilePath(path);
		// Advancing past PLAY_MS lets the 800 ms clip finish, giving one completion.
		Device.advance(Device.PLAY_MS + 100);
		assertEquals(1, messages("onPlayAudioCompleteResp").size());

		bridge.playAudioWithFilePath(path);
		// The second call ends the running playback instead of restarting it, so one more
		// completion is reported and nothing is left playing.
		bridge.playAudioWithFilePath(path);
		assertEquals(2, messages("onPlayAudioCompleteResp").size());
		assertFalse(bridge.audioAmrFilePlayService.isPlaying());

		bridge.playAudioWithFilePath(path);
		bridge.stopPlayAudio();
		assertEquals("停止播放成功", last("onStopPlayAudioResp"));
	}

	@Test
	public void playingAUrlDownloadsItOnceThenPlaysAndReportsFailedDownloads() throws Exception {
		// Uploading gives a real url on the local server to play from.
		bridge.uploadVoiceMessage(voiceFile().getPath(), 1);
		String url = json(next("onUploadVoiceMessageResp", 0)).get("uploadFileUrl").getAsString();
		bridge.playAudioWithUrl(url);
		Host.waitFor(() -> bridge.audioAmrFilePlayService.isPlaying());
		// Playing the same url while it is playing interrupts it.
		bridge.playAudioWithUrl(url);
		assertEquals("播放中断", last("onPlayAudioStopResp"));

		File cached = new File(FenberixImBridge.voice_path, com.fenberix.im.sdk.lib.utils.FileUtil.getNewFileNameByUrl(url) + ".amr");
		assertTrue(cached.isFile());
		// Backdating the cached copy and finding its time unchanged after the next play shows that
		// the copy is played without a new download.
		cached.setLastModified(1000000000000L);
		bridge.playAudioWithUrl(url);
		assertTrue(bridge.audioAmrFilePlayService.isPlaying());
		assertEquals(1000000000000L, cached.lastModified());

		bridge.stopPlayAudio();
		bridge.playAudioWithUrl(url.replaceAll("/voice/.*", "/voice/none"));
		assertEquals("DOWNLOAD_FAIL", next("onDownloadAudioFailResp", 0));
	}

	@Test
	public void voiceMessagesCarryTheFileAndTextToTheReceivers() throws Exception {
		// The user from setup is the sender; the receiver logs in once so that its account exists,
		// and then the sender logs back in.
		String sender = FenberixImSdk.login_uid;
		String receiver = newId();
		login(bridge, receiver, "[]");
		login(bridge, sender, "[\"world\"]");
		String path = voiceFile().getPath();
		pauseBeforeSend();
		bridge.sendP2PVoiceMessage(receiver, path, 3);
		pauseBeforeSend();
		// Both recognise sends carry their text as voiceText; the extra middle argument is JSON.
		bridge.sendP2PVoiceTextRecognizeMessage(receiver, path, 3, "four words of text");
		pauseBeforeSend();
		bridge.sendP2PVoiceTextRecognizeMessage(receiver, path, 3, "{\"mood\":2}", "five words of text");
		pauseBeforeSend();
		bridge.sendWorldVoiceMessage("", 4, "world", path);
		pauseBeforeSend();
		bridge.sendWorldVoiceTextRecognizeMessage("", 4, "world", path, "said in the world");
		Host.waitFor(() -> messages("onWorldMessageNotify").size() == 2);
		assertEquals(Arrays.asList("0", "0", "0"), messages("onP2PChatSendMsgResp"));
		assertEquals(Arrays.asList("0", "0"), messages("onWorldChatSendMsgResp"));
		JsonObject world = json(last("onWorldMessageNotify"));
		// A world voice message's body is the uploaded file's url, and its recognised text goes in
		// ext.
		assertTrue(world.get("message_body").getAsString().startsWith("http://localhost:"));
		assertEquals("said in the world", world.get("ext").getAsString());

		login(bridge, receiver, "[]");
		Host.waitFor(() -> messages("onP2PMessageNotify").size() == 3);
		String received = messages("onP2PMessageNotify").toString();
		assertTrue(received, received.contains("\"voiceText\":\"four words of text\"")
				&& received.contains("\"voiceText\":\"five words of text\"") && received.contains("\"voiceDuration\":\"3\"")
				&& received.contains("\"message_body\":\"http://localhost:"));
	}

	@Test
	public void voiceChangerRecordingsWriteANewAmrFile() throws Exception {
		bridge.startBeatsAudioRecord();
		listen(200);
		bridge.stopBeatsAudioRecord();
		JsonObject first = json(next("onAudioRecordResp", 0));
		bridge.startBeatsAudioRecord(3);
		listen(200);
		bridge.stopBeatsAudioRecord();
		JsonObject second = json(next("onAudioRecordResp", 1));
		assertNotEquals(first.get("filePath"), second.get("filePath"));
		byte[] amr = read(new File(second.get("filePath").getAsString()));
		assertEquals("#!AMR\n", new String(amr, 0, 6));
		// In AMR's 12.2 kbit/s mode each frame is 32 bytes and begins with 0x3c, so this needs the
		// 6-byte header plus more than three frames, with the first frame right after the header.
		assertTrue(amr.length > 6 + 32 * 3);
		assertEquals(0x3c, amr[6]);
	}

	@Test
	public void recognitionReportsTextAndTheEncodedFileButNothingOnCancelAndErrorsOnSilence() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "recognised");
		bridge.setAudioRecordFilePath(dir.getPath());
		bridge.setupVoiceRecognition(1, 1);
		// The recognition is expected to report this text; null leads to the no-speech error at
		// the end.
		VoiceRecognitionClient.setSpokenText("你好世界");
		bridge.startTextRecognize();
		listen(300);
		bridge.finishTextRecognize();
		JsonObject result = json(next("onRecognitionResp", 0));
		assertEquals("你好世界", result.get("text").getAsString());
		File amr = new File(result.get("voicePath").getAsString());
		assertEquals(dir, amr.getParentFile());
		assertEquals("#!AMR\n", new String(read(amr), 0, 6));
		// At least five 32-byte frames after the header, and a duration between 300 ms and 5 s,
		// fit the 300 ms of listening.
		assertTrue(amr.length() > 6 + 32 * 5);
		long duration = json(last("onRecognitionRecordResp")).get("voiceDuration").getAsLong();
		assertTrue(String.valueOf(duration), duration >= 300 && duration < 5000);

		bridge.startTextRecognize();
		// Stop, unlike finish, cancels, so after the main thread drains there is still only one
		// recognition answer.
		bridge.stopTextRecognize();
		Host.waitFor(() -> true);
		assertEquals(1, messages("onRecognitionResp").size());

		VoiceRecognitionClient.setSpokenText(null);
		bridge.startTextRecognize();
		bridge.finishTextRecognize();
		assertEquals("没有说话", next("onRecognitionErrorResp", 0));
	}

	@Test
	public void aBridgeMadeOnUnitysOwnThreadTakesRecognitionCallsAtOnce() throws Exception {
		bridge.setAudioRecordFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "recognised").getPath());
		final FenberixImBridge[] fresh = new FenberixImBridge[1];
		final Throwable[] failure = new Throwable[1];
		// The bridge is built and recognition is started on a plain thread with no looper; any
		// throwable is kept and fails the test.
		Thread unity = new Thread(() -> {
			try {
				fresh[0] = new FenberixImBridge();
				fresh[0].setupVoiceRecognition(1, 1);
				fresh[0].startTextRecognize();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		unity.start();
		unity.join();
		assertNull(failure[0]);
		VoiceRecognitionClient.setSpokenText("马上");
		listen(300);
		fresh[0].finishTextRecognize();
		listen(300);
	}

	@Test
	public void micCheckAnswersAndReleaseFreesThePlayer() throws Exception {
		bridge.checkMicPermission();
		assertEquals("0", last("onCheckMicPermissionResp"));
		bridge.playAudioWithFilePath(voiceFile().getPath());
		assertTrue(bridge.audioAmrFilePlayService.isPlaying());
		// Releasing must stop playback, which the wait confirms.
		bridge.releaseInstance();
		Host.waitFor(() -> !bridge.audioAmrFilePlayService.isPlaying());
	}
}
