/*
 * Decodes each message the IM core posts and routes it on the main thread. Failures go straight to
 * the listeners. Successes are parsed by code with Gson, some are written to the local DAOs or SDK
 * maps, and most end in notify. Login replies also pass through loggedIn, which switches the
 * per-user database when the account changes. notify is static, so the recording, playback and
 * message tasks report through the same MessageEventSource path.
 */
package com.fenberix.im.sdk.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenberix.im.sdk.lib.constant.LibMessageType;
import com.fenberix.im.sdk.lib.event.MessageEvent;
import com.fenberix.im.sdk.lib.event.MessageEventSource;
import com.fenberix.im.sdk.lib.event.RespInfo;
import com.fenberix.im.sdk.lib.json.OpenInfo;
import com.fenberix.im.sdk.lib.json.OperationAddAffirmInfo;
import com.fenberix.im.sdk.lib.json.OperationAddInfo;
import com.fenberix.im.sdk.lib.json.OperationInfo;
import com.fenberix.im.sdk.lib.json.ThirdBindInfo;
import com.fenberix.im.sdk.lib.json.UserOnLineState;
import com.fenberix.im.sdk.lib.mode.ChannelMessageInfo;
import com.fenberix.im.sdk.lib.mode.DelFriendNotify;
import com.fenberix.im.sdk.lib.mode.FriendAddAffirmNotify;
import com.fenberix.im.sdk.lib.mode.FriendNotify;
import com.fenberix.im.sdk.lib.mode.GameFriendinfo;
import com.fenberix.im.sdk.lib.mode.ImUserInfo;
import com.fenberix.im.sdk.lib.mode.MessageInfo;
import com.fenberix.im.sdk.lib.mode.OSMessageInfo;
import com.fenberix.imsdk.db.ChannelMessgeDao;
import com.fenberix.imsdk.db.DbOpenHelper;
import com.fenberix.imsdk.db.FriendNotifyDao;
import com.fenberix.imsdk.db.OSMessageDao;
import com.fenberix.imsdk.db.UserDao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Receives the IM core's messages (what = LibMessageType code, arg1 = 0 on success, obj = JSON),
 * turns each into the model the bridge reads, keeps what the local store keeps, and notifies the
 * listeners of that code with result 10001 or 20001.
 */
class ImChatHandler extends Handler {

	final FenberixImSdk sdk;
	private final Gson gson = new Gson();

	ImChatHandler(FenberixImSdk sdk) {
		// Bound to the main looper, so every core message is handled on the UI thread whichever
		// thread sent it.
		super(Looper.getMainLooper());
		this.sdk = sdk;
	}

