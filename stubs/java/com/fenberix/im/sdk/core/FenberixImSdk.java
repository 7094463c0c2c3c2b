/*
 * Stand-in for the IM core (com.fenberix.im.sdk.core.FenberixImSdk), which the app normally loads
 * from a jar at run time, together with the IM server it talks to. The SDK calls it by reflection;
 * it answers by posting to the SDK's Handler: what = the LibMessageType code, arg1 = 0 on success
 * (1 on failure), obj = a JSON string shaped like the SDK's json/mode beans (the jar cannot see the
 * app's classes). The "server" lives in this process, in static state, so several clients and
 * several logins meet: users, friendships, blacklists, pending friend requests, channel members,
 * uploaded files (served over http on localhost) and what waits for users who are not logged in.
 * Ids are the numeric open ids.
 */
package com.fenberix.im.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public call checks the id held in me and changes the shared static maps, mostly under the
 * lock on users. It then posts its answer to its own Handler and passes events for other users
 * through deliver. deliver posts straight to a user's online client, or queues the event until
 * that user next logs in. Messaging and friend calls fail while me is null, so login has to come
 * first. Logging in registers any numeric id by creating a default profile for it.
 */
public class FenberixImSdk {

	private static final String TAG = "ImCore";
	private static final int TEXT = 2, VOICE = 1, VOICE_TEXT = 12, IMAGE = 0;

	/** The server's state, shared by every client in this process. */
	private static final Map<Long, JSONObject> users = new LinkedHashMap<Long, JSONObject>();
	private static final Map<Long, Set<Long>> friends = new HashMap<Long, Set<Long>>();
	private static final Map<Long, Set<Long>> blacklists = new HashMap<Long, Set<Long>>();
	private static final Map<Long, Set<Long>> requestsTo = new HashMap<Long, Set<Long>>();
	private static final Map<Long, List<String>> channels = new HashMap<Long, List<String>>();
	private static final Map<Long, List<Object[]>> waiting = new HashMap<Long, List<Object[]>>();
	private static final Map<Long, FenberixImSdk> online = new HashMap<Long, FenberixImSdk>();
	private static final Map<String, List<JSONObject>> channelHistory = new HashMap<String, List<JSONObject>>();
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static HttpServer fileServer;
	private static long nextId = 1;

	private final Context context;
	private final Handler handler;
	private final BroadcastReceiver networkReceiver;
	private boolean connected;
	private Long me;

