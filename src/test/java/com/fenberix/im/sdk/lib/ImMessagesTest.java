/*
 * Checks messaging through the bridge: one-to-one text with its session list and history, channel
 * messages seen by a second device, voice file upload, and reports of network loss. Sends are
 * spaced with pauseBeforeSend because a send within a second of the last one is refused.
 * next(method, n) waits until more than n answers exist, so index n reads the answer to the
 * (n+1)th call.
 */
package com.fenberix.im.sdk.lib;

import static com.fenberix.im.sdk.lib.Im.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalneria.gp.Host;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImMessagesTest {

	@Test
	public void p2pTextIsSentKeptInSessionAndHistoryAndReachesTheReceiverAtLogin() throws Exception {
		FenberixImBridge bridge = init();
		String gina = newId();
		String hank = newId();
		login(bridge, hank, "[]");
		logout(bridge);
		login(bridge, gina, "[]");
		// A non-numeric target gives no send answer, so the count of three below covers only the
		// three sends to Hank.
		bridge.sendP2PTextMessage("not-a-number", "lost");
		bridge.sendP2PTextMessage(hank, "hello hank");
		assertEquals("0", next("onP2PChatSendMsgResp", 0));
		// Sent straight after the first message, this one is refused with 1 and is kept out of the
		// history.
		bridge.sendP2PTextMessage(hank, "too soon");
		assertEquals("1", next("onP2PChatSendMsgResp", 1));
		pauseBeforeSend();
		// The third argument is extra JSON, which Hank receives as an escaped ext1 string.
		bridge.sendP2PTextMessage(hank, "see you", "{\"emoji\":1}");
		assertEquals("0", next("onP2PChatSendMsgResp", 2));
		assertEquals(3, messages("onP2PChatSendMsgResp").size());

		bridge.getSessionList();
		String sessions = last("getSessionListResp");
		assertTrue(sessions, sessions.contains("\"objectId\":\"" + hank + "\"") && sessions.contains("see you"));
		bridge.getChatMessageList(hank);
		String history = last("onGetChatMessageListResp");
		assertTrue(history, history.indexOf("hello hank") < history.indexOf("see you") && !history.contains("lost")
				&& !history.contains("too soon"));
		logout(bridge);

		login(bridge, hank, "[]");
		// Hank receives exactly the two stored messages from Gina when he logs in.
		Host.waitFor(() -> messages("onP2PMessageNotify").size() == 2);
		String received = messages("onP2PMessageNotify").toString();
		assertTrue(received, received.contains("\"sender_id\":\"" + gina + "\"") && received.contains("hello hank")
				&& received.contains("\"ext1\":\"{\\\"emoji\\\":1}\""));
		bridge.getSessionList();
		assertTrue(last("getSessionListResp").contains("\"objectId\":\"" + gina + "\",\"lastHandleTime\""));
		bridge.getChatMessageList(gina);
		bridge.getChatMessageList(gina);
		assertTrue(last("onGetChatMessageListResp").contains("hello hank"));
	}

	@Test
	public void channelMessagesReachEveryMemberAndFollowChannelLoginAndLogout() throws Exception {
		FenberixImBridge bridge = init();
		String other = newId();
		final List<String> otherDevice = new ArrayList<String>();
		Handler otherHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only messages with what=1028 are kept; the waits below count one for each
				// channel message this second device receives.
				if (msg.what == 1028) {
					otherDevice.add((String) msg.obj);
				}
			}
		};
		new com.fenberix.im.sdk.core.FenberixImSdk(RuntimeEnvironment.getApplication(), otherHandler, "10001", true)
				.autoLogin(other, "[\"world\"]");
		login(bridge, newId(), "[\"world\",\"team\"]");
		pauseBeforeSend();
		bridge.sendWorldTextMessage("", "world", "hello world");
		assertEquals("0", next("onWorldChatSendMsgResp", 0));
		// The sender also receives its own world message.
		assertTrue(next("onWorldMessageNotify", 0).contains("\"message_body\":\"hello world\""));
		Host.waitFor(() -> otherDevice.size() == 1);

		pauseBeforeSend();
		// A channel this user never joined still reaches the second device, which joined only
		// world.
		bridge.sendWorldTextMessage("", "no such channel", "to channel one");
		Host.waitFor(() -> otherDevice.size() == 2 && otherDevice.get(1).contains("to channel one"));

		// After leaving world, a send to it is refused with 1; index 2 is the answer to the third
		// channel send.
		bridge.logoutChannel(1, "world");
		assertEquals("0", next("onLogoutChannelResp", 0));
		pauseBeforeSend();
		bridge.sendWorldTextMessage("", "world", "nobody hears");
		assertEquals("1", next("onWorldChatSendMsgResp", 2));
		// Rejoining lets the next send reach the second device again, as its third message.
		bridge.loginChannel(1, "world");
		assertEquals("0", next("onLoginChannelResp", 0));
		pauseBeforeSend();
		bridge.sendWorldTextMessage("", "world", "back again");
		Host.waitFor(() -> otherDevice.size() == 3);
	}

	@Test
	public void uploadVoiceMessageAnswersTheFilesUrl() throws Exception {
		FenberixImBridge bridge = init();
		login(bridge, newId(), "[]");
		File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take.amr");
		FileOutputStream out = new FileOutputStream(voice);
		// Only the AMR header is written; the answer must be a url under the local server's
		// /voice/ path.
		out.write("#!AMR\n".getBytes());
		out.close();
		bridge.uploadVoiceMessage(voice.getPath(), 2);
		assertTrue(next("onUploadVoiceMessageResp", 0).matches("\\{\"result\":0,\"uploadFileUrl\":\"http://localhost:\\d+/voice/.+\"\\}"));
		// A path with no file behind it answers with result 1 alone.
		bridge.uploadVoiceMessage(voice.getPath() + ".missing", 2);
		assertEquals("{\"result\":1}", next("onUploadVoiceMessageResp", 1));
	}

	@Test
	public void losingAndRegainingTheNetworkIsReported() throws Exception {
		FenberixImBridge bridge = init();
		login(bridge, newId(), "[]");
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// Clearing the active network and broadcasting the change is expected to report 1100;
		// restoring the saved NetworkInfo is expected to report 1300.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("1100", next("onNetWorkStatusNotify", 0));
		shadowOf(connectivity).setActiveNetworkInfo(network);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("1300", next("onNetWorkStatusNotify", 1));
	}
}
