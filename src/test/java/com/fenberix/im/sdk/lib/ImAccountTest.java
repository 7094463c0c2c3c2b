/*
 * Drives FenberixImBridge the way Unity would and reads every answer from the ImReceiver messages
 * collected by the Im helpers. Each test calls init, which destroys any running IM SDK first, and
 * then uses open ids from newId so that each test's users are new.
 */
package com.fenberix.im.sdk.lib;

import static com.fenberix.im.sdk.lib.Im.*;
import static org.junit.Assert.*;

import com.jalneria.gp.Host;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ImAccountTest {

	/**
	 * Backdates the new file by ageDays whole days; 31 days sets its time to now minus
	 * 2,678,400,000 ms.
	 */
	private File voiceFile(String name, long ageDays) throws Exception {
		File dir = new File(FenberixImBridge.voice_path);
		dir.mkdirs();
		File file = new File(dir, name);
		file.createNewFile();
		file.setLastModified(System.currentTimeMillis() - ageDays * 86400000L);
		return file;
	}

	@Test
	public void initCompletesAndClearsVoiceFilesOlderThanTheSaveTime() throws Exception {
		FenberixImBridge.getInstance().setVoiceFileSaveTime(30);
		// After the save time is set to 30 and then 0, the checks below still expect the 30-day
		// limit: the file that is 31 days old is removed and the one that is 29 days old is kept.
		FenberixImBridge.getInstance().setVoiceFileSaveTime(0);
		final File old = voiceFile("old.amr", 31);
		File recent = voiceFile("recent.amr", 29);
		init();
		assertEquals("初始化成功", last("initCompleteResp"));
		// Removal can finish after the init answer, so this polls.
		Host.waitFor(() -> !old.exists());
		assertTrue(recent.exists());
	}

	@Test
	public void autoLoginAndBindingLoginEachKeepTheirUserInItsOwnDatabase() throws Exception {
		FenberixImBridge bridge = init();
		String first = newId();
		login(bridge, first, "[\"world\"]");
		// A user logged in without a nickname is expected to be named Player followed by its open
		// id.
		assertTrue(last("onLoginSuccessResp").contains("\"nickName\":\"Player" + first + "\""));

		String second = newId();
		// Counting first makes next wait for the binding login's own answer, not the earlier one.
		int before = messages("onLoginSuccessResp").size();
		bridge.bindingLogin("{\"uid\":\"" + second + "\",\"nickname\":\"Neo\",\"iconUrl\":\"http://img.example/neo.png\","
				+ "\"level\":\"7\",\"vip\":\"2\"}", "game-token", "[{\"channel\":\"world\"},{\"channel\":\"team\"}]");
		String user = next("onLoginSuccessResp", before);
		assertTrue(user, user.contains("\"openId\":\"" + second + "\"") && user.contains("\"nickName\":\"Neo\"")
				&& user.contains("\"iconUrl\":\"http://img.example/neo.png\"") && user.contains("\"userLevel\":\"7\"")
				&& user.contains("\"vipLevel\":\"2\""));
		assertEquals(java.util.Arrays.asList("world", "team"), FenberixImSdk.getInstance().getChannelList());

		bridge.getFriendList();
		// Each user's database is named by open id plus my_im.db, and the first user's database
		// still exists after the switch.
		assertTrue(FenberixImSdk.context.getDatabasePath(first + "my_im.db").exists());
		assertTrue(FenberixImSdk.context.getDatabasePath(second + "my_im.db").exists());
	}

	@Test
	public void aMalformedChannelListOrAnEmptyTokenFailsTheBindingLoginAndTestLogAndLogoutAreAnswered() throws Exception {
		FenberixImBridge bridge = init();
		// A channel list that is not a JSON array fails the login.
		bridge.bindingLogin("{\"uid\":\"" + newId() + "\",\"iconUrl\":\"i\"}", "game-token", "world, team");
		assertTrue(last("onLoginFailResp").startsWith("登陆失败"));
		bridge.bindingLogin("{\"uid\":\"123\",\"nickname\":\"Tok\"}", "", "[]");
		// Index 1 is the second failure, the one caused by the empty token.
		assertTrue(next("onLoginFailResp", 1).contains("token is empty"));
		assertTrue(messages("onLoginSuccessResp").isEmpty());

		login(bridge, newId(), "[]");
		bridge.openTestLog();
		assertTrue(ShadowLog.getLogsForTag("ImCore").toString().contains("log on as u3d_imsdk"));
		logout(bridge);
		assertEquals("注销成功", last("onLogoutResp"));
	}

	@Test
	public void queryThirdBindInfoFindsKnownUsersOnly() throws Exception {
		FenberixImBridge bridge = init();
		String known = newId();
		login(bridge, known, "[]");
		bridge.queryThirdBindInfo(known);
		String found = next("onQueryThirdBindInfo", 0);
		assertTrue(found, found.contains("\"result\":0") && found.contains("\"nickname\":\"Player" + known + "\""));
		bridge.queryThirdBindInfo("424242424242");
		String missing = next("onQueryThirdBindInfo", 1);
		assertTrue(missing, missing.contains("\"result\":1") && missing.contains("查找的用户不存在"));
	}
}