	@Override
	public void handleMessage(Message msg) {
		boolean ok = msg.arg1 == LibMessageType.REQUEST_OK;
		// A null obj becomes an empty string, so failure notices never carry a null body.
		String json = msg.obj == null ? "" : msg.obj.toString();
		if (!ok) {
			// Failures skip parsing and storage and pass the raw text on.
			notify(msg.what, false, json);
			return;
		}
		try {
			switch (msg.what) {
			case LibMessageType.MSG_AUTHRESP:
			case LibMessageType.MSG_UPDATE_LOGIN_USERINFO:
				notify(msg.what, true, loggedIn(gson.fromJson(json, ImUserInfo.class)));
				break;
			// The friend list here, and the openid mapping below, are only stored; no listener is
			// notified for these two codes.
			case LibMessageType.MSG_REURN_FRIENDS_LIST:
				List<GameFriendinfo> friends = gson.fromJson(json, new TypeToken<List<GameFriendinfo>>() {
				}.getType());
				UserDao.getInstance(FenberixImSdk.context).saveContactList(friends);
				break;
			case LibMessageType.MSG_REURN_FRIENDS_USERINFO:
				OpenInfo openInfo = gson.fromJson(json, OpenInfo.class);
				sdk.openidMap.put(openInfo.getO_id(), openInfo.getY_id());
				break;
			case LibMessageType.MSG_REURN_SEND_P2P_MESSAGE:
				MessageInfo sent = gson.fromJson(json, MessageInfo.class);
				// Messages this user sent are stored as already read (1); SaveMessageTask stores
				// the messages it handles as unread (0).
				sent.setReadState(1);
				sdk.saveUserMessage(sent);
				notify(msg.what, true, sent);
				break;
			case LibMessageType.MSG_REURN_RECEIVE_P2P_MESSAGE:
				// Received messages are handed on as raw JSON; no notice is sent from this case.
				sdk.executeSaveMessage(json);
				break;
			case LibMessageType.MSG_REURN_DELETEFRIEND_NOTIFY:
				DelFriendNotify removed = gson.fromJson(json, DelFriendNotify.class);
				UserDao.getInstance(FenberixImSdk.context).deleteContact(removed.getOpenId());
				notify(msg.what, true, removed);
				break;
			case LibMessageType.MSG_REURN_OPER_ADD_BLACKLIST:
			case LibMessageType.MSG_REURN_OPER_DEL_BLACKLIST:
			case LibMessageType.MSG_REURN_OPER_DEL_FRIEND:
				notify(msg.what, true, gson.fromJson(json, OperationInfo.class));
				break;
			case LibMessageType.MSG_REURN_OPER_ADD_FRIEND:
				notify(msg.what, true, gson.fromJson(json, OperationAddInfo.class));
				break;
			case LibMessageType.MSG_REURN_NOTIF_ADD_FRIEND:
				FriendNotify request = gson.fromJson(json, FriendNotify.class);
				FriendNotifyDao.getInstance(FenberixImSdk.context).saveFriendNotify(request);
				// The request is always kept in the notify table; it is also copied to the
				// messages only when the SDK flag asks for it.
				if (sdk.isSavefriendsRequestsToMessage()) {
					sdk.executeAddfindsReqest(json);
				}
				notify(msg.what, true, request);
				break;
			case LibMessageType.MSG_REURN_OPER_ADD_AFFIRM_FRIEND:
				notify(msg.what, true, gson.fromJson(json, OperationAddAffirmInfo.class));
				break;
			case LibMessageType.MSG_REURN_NOFITY_ADD_AFFIRM_FRIEND:
				notify(msg.what, true, gson.fromJson(json, FriendAddAffirmNotify.class));
				break;
			case LibMessageType.MSG_REURN_SEACH_FRIENDS:
			case LibMessageType.MSG_REURN_RECOMMEND_FRIENDS:
				notify(msg.what, true, gson.fromJson(json, new TypeToken<List<GameFriendinfo>>() {
				}.getType()));
				break;
			case LibMessageType.MSG_REURN_NOTIFY_ROOMTEXT:
				// With shielding on, channel text is dropped: it is neither stored nor notified.
				// The push text case below follows the same rule with its own flag.
				if (!sdk.shield_channel_message) {
					ChannelMessageInfo channelMessage = gson.fromJson(json, ChannelMessageInfo.class);
					ChannelMessgeDao.getInstance(FenberixImSdk.context).saveMessage(channelMessage);
					notify(msg.what, true, channelMessage);
				}
				break;
			case LibMessageType.MSG_REURN_NOTIFY_PUSH_ROOMTEXT:
				if (!sdk.shield_osmsg_message) {
					OSMessageInfo osMessage = gson.fromJson(json, OSMessageInfo.class);
					OSMessageDao.getInstance(FenberixImSdk.context).saveOSMessageInfo(osMessage);
					notify(msg.what, true, osMessage);
				}
				break;
			case LibMessageType.MSG_REURN_FRIEND_ONLINE_STATUS:
				notify(msg.what, true, gson.fromJson(json, UserOnLineState.class));
				break;
			case LibMessageType.MSG_REURN_QUERYTHIRDBINDINFO:
				notify(msg.what, true, gson.fromJson(json, ThirdBindInfo.class));
				break;
			default:
				// Codes with no case of their own reach listeners as the unparsed JSON string.
				notify(msg.what, true, json);
				break;
			}
		} catch (Exception e) {
			// Any parse or storage error, such as malformed JSON, becomes a failure notice; a null
			// exception message is sent as the text "null".
			e.printStackTrace();
			notify(msg.what, false, String.valueOf(e.getMessage()));
		}
	}

	/** The logged-in user's data goes to its own database from here on. */
	private ImUserInfo loggedIn(ImUserInfo user) {
		FenberixImSdk.userInfo = user;
		// A null user, which Gson returns for empty input, or a null openId throws here, and
		// handleMessage then reports failure.
		if (!user.getOpenId().equals(FenberixImSdk.login_uid)) {
			FenberixImSdk.login_uid = user.getOpenId();
			// A different account closes the shared database and clears chatDao, so the next
			// SaveMessageTask run creates a fresh ChatMessgeDao.
			DbOpenHelper.getInstance(FenberixImSdk.context).closeDB();
			sdk.chatDao = null;
		}
		return user;
	}

	/**
	 * Static, so callbacks outside this handler report the same way; delivery runs synchronously
	 * on the caller's thread.
	 */
	static void notify(int code, boolean ok, Object body) {
		RespInfo respInfo = new RespInfo();
		respInfo.setResultCode(ok ? LibMessageType.RESP_CODE_SUCCESS : LibMessageType.RESP_CODE_FAILURE);
		respInfo.setResultBody(body);
		try {
			// A listener that throws stops delivery to the listeners after it for this event; the
			// error is only printed.
			MessageEventSource.getSingleton().notifyMessageEvent(new MessageEvent(code, respInfo));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