	/**
	 * appId and isInit are ignored. connected is read before the receiver is registered, so the
	 * first broadcast posts nothing unless the state has actually changed; each later flip posts 4
	 * for online or 3 for offline.
	 */
	public FenberixImSdk(Context context, Handler handler, String appId, boolean isInit) {
		this.context = context.getApplicationContext();
		this.handler = handler;
		connected = isConnected();
		networkReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				boolean now = isConnected();
				if (now != connected) {
					connected = now;
					post(now ? 4 : 3, true, now ? "online" : "offline");
				}
			}
		};
		this.context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private boolean isConnected() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// ---------------------------------------------------------------- account

	public void autoLogin(String openId, String channelJson) {
		login(openId, channelJson);
	}

	/**
	 * password and loginType are ignored; any numeric open id logs in.
	 */
	public void login(String openId, String password, String loginType, String channelJson) {
		login(openId, channelJson);
	}

	/** profileJson: {uid, nickname, iconUrl, level, vip, ext}; token: the game's login proof. */
	public void binding(String profileJson, String token, String channelJson) {
		try {
			JSONObject profile = new JSONObject(profileJson);
			long id = Long.parseLong(profile.getString("uid"));
			// The token is only checked for being non-empty, and a rejected binding answers under
			// both 1000 and 1001.
			if (token == null || token.length() == 0) {
				post(1000, false, "token is empty");
				post(1001, false, "登录失败：token is empty");
				return;
			}
			synchronized (users) {
				JSONObject user = user(id);
				user.put("nickName", profile.optString("nickname", user.optString("nickName")));
				user.put("iconUrl", profile.optString("iconUrl", user.optString("iconUrl")));
				user.put("userLevel", profile.optString("level", user.optString("userLevel")));
				user.put("vipLevel", profile.optString("vip", user.optString("vipLevel")));
				user.put("ext", profile.optString("ext", ""));
			}
			post(1000, true, "{}");
			login(String.valueOf(id), channelJson);
		} catch (Exception e) {
			post(1000, false, "bad profile: " + e.getMessage());
			post(1001, false, "登录失败：" + e.getMessage());
		}
	}

	private void login(String openId, String channelJson) {
		long id;
		try {
			id = Long.parseLong(openId);
		} catch (NumberFormatException e) {
			post(1001, false, "登录失败：openId 必须是数字");
			return;
		}
		List<Object[]> queued;
		synchronized (users) {
			// Logging in again on the same client drops the old id from online without telling its
			// friends it went offline.
			if (me != null) {
				online.remove(me);
			}
			me = id;
			JSONObject user = user(id);
			List<String> joined = new ArrayList<String>();
			try {
				JSONArray list = new JSONArray(channelJson == null || channelJson.length() == 0 ? "[]" : channelJson);
				for (int i = 0; i < list.length(); i++) {
					joined.add(list.getString(i));
				}
			} catch (JSONException e) {
				Log.w(TAG, "channel list " + channelJson + ": " + e.getMessage());
			}
			channels.put(id, joined);
			online.put(id, this);
			status(id, 1);
			post(1001, true, user.toString());
			post(1002, true, friendList(id));
			queued = waiting.remove(id);
		}
		if (queued != null) {
			for (Object[] message : queued) {
				post((Integer) message[0], true, (String) message[1]);
			}
		}
	}

	public void logout() {
		synchronized (users) {
			if (me != null) {
				status(me, 0);
				online.remove(me);
				me = null;
			}
		}
		post(110, true, "{}");
	}

	public void updateLoginUserInfo() {
		synchronized (users) {
			if (me == null) {
				post(1036, false, "not logged in");
			} else {
				post(1036, true, user(me).toString());
			}
		}
	}

	public void QueryThirdBindInfo(String openId) {
		JSONObject info = new JSONObject();
		synchronized (users) {
			try {
				long id = Long.parseLong(openId);
				JSONObject user = users.get(id);
				if (user != null) {
					info.put("fenberixId", id).put("uId", openId).put("nickname", user.optString("nickName"))
							.put("iconUrl", user.optString("iconUrl")).put("level", user.optString("userLevel"))
							.put("vip", user.optString("vipLevel")).put("ext", user.optString("ext"));
				}
			} catch (Exception e) {
				// an id that is no number belongs to nobody
			}
		}
		post(1039, true, info.toString());
	}

	/**
	 * y_id is simply the open id parsed as a number, so o_id and y_id carry the same value.
	 */
	public void getFenberixId(String openId) {
		try {
			post(1003, true, new JSONObject().put("o_id", openId).put("y_id", Long.parseLong(openId)).toString());
		} catch (Exception e) {
			post(1003, false, "unknown open id " + openId);
		}
	}

	public void queryUserInfoListReq(List<Long> uids) throws JSONException {
		JSONArray list = new JSONArray();
		synchronized (users) {
			for (Long id : uids) {
				JSONObject user = users.get(id);
				if (user != null) {
					list.put(new JSONObject(obj("fenberixId", id, "userId", String.valueOf(id), "nickname", user.optString("nickName"),
							"iconUrl", user.optString("iconUrl"), "level", user.optString("userLevel"), "vip",
							user.optString("vipLevel"))));
				}
			}
		}
		post(1035, true, list.toString());
	}

	/**
	 * Writes no log file; it only logs the requested setting.
	 */
	public void setSdkLog(String logFilePath, boolean writeLog) {
		Log.i(TAG, "log " + (writeLog ? "on" : "off") + " as " + logFilePath);
	}

	public void onDestroy() {
		try {
			context.unregisterReceiver(networkReceiver);
		} catch (IllegalArgumentException e) {
			// not registered
		}
		synchronized (users) {
			if (me != null && online.get(me) == this) {
				online.remove(me);
			}
		}
	}

	// ---------------------------------------------------------------- friends

	public void seachFriends(String key) {
		JSONArray found = new JSONArray();
		synchronized (users) {
			if (me == null) {
				post(1022, false, "not logged in");
				return;
			}
			for (Map.Entry<Long, JSONObject> user : users.entrySet()) {
				long id = user.getKey();
				// Matches a substring of the id or of the nickname, so an empty key lists every
				// user except the caller.
				if (id != me && (String.valueOf(id).contains(key) || user.getValue().optString("nickName").contains(key))) {
					found.put(friendInfo(me, id));
				}
			}
		}
		post(1022, true, found.toString());
	}

	public void getRecommendFriends() {
		JSONArray found = new JSONArray();
		synchronized (users) {
			if (me == null) {
				post(1026, false, "not logged in");
				return;
			}
			for (Long id : users.keySet()) {
				if (!id.equals(me) && !set(friends, me).contains(id) && !set(blacklists, me).contains(id)) {
					found.put(friendInfo(me, id));
				}
			}
		}
		post(1026, true, found.toString());
	}

	public void addFriend(Long uid, String remark) {
		synchronized (users) {
			if (me == null || !users.containsKey(uid) || uid.equals(me)) {
				post(1011, false, "用户不存在");
				return;
			}
			set(requestsTo, uid).add(me);
			JSONObject self = user(me);
			post(1011, true, obj("openid", String.valueOf(uid), "greet", remark));
			deliver(uid, 1016, obj("openId", String.valueOf(me), "nickName", self.optString("nickName"), "iconUrl",
					self.optString("iconUrl"), "greet", remark, "time", System.currentTimeMillis(), "userLevel",
					self.optString("userLevel"), "vipLevel", self.optString("vipLevel")));
		}
	}

	/** confirmStatus 2 agrees; anything else turns the request down. */
	public void addFriendConfirm(Long requester, byte confirmStatus, String remark) {
		synchronized (users) {
			// The pending request is removed whether it is accepted or declined, so a second
			// confirm for it fails.
			if (me == null || !set(requestsTo, me).remove(requester)) {
				post(1018, false, "没有该好友请求");
				return;
			}
			boolean agreed = confirmStatus == 2;
			if (agreed) {
				set(friends, me).add(requester);
				set(friends, requester).add(me);
			}
			JSONObject self = user(me);
			post(1018, true, obj("Operationid", requester, "openid", String.valueOf(requester), "greet", remark,
					"affirm", confirmStatus));
			deliver(requester, 1023, obj("openId", String.valueOf(me), "nickName", self.optString("nickName"),
					"iconUrl", self.optString("iconUrl"), "greet", remark, "affirm", confirmStatus));
			if (agreed) {
				post(1002, true, friendList(me));
				deliver(requester, 1002, friendList(requester));
			}
		}
	}

	public void deleteFriend(Long friendId, byte friendType) {
		synchronized (users) {
			if (me == null || !set(friends, me).remove(friendId)) {
				post(1013, false, "不是好友");
				return;
			}
			set(friends, friendId).remove(me);
			JSONObject self = user(me);
			post(1013, true, obj("openid", String.valueOf(friendId), "Operationid", friendId, "tag", friendType));
			post(1002, true, friendList(me));
			deliver(friendId, 1009, obj("tag", friendType, "openId", String.valueOf(me), "nickName",
					self.optString("nickName"), "iconUrl", self.optString("iconUrl")));
			deliver(friendId, 1002, friendList(friendId));
		}
	}

	public void addBlacklist(Long userId) {
		blacklist(userId, true, 1010);
	}

	public void delBlacklist(Long userId) {
		blacklist(userId, false, 1012);
	}

	private void blacklist(Long userId, boolean add, int code) {
		synchronized (users) {
			if (me == null || !users.containsKey(userId)) {
				post(code, false, "用户不存在");
				return;
			}
			// A block that is already in place, or an unblock that finds nothing, posts failure,
			// but the friend list is still re-sent.
			boolean changed = add ? set(blacklists, me).add(userId) : set(blacklists, me).remove(userId);
			post(code, changed, changed ? obj("openid", String.valueOf(userId), "Operationid", userId, "oper_state", 1)
					: "没有变化");
			post(1002, true, friendList(me));
		}
	}

	// ---------------------------------------------------------------- P2P messages

	public void sendP2PMessage(Long touid, String content, String extend) {
		p2p(touid, TEXT, content, null, null, extend);
	}

	public void sendImageMessage(Long touid, String imageUrl) {
		p2p(touid, IMAGE, imageUrl, null, null, "");
	}

	public void sendViodMessage(Long touid, String fileName, long fileLength, String face) {
		String url = upload(fileName);
		if (url == null) {
			post(1006, false, "语音文件不存在");
		} else {
			p2p(touid, VOICE, url, String.valueOf(fileLength), null, face);
		}
	}

	public void sendVoiceAndTextMessage(Long touid, String fileName, long fileLength, String face,
			String translationText) {
		String url = upload(fileName);
		if (url == null) {
			post(1006, false, "语音文件不存在");
		} else {
			p2p(touid, VOICE_TEXT, url, String.valueOf(fileLength), translationText, face);
		}
	}

	private void p2p(Long to, int type, String body, String duration, String voiceText, String ext) {
		synchronized (users) {
			if (me == null || !users.containsKey(to)) {
				post(1006, false, "发送失败：用户不存在");
				return;
			}
			JSONObject from = user(me);
			JSONObject target = user(to);
			String message = obj("sender_id", String.valueOf(me), "sender_name", from.optString("nickName"),
					"sender_head", from.optString("iconUrl"), "sender_userLv", from.optString("userLevel"),
					"sender_vipLv", from.optString("vipLevel"), "receiver_id", String.valueOf(to), "receiver_name",
					target.optString("nickName"), "receiver_head", target.optString("iconUrl"), "receiver_userLv",
					target.optString("userLevel"), "receiver_vipLv", target.optString("vipLevel"), "message_body", body,
					"message_type", type, "send_time", System.currentTimeMillis(), "voiceDuration", duration,
					"voiceText", voiceText, "ext1", ext);
			post(1006, true, message);
			// If the receiver has blocked the sender, the sender still gets the success answer
			// while nothing is delivered or queued for the receiver.
			if (!set(blacklists, to).contains(me)) {
				deliver(to, 1007, message);
			}
		}
	}

	// ---------------------------------------------------------------- channels

	/** channelId: the channel's 1-based position; channelDesc 1 joins it, otherwise leaves it. */
	public void modifyChannel(int channelId, String channelTitle, int channelDesc) {
		synchronized (users) {
			if (me == null || channelId < 1) {
				post(1034, false, "频道不存在");
				return;
			}
			List<String> joined = channels.get(me);
			// Pads the caller's list with nulls up to the requested position, so joining position
			// 3 with an empty list gives [null, null, title].
			while (joined.size() < channelId) {
				joined.add(null);
			}
			if (channelDesc != 1 && (joined.get(channelId - 1) == null || !joined.get(channelId - 1).equals(channelTitle))) {
				post(1034, false, "没有登录该频道");
				return;
			}
			joined.set(channelId - 1, channelDesc == 1 ? channelTitle : null);
			post(1034, true, obj("channel", channelId, "wildcard", channelDesc == 1 ? channelTitle : ""));
		}
	}

	/** extend: the text (UTF-8); status: the channel's position; pushMessage: the name the game gave. */
	public void sendChannelMessage(Long cid, byte[] msg, byte type, byte[] unused, byte[] extend, byte status,
			String pushMessage) {
		// cid, msg, type and unused are ignored; the text comes only from extend.
		channel(status, pushMessage, TEXT, text(extend), "0", "");
	}

	/** fileLength: the duration; playTime: the channel's position; face: its name; extras: the file path. */
	public void sendChannelViodMessage(Long messageId, String fileName, long fileLength, int playTime, String face,
			byte[] extras) {
		channelVoice(playTime, face, VOICE, text(extras), fileLength, "");
	}

	public void sendChannelVoiceAndTextMessage(Long messageId, String fileName, long fileLength, int playTime,
			String face, byte[] extras, String translationText) {
		channelVoice(playTime, face, VOICE_TEXT, text(extras), fileLength, translationText);
	}

	private void channelVoice(int index, String name, int type, String path, long duration, String text) {
		String url = upload(path);
		if (url == null) {
			post(1061, false, "语音文件不存在");
		} else {
			channel(index, name, type, url, String.valueOf(duration), text);
		}
	}

	/** The message goes to the sender's channel at that position; wildcard rides along unread. */
	private void channel(int index, String wildcard, int type, String body, String duration, String ext) {
		synchronized (users) {
			List<String> joined = me == null ? null : channels.get(me);
			String name = joined != null && index >= 1 && index <= joined.size() ? joined.get(index - 1) : null;
			if (name == null) {
				post(1061, false, "没有登录该频道");
				return;
			}
			JSONObject from = user(me);
			JSONObject message;
			try {
				message = new JSONObject(obj("msgId", nextId++, "sender_id", String.valueOf(me), "sender_name",
						from.optString("nickName"), "sender_head", from.optString("iconUrl"), "sender_userLv",
						from.optString("userLevel"), "sender_vipLv", from.optString("vipLevel"), "message_body", body,
						"message_type", type, "send_time", System.currentTimeMillis(), "voiceDuration", duration,
						"channel", index, "wildcard", name, "ext", ext));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			List<JSONObject> history = channelHistory.get(name);
			if (history == null) {
				history = new ArrayList<JSONObject>();
				channelHistory.put(name, history);
			}
			history.add(message);
			post(1061, true, message.toString());
			for (Map.Entry<Long, FenberixImSdk> client : online.entrySet()) {
				// The sender is online in that channel too, so it receives this 1028 push in
				// addition to its 1061 answer.
				if (channels.get(client.getKey()).contains(name)) {
					client.getValue().post(1028, true, message.toString());
				}
			}
		}
	}

	public void getChatChannelLastHistory(Long sendTime, Long offset, byte backForward, String channelIdList) {
		JSONArray list = new JSONArray();
		synchronized (users) {
			List<JSONObject> history = channelHistory.get(channelIdList);
			if (history != null) {
				// sendTime and backForward are ignored, and channelIdList is used as one channel
				// name. The call returns the last offset messages, oldest first; with 5 stored and
				// offset 3, indices 2 to 4 come back.
				for (int i = Math.max(0, history.size() - offset.intValue()); i < history.size(); i++) {
					list.put(history.get(i));
				}
			}
		}
		post(1060, true, list.toString());
	}

	// ---------------------------------------------------------------- files, questions

	public void uploadVoiceMessage(String filepath, int voiceSeconds) {
		String url = upload(filepath);
		post(1040, url != null, url != null ? url : "上传失败：文件不存在");
	}

	public void uploadPictureWithFileData(String file, int type) {
		String url = upload(file);
		post(1041, url != null, url != null ? url : "上传失败：文件不存在");
	}

	/**
	 * Questions and answers are not stored; only a fresh id is handed back.
	 */
	public void AddQuestion(String content) {
		post(1031, true, obj("result", 0, "msg", "", "questionId", nextId++));
	}

	public void AddAnswer(String content, long questionId) {
		post(1032, true, obj("answer", content, "questionId", questionId, "answerId", nextId++));
	}

	/** Keeps the file's bytes and gives the address it is served at; null when it can't be read. */
	private static String upload(String path) {
		try {
			File file = new File(path);
			// A missing file makes FileInputStream throw and a null path throws, so both end in
			// the catch and return null.
			byte[] data = new byte[(int) file.length()];
			InputStream in = new FileInputStream(file);
			try {
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
			} finally {
				in.close();
			}
			synchronized (files) {
				if (fileServer == null) {
					// Binds to the loopback interface on a free port; the server is created and
					// started once, on the first upload.
					fileServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 10);
					fileServer.createContext("/voice/", new HttpHandler() {
						public void handle(HttpExchange exchange) throws java.io.IOException {
							String name = exchange.getRequestURI().getPath().substring("/voice/".length());
							byte[] body;
							synchronized (files) {
								body = files.get(name);
							}
							exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
							OutputStream out = exchange.getResponseBody();
							if (body != null) {
								out.write(body);
							}
							out.close();
						}
					});
					fileServer.start();
				}
				String name = "v" + (nextId++) + "x" + Long.toHexString(System.nanoTime());
				files.put(name, data);
				return "http://localhost:" + fileServer.getAddress().getPort() + "/voice/" + name;
			}
		} catch (Exception e) {
			Log.w(TAG, "upload " + path + ": " + e);
			return null;
		}
	}

	// ---------------------------------------------------------------- helpers

	private static JSONObject user(long id) {
		JSONObject user = users.get(id);
		if (user == null) {
			try {
				user = new JSONObject().put("openId", String.valueOf(id)).put("nickName", "Player" + id)
						.put("iconUrl", "").put("thirdUserId", String.valueOf(id)).put("thirdUserName", "")
						.put("userLevel", "1").put("vipLevel", "0");
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			users.put(id, user);
		}
		return user;
	}

	/** The user's friends and blacklisted users, as the SDK keeps them. */
	private static String friendList(long id) {
		Set<Long> listed = new HashSet<Long>(set(friends, id));
		listed.addAll(set(blacklists, id));
		JSONArray list = new JSONArray();
		for (Long other : listed) {
			list.put(friendInfo(id, other));
		}
		return list.toString();
	}

	private static JSONObject friendInfo(long viewer, long id) {
		JSONObject user = user(id);
		try {
			return new JSONObject().put("openid", String.valueOf(id)).put("nickName", user.optString("nickName"))
					.put("userid", String.valueOf(id)).put("userName", user.optString("thirdUserName"))
					.put("iconUrl", user.optString("iconUrl")).put("online", online.containsKey(id) ? 1 : 0)
					.put("vipLevel", user.optString("vipLevel")).put("userLevel", user.optString("userLevel"))
					.put("isBlacklist", set(blacklists, viewer).contains(id) ? 1 : 0)
					.put("ext", user.optString("ext"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Set<Long> set(Map<Long, Set<Long>> map, long id) {
		Set<Long> set = map.get(id);
		if (set == null) {
			set = new HashSet<Long>();
			map.put(id, set);
		}
		return set;
	}

	/** Tells id's online friends that id came online (state 1) or went offline (state 0). */
	private static void status(long id, int state) {
		for (Long friend : set(friends, id)) {
			FenberixImSdk client = online.get(friend);
			if (client != null) {
				client.post(1005, true, obj("openId", String.valueOf(id), "state", state));
			}
		}
	}

	/** To the user's client now if it is logged in, else when it next logs in. */
	private static void deliver(long to, int what, String json) {
		FenberixImSdk client = online.get(to);
		if (client != null) {
			client.post(what, true, json);
			return;
		}
		List<Object[]> queue = waiting.get(to);
		if (queue == null) {
			queue = new ArrayList<Object[]>();
			waiting.put(to, queue);
		}
		queue.add(new Object[] { what, json });
	}

	private static String obj(Object... keysAndValues) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) {
				json.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}

	private static String text(byte[] bytes) {
		try {
			return bytes == null ? "" : new String(bytes, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void post(int what, boolean ok, String json) {
		handler.obtainMessage(what, ok ? 0 : 1, 0, json).sendToTarget();
	}
}
