/*
 * A singleton facade over the IM SDK that routes app calls to ImSdkProxy for network work, to DAO
 * singletons for local chat, session, friend and keyword data, and to audio services for AMR
 * recording and playback. Startup runs in a fixed order: getInstance, then init, which registers
 * with EventBus and starts SdkInitializer's update check. The resulting UpdateSuccessEvent builds
 * the proxy and reports RESP_SDK_INITCOMPLETE through MessageEventSource. Until then imSdkManager
 * is null, and most network methods return quietly or return false. The static context, userInfo
 * and voice_path are shared with the DAOs and the background tasks.
 */
package com.fenberix.im.sdk.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenberix.audio.beats.BeatsAudioRecordCompletionListener;
import com.fenberix.audio.beats.BeatsAudioRecorder;
import com.fenberix.im.sdk.lib.config.ImConfig;
import com.fenberix.im.sdk.lib.constant.ImConstants;
import com.fenberix.im.sdk.lib.constant.LibMessageType;
import com.fenberix.im.sdk.lib.event.MessageEvent;
import com.fenberix.im.sdk.lib.event.MessageEventSource;
import com.fenberix.im.sdk.lib.event.RespInfo;
import com.fenberix.im.sdk.lib.logic.ImSdkProxy;
import com.fenberix.im.sdk.lib.logic.SdkInitializer;
import com.fenberix.im.sdk.lib.logic.event.UpdateSuccessEvent;
import com.fenberix.im.sdk.lib.logic.http.FileDownloadThread;
import com.fenberix.im.sdk.lib.logic.listener.OnMessageFilterListener;
import com.fenberix.im.sdk.lib.mode.FriendNotify;
import com.fenberix.im.sdk.lib.mode.GameFriendinfo;
import com.fenberix.im.sdk.lib.mode.ImUserInfo;
import com.fenberix.im.sdk.lib.mode.MessageInfo;
import com.fenberix.im.sdk.lib.mode.OSMessageInfo;
import com.fenberix.im.sdk.lib.mode.SessionInfo;
import com.fenberix.im.sdk.lib.service.VioceService;
import com.fenberix.imsdk.db.ChatMessgeDao;
import com.fenberix.imsdk.db.DbOpenHelper;
import com.fenberix.imsdk.db.FriendNotifyDao;
import com.fenberix.imsdk.db.KeyWordDao;
import com.fenberix.imsdk.db.OSMessageDao;
import com.fenberix.imsdk.db.SessionDao;
import com.fenberix.imsdk.db.UserDao;
import com.fenberix.imsdk.media.voice.AudioAmrFilePlayService;
import com.fenberix.imsdk.media.voice.AudioAmrFileRecordService;
import com.fenberix.imsdk.media.voice.RecordOnCompleteListener;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 描述：IM SDK
 * 
 */
public class FenberixImSdk {

	public static boolean isCloseProgressDialog = false;
	/** The user info. */
	static ImUserInfo userInfo;
	/**
	 * Set by init and handed on to ImConfig, SdkInitializer and the ImSdkProxy constructor, so all
	 * three see the same environment flag.
	 */
	static boolean isVerTest = false;
	/** IMSDK 是否在测试环境中 **/
	public static boolean isDebugMode = false;

	/**
	 * Computed once, when the class loads, from the external storage root. voice_path starts from
	 * it, but only voice_path is used for recording, downloads and cleanup, and setVoiceSave_path
	 * replaces voice_path without touching this value.
	 */
	public final static String path = Environment
			.getExternalStorageDirectory().toString() + "/im_sdk_voice";
	// 本地录音默认文件路径
	public static String voice_path = path + "/" + "voice";
	/** 本地录音默认文件保存时间 */
	public static int voiceSaveTime = 60;

	/**
	 * @category 聊天消息列表
	 */
	public List<MessageInfo> getChatMessageList(String sender_id) {
		// The DAO is created lazily against the static context. logout nulls chatDao, so the next
		// call rebuilds it with whatever context is current at that time.
		if (chatDao == null) {
			chatDao = new ChatMessgeDao(context);
		}
		return chatDao.getUserMessagesList(sender_id);
	}

	/**
	 * @category 最近联系人列表
	 */
	public List<SessionInfo> getSession() {
		// Reads the recent-contact list from the local database only; no network request is made.
		return SessionDao.getInstance(context).selectSessionList();
	}

	/**
	 * 删除最近联系人
	 * 
	 * @param sender_id
	 *            发送人id
	 * @return 是否删除成功
	 */
	public boolean delSession(String sender_id) {
		// Removes the session row for this id locally and returns the DAO's result.
		return SessionDao.getInstance(context).delSessionForUid(sender_id);
	}

	/**
	 * Null until onUpdateSuccessEventMainThread constructs it. Every network method below checks
	 * it first, so calls made before init completes are dropped rather than queued.
	 */
	ImSdkProxy imSdkManager;
	/** The context. */
	public static Context context;
	/** SDK初始化 */
	private SdkInitializer updateVersionLogic;
	public static String login_uid;
	private AudioAmrFileRecordService audioAmrFileRecordService;
	AudioAmrFilePlayService audioAmrFilePlayService;
	/**
	 * Shared by the message read, save and friend-request paths, each of which creates it on
	 * demand.
	 */
	ChatMessgeDao chatDao;
	List<String> keyList = null;
	/** SDK颁发给开发者的ID */
	private String appId;

	/**
	 * 返回频道列表
	 * 
	 * @return List<String> 频道列表
	 */
	public List<String> getChannelList() {
		// Returns the field itself rather than a copy. The login and binding methods replace it
		// with the caller's list, and getChatChannelLastHistory reads it to find channel
		// positions.
		return SaveChannelList;
	}

	/** 当前已绑定频道列表 */
	private List<String> SaveChannelList = new ArrayList<String>();
	/** 是否保存接受到好友请求 **/
	protected boolean savefriendsRequestsToMessage = false;;

	/**
	 * 是否保存接受到好友请求
	 * 
	 * @return
	 */
	public boolean isSavefriendsRequestsToMessage() {
		return savefriendsRequestsToMessage;
	}

	/**
	 * 设置是否保存接受到好友请求
	 * 
	 * @param savefriendsRequestsToMessage
	 *            true 保存 false 不保存
	 */
	public void setSavefriendsRequestsToMessage(
			boolean savefriendsRequestsToMessage) {
		this.savefriendsRequestsToMessage = savefriendsRequestsToMessage;
	}

	/**
	 * 删除好友
	 * 
	 * @param opne_id
	 */
	public void deleteFriend(String opne_id) {

		// Any failure, including a non-numeric open id or an error inside the proxy, is printed
		// and swallowed, so the caller gets no signal.
		try {
			if (null == imSdkManager) {
				return;
			}

			// Open ids are numeric strings here and are sent to the proxy as long values.
			Long yuwanId = Long.parseLong(opne_id);

			imSdkManager.deleteFriend(yuwanId, (byte) 1);// 删除对方
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 屏蔽消息接收
	 */
	boolean shield_channel_message = false;// 默认false 不屏蔽
	boolean shield_osmsg_message = false;// 默认false 不屏蔽
	private boolean isSupportVoiceAndATxt = true;

	public void setShield_channel_message(boolean shield_channel_message) {
		this.shield_channel_message = shield_channel_message;
	}

	public void setShield_osmsg_message(boolean shield_osmsg_message) {
		this.shield_osmsg_message = shield_osmsg_message;
	}

	private Handler myHandler = new KillProcessHandler(FenberixImSdk.this);

	/**
	 * Handed to the ImSdkProxy constructor in onUpdateSuccessEventMainThread, so responses from
	 * the proxy arrive through this handler.
	 */
	private Handler myImChatHandler = new ImChatHandler(this);

	public List<MessageInfo> getUnReadMessage(String sender_id) {
		if (chatDao == null) {
			chatDao = new ChatMessgeDao(context);
		}
		return chatDao.getUserUnreadMessagesList(sender_id);
	}

	public void setMessageReaded(String msgId) {
		if (chatDao == null) {
			chatDao = new ChatMessgeDao(context);
		}
		chatDao.setMessageReaded(msgId);
	}

	/**
	 * 
	 * @param opne_id
	 *            用户的openid
	 * @param message
	 * @return
	 */
	public boolean addFriend(String opne_id, String message) {

		// Returns false only when the proxy is missing or the id is not numeric. For example,
		// "12345" is sent as 12345L and returns true, "abc" returns false, and a null or empty id
		// returns true without sending anything.
		if (null == imSdkManager) {
			return false;
		}
		if (null != opne_id && !opne_id.equals("")) {
			try {
				Long yuwanId = Long.parseLong(opne_id);
				imSdkManager.addFriend(yuwanId, message);
			} catch (NumberFormatException e) {
				return false;
			}
		}

		return true;

	}

	/**
	 * 添加好友 同意
	 * 
	 * @param opne_id
	 * @param message
	 */
	public void addFriendConfirmAgreed(String opne_id, String message) {

		// Accepting sends confirm flag 2, while addFriendConfirmIgnore sends 0. Only the ignore
		// path also deletes the stored friend notification.
		if (null == imSdkManager || opne_id == null) {
			return;
		}
		if (opne_id.equals("")) {
			return;
		}
		try {
			Long yuwanId = Long.parseLong(opne_id);
			imSdkManager.addFriendConfirm(yuwanId, (byte) 2, message);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加好友 忽略
	 * 
	 * @param opne_id
	 * @param message
	 */
	public void addFriendConfirmIgnore(String opne_id, String message) {

		if (null == imSdkManager) {
			return;
		}
		if (opne_id == null || opne_id.equals("")) {
			return;
		}

		Long yuwanId = Long.parseLong(opne_id);

		imSdkManager.addFriendConfirm(yuwanId, (byte) 0, message);
		// The local notification is deleted only after the ignore confirmation has been handed to
		// the proxy.
		FriendNotifyDao.getInstance(context).deleteONeNotify(opne_id);
	}

	/**
	 * 添加消息关键字
	 * 
	 * @param keyList
	 */
	public void addMessageKeyWord(List<String> keyList) {
		// Persists the whole keyword list through KeyWordDao; nothing is kept in memory here.
		KeyWordDao.getInstance(context).saveKeyList(keyList);
	}

	/**
	 * @category 获取好友请求
	 */
	public List<FriendNotify> getFriendNotify() {

		return FriendNotifyDao.getInstance(context).getFriendNotifyList();
	}

	/**
	 * The proxy logs out first, then the database is closed, and any exception from closing is
	 * ignored. Clearing userInfo matters because executeAddfindsReqest dereferences it, so friend
	 * requests handled after logout fail until a user is set again.
	 */
	public void logout() {
		if (null != imSdkManager) {
			imSdkManager.logout();
		}

		try {
			DbOpenHelper.getInstance(context).closeDB();
		} catch (Exception e) {
		}
		if (null != chatDao) {
			chatDao = null;
		}
		if (null != userInfo) {
			userInfo = null;
		}
	}

	/**
	 * 
	 * 自动登陆
	 */
	public void autoLogin(String uid, List<String> channel) {

		// When channel is null, the saved channel list keeps its previous value and an empty
		// string is sent. Otherwise Gson serializes the list as a JSON array, for example
		// ["world","guild"] becomes ["world","guild"] in text form.
		if (null != imSdkManager) {
			String channelJson = "";
			if (channel != null) {
				SaveChannelList = channel;
				try {
					Gson gson = new Gson();
					channelJson = gson.toJson(channel);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			imSdkManager.autoLogin(uid, channelJson);
		}
	}

	/**
	 * 正常登陆
	 */
	public void fenberixLogin(String openId, String password, String loginType,
			List<String> channel) {
		// Prepares channels the same way autoLogin does: the list is saved for getChannelList, and
		// its JSON form goes to the proxy.
		if (null != imSdkManager) {
			String channelJson = "";
			if (channel != null) {
				SaveChannelList = channel;
				try {
					Gson gson = new Gson();
					channelJson = gson.toJson(channel);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			imSdkManager.login(openId, password, loginType, channelJson);
		}
	}

	/**
	 * 
	 * 绑定第三方 账号信息
	 * 
	 * @param bindType
	 * @param accessToken
	 */
	public void Binding(String bindType, String accessToken,
			List<String> channel) {

		// Uses the same channel handling as the login methods before asking the proxy to bind the
		// third-party token.
		if (null != imSdkManager) {
			String channelJson = "";
			if (channel != null) {
				SaveChannelList = channel;
				try {
					Gson gson = new Gson();
					channelJson = gson.toJson(channel);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			imSdkManager.binding(bindType, accessToken, channelJson);
		}
	}

	/**
	 * 
	 * 根据绑定类型 获取绑定的openid 信息
	 * 
	 * @param bindType
	 */
	public void QueryThirdBindInfo(String bindType) {
		if (null != imSdkManager) {
			imSdkManager.queryThirdBindInfo(bindType);
		}
	}

	/**
	 * 
	 * @category 频道切换
	 */
	public void modifyChannelModel(int modifyType, String threeId, boolean add) {

		// A public alias for modifyChannel, which adds the proxy check and the add-flag mapping.
		modifyChannel(modifyType, threeId, add);
	}

	/**
	 * @category 修改频道
	 */
	private void modifyChannel(int channelType, String wildcard, boolean add) {
		if (null == imSdkManager) {
			return;
		}
		// add=true sends 1 and add=false sends 2. Note that loginChannel sends 1 while
		// logoutChannel sends 0, so removing a channel through this path uses a different code
		// from logoutChannel.
		int addtype = 2;
		if (add) {
			addtype = 1;
		}
		imSdkManager.modifyChannel(channelType, wildcard, addtype);

	}

	/**
	 * 
	 * @param uId
	 * @param count
	 *            最多100条
	 * @param channel
	 */
	public void getChatChannelLastHistory(Long uId, int count, String channel) {

		if (null == imSdkManager) {
			return;
		}

		// The channel's position is its 1-based index in the saved channel list, falling back to 1
		// when the channel is absent. For example, with [a, b, c] saved, "c" gives position 3 and
		// "z" gives 1.
		int position = 1;
		List<String> list = getInstance().getChannelList();
		for (int i = 0; i < list.size(); i++) {
			if (channel.equals(list.get(i))) {
				position = i + 1;
				break;
			}
		}
		// The requested count is capped at 100, so 250 becomes 100. Counts of 100 or less pass
		// through unchanged.
		if (count > 100) {
			count = 100;
		}
		imSdkManager.getChatChannelLastHistory(uId, Long.valueOf(count),
				(byte) position, channel);

	}

	/**
	 * @category 修改频道 注册
	 */
	public void loginChannel(int channelType, String wildcard) {
		if (null == imSdkManager) {
			return;
		}
		// Code 1 registers the channel with the server, the same value modifyChannel uses when add
		// is true.
		int addtype = 1;

		imSdkManager.modifyChannel(channelType, wildcard, addtype);

	}

	/**
	 * @category 修改频道 注销
	 */
	public void logoutChannel(int channelType, String wildcard) {
		if (null == imSdkManager) {
			return;
		}
		// Code 0 deregisters the channel.
		int addtype = 0;

		imSdkManager.modifyChannel(channelType, wildcard, addtype);

	}

	/** The listener. */
	OnMessageFilterListener onMessageFilterListener;

	/**
	 * 添加消息关键字监听类
	 * 
	 * @param onMessageFilterListener
	 */
	public void setOnMessageFilterListener(
			OnMessageFilterListener onMessageFilterListener) {
		this.onMessageFilterListener = onMessageFilterListener;
	}

	// ------------------------------------------
	boolean getOpenIdTag = false;
	/**
	 * Maps open ids to numeric ids for fromOpenIdGetFenberixId. A miss there triggers a server
	 * lookup instead of returning a value.
	 */
	Map<String, Long> openidMap = new HashMap<String, Long>();

	/**
	 * 回调函数
	 * 
	 * @param msg
	 */
	private void qureyUserinfoHandler(Message msg) {
		switch (msg.what) {

		default:
			break;
		}
	}

	/**
	 * 
	 * @return 未缓存时返回0，并请求获取yunvaid
	 * 
	 */
	final Long fromOpenIdGetFenberixId(String openId) {
		// Resets the flag on every lookup, before the cache is consulted.
		getOpenIdTag = false;
		// A cache miss sends an asynchronous getFenberixId request and returns 0 at once. Callers
		// must treat 0 as "not known yet", not as an id. A later call returns a real id only once
		// openidMap holds an entry for this openId.
		Long returnValue = openidMap.get(openId);
		if (returnValue == null || returnValue.equals("")) {
			/** 获取yunvaid */
			imSdkManager.getFenberixId(openId);

			returnValue = (long) 0;
		}
		return returnValue;

	}

	/**
	 * 
	 * @category 处理实时文本消息
	 */
	final void executeSaveMessage(final String entityString) {

		// Each call starts its own thread with SaveMessageTask, so several saves can run at once
		// and may finish in any order.
		new Thread(new SaveMessageTask(this, entityString)).start();

	}

	/** The q_question id. */
	private long q_questionId;
	/** The q_answer. */
	private String q_answer;

	/** The q_receiver id. */
	private String q_receiverId;

	/**
	 * Must follow sendQuestionMessage, which stores mquestion, mchannel and mwildcard. If it has
	 * not run, the defaults 1 and "0x001" are used and mquestion is null.
	 */
	void executeSendQuestion(long aq_questionId) {
		if (null != imSdkManager) {

			// For a question "hi" with id 42, the token is "@$#?:hi:42", and a null question gives
			// "@$#?:null:42". The token goes in the argument position that sendChannelTxtMessage
			// uses for the channel, with null content, mchannel as the type byte and mwildcard as
			// extra.
			String channelToken = "@$#?:" + mquestion + ":" + aq_questionId;
			imSdkManager
					.sendChannelMessage(Long.valueOf(0), channelToken, null,
							(byte) 0, (byte) mchannel, mwildcard);
		}
	}

	/**
	 * 
	 * @category 处理添加好友请求
	 */
	final void executeAddfindsReqest(String str) {
		// Parses the pushed JSON into a FriendNotify. userInfo must already be set, because the
		// sender is compared with the logged-in user's open id. A request whose sender is the
		// current user is only logged.
		FriendNotify entity = new Gson().fromJson(str, FriendNotify.class);
		if (!entity.getOpenId().equals(userInfo.getOpenId())) {
			entity.setTime(System.currentTimeMillis());

			// The request is stored as an ordinary chat message of type MSG_ADD_FRIEND_REQUESTS.
			// This lets it appear in the message list and in the recent-contact session of the
			// requester.
			MessageInfo messageInfo = new MessageInfo();
			messageInfo.setReceiver_id(userInfo.getOpenId());
			messageInfo.setReceiver_name(userInfo.getNickName());
			messageInfo.setReceiver_head(userInfo.getIconUrl());
			messageInfo.setSend_time(System.currentTimeMillis());
			messageInfo.setSender_id(entity.getOpenId());
			messageInfo.setSender_name(entity.getNickName());
			messageInfo.setSender_head(entity.getIconUrl());
			messageInfo.setMessage_body(entity.getGreet());
			messageInfo.setMessage_type(ImConstants.MSG_ADD_FRIEND_REQUESTS);
			messageInfo.setSender_userLv(entity.getUserLevel());
			messageInfo.setSender_vipLv(entity.getVipLevel());
			messageInfo.setExt1("0");
			messageInfo.setReadState(0);

			if (chatDao == null) {
				chatDao = new ChatMessgeDao(context);
			}
			// 保存消息
			chatDao.saveMessage(messageInfo);

			// The unread count is read after the save, so the new row can take part in the total
			// stored in the session.
			int count = chatDao.getMessagesUnreadNum(messageInfo
					.getSender_id());

			// The session is keyed by the requester's open id with object type 1, which is the
			// peer-chat value according to saveUserMessage's comment.
			SessionInfo session = new SessionInfo(messageInfo.getMsgId(),
					messageInfo.getSender_id(),
					messageInfo.getSend_time(), /* isP2p */
					1, messageInfo.getMessage_body(), count, /* picFlag */0,
					messageInfo.getMessage_type(),
					messageInfo.getSender_name(),
					messageInfo.getSender_head(), messageInfo
							.getSender_userLv(), messageInfo
							.getSender_vipLv(),
					/* isShield */0);

			// Here the message type is passed as the second argument, whereas saveUserMessage
			// passes a fixed 1.
			SessionDao.getInstance(context).addSessionInfo(
					messageInfo.getSender_id(),
					messageInfo.getMessage_type(), session);

			// The Android Message is never sent to a Handler. It only carries what, arg1 and obj
			// into the RespInfo. Listeners receive the request through the same
			// MSG_REURN_RECEIVE_P2P_MESSAGE event as normal peer messages, and the message type
			// tells the two apart.
			Message message = new Message();
			message.what = LibMessageType.MSG_REURN_RECEIVE_P2P_MESSAGE;
			message.arg1 = LibMessageType.RESP_CODE_SUCCESS;
			message.obj = messageInfo;
			RespInfo respInfo = new RespInfo();
			respInfo.setResultBody(message.obj);
			respInfo.setResultCode(message.arg1);
			MessageEvent messageEvent = new MessageEvent(message.what,
					respInfo);
			try {
				MessageEventSource.getSingleton().notifyMessageEvent(
						messageEvent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			com.github.snowdream.android.a.a.a.a("executeAddfindsReqest is error finds = login id");
		}
	}

	/** 声音录制 完成监听 */
	private RecordOnCompleteListener mRecordOnCompleteListener = new RecordCompleteListener(
			this);

	/**
	 * 
	 * @category 录制AMR音频文件
	 */
	public void startAudioRecord() {

		// Any recording in progress is stopped before a new one starts into voice_path, so a
		// second call replaces the first recording. Nothing happens before init has created the
		// service.
		if (null != audioAmrFileRecordService) {
			audioAmrFileRecordService.stopRecord();
			audioAmrFileRecordService.startRecord(voice_path,
					mRecordOnCompleteListener, 1000, 60000);
		}
	}

	/**
	 * 
	 * @category 停止录制AMR音频文件
	 */
	public void stopAudioRecord() {
		if (null != audioAmrFileRecordService) {
			audioAmrFileRecordService.stopRecord();
		}
	}

	/**
	 * 
	 * @category 播放Amr文件
	 * @param audioPath
	 *            本地录音文件路径
	 */
	public void playAudioWithFilePath(String audioPath) {
		if (audioAmrFilePlayService == null) {
			return;
		}
		// Works as a toggle: if audio is already playing, this call only stops it and does not
		// start the requested file. A second call then plays it.
		if (audioAmrFilePlayService.isPlaying()) {
			audioAmrFilePlayService.stopAudio();
			return;
		}
		/** 本地amr文件 */
		audioAmrFilePlayService.playAudio(audioPath,
				new PlayCompletionListener(this));

	}

	/**
	 * 
	 * @category 播放Amr文件URL
	 * @param url
	 *            地址url
	 * 
	 * 
	 */
	public void playAudioWithUrl(String url) {
		if (audioAmrFilePlayService == null) {
			return;
		}
		// Uses the same toggle rule as playAudioWithFilePath: while playback is active, the call
		// stops it and the URL is not fetched.
		if (audioAmrFilePlayService.isPlaying()) {
			audioAmrFilePlayService.stopAudio();
			return;
		}

		// The file name is everything after the last slash plus ".amr". For example, "a/b/abc123"
		// becomes voice_path + "/abc123.amr". A URL with no slash uses the whole string, because
		// lastIndexOf returns -1 and substring starts at 0.
		String filename = url.substring(url.lastIndexOf("/") + 1, url.length());

		String fileRealname = filename + ".amr";
		String filePath = FenberixImSdk.voice_path + "/" + fileRealname;

		// The download runs on its own thread. VoiceDownloadCallback receives the outcome, so
		// playback, if any, happens there rather than in this method.
		new FileDownloadThread("1", url, filePath,
				new VoiceDownloadCallback(this), 0).start();

	}

	/**
	 * 
	 * @category 设置录音保存路径
	 */
	public void setVoiceSave_path(String path) {
		// Changes the static directory for all later recordings, URL downloads and startup
		// cleanup. Files already written stay where they are, and path is not changed.
		voice_path = path;
	}

	/**
	 * @category 根据openid，查询好友信息
	 */
	public GameFriendinfo queryFrienById(String openId) {
		return UserDao.getInstance(context).queryFrienById(openId);
	}

	/**
	 * @category 好友列表
	 */
	public List<GameFriendinfo> getFrienList() {
		return UserDao.getInstance(context).getFrienList();
	}

	public List<OSMessageInfo> getOSMessageInfoList() {
		return OSMessageDao.getInstance(context).getOSMessageInfoList();
	}

	/**
	 * 保存消息，并更新最近联系人
	 * 
	 * @param messageInfo
	 */
	public void saveUserMessage(MessageInfo messageInfo) {
		// Saves the message, then updates the session keyed by the receiver's id, skipping that
		// update when the receiver is null or equal to the sender. The session's name and avatar
		// come from the receiver fields, while its levels come from the sender fields. The unread
		// count is taken after the save.
		if (chatDao == null) {
			chatDao = new ChatMessgeDao(context);
		}
		chatDao.saveMessage(messageInfo);
		if (messageInfo.getReceiver_id() != null
				&& !messageInfo.getReceiver_id().equals(
						messageInfo.getSender_id())) {
			int count = chatDao.getMessagesUnreadNum(messageInfo
					.getReceiver_id());

			SessionInfo session = new SessionInfo();
			session.setSid(messageInfo.getMsgId());
			session.setObjectId(messageInfo.getReceiver_id());
			session.setLastHandleTime(messageInfo.getSend_time());
			// 0-群聊，1-点聊
			session.setObjectType(1);
			session.setLastMessage(messageInfo.getMessage_body());
			session.setUnReadNum(count);
			session.setPicFlag(0);
			session.setMsgType(messageInfo.getMessage_type());
			session.setName(messageInfo.getReceiver_name());
			session.setHeadUrl(messageInfo.getReceiver_head());
			session.setUserLv(messageInfo.getSender_userLv());
			session.setVipLv(messageInfo.getSender_vipLv());
			session.setIsShield(0);
			SessionDao.getInstance(context).addSessionInfo(
					messageInfo.getReceiver_id(), 1, session);
		}
	}

	/**
	 * 发送问题消息
	 * 
	 * @param q_question
	 * @param channel
	 * @param wildcard
	 */
	void sendQuestionMessage(String q_question, int channel, String wildcard) {
		// Sends the question through the proxy and remembers the channel, wildcard and text for
		// the later executeSendQuestion. Without a proxy, nothing is stored.
		if (null != imSdkManager) {

			imSdkManager.addQuestion(q_question);

			this.mchannel = channel;
			this.mwildcard = wildcard;
			this.mquestion = q_question;
		}
	}

	/** The mquestion. */
	private String mquestion;
	/** The mchannel. */
	private int mchannel = 1;
	/** The mwildcard. */
	private String mwildcard = "0x001";

	/**
	 * 回复一个问题
	 * 
	 * @param q_receiverId
	 * @param q_answer
	 * @param q_questionId
	 */
	void sendAnswer(String q_receiverId, String q_answer, long q_questionId) {
		if (null != imSdkManager) {
			this.q_answer = q_answer;
			this.q_receiverId = q_receiverId;
			this.q_questionId = q_questionId;
			imSdkManager.addAnswer(q_answer, q_questionId);
		}

	}

	/**
	 * 发送一个文字消息
	 * 
	 * @param openId
	 * @param content
	 */
	public void sendP2PMessage(String openId, String content) {
		// Sends with an empty extra string.
		sendP2PMessage(openId, content, "");
	}

	/**
	 * 发送一个包含扩展消息的P2P文字消息
	 * 
	 * @param openId
	 * @param content
	 * @param extra
	 */
	public void sendP2PMessage(String openId, String content, String extra) {
		try {
			if (null == imSdkManager) {
				return;
			}
			// The target open id must be numeric. A parse failure is printed and the message is
			// dropped.
			long senderId = Long.parseLong(openId);
			imSdkManager.sendP2PMessage(senderId, content, extra);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * @category 获取SDK实例
	 */
	private FenberixImSdk() {

	}

	private static FenberixImSdk instance;

	public static FenberixImSdk getInstance() {
		// Created lazily. onDestroy nulls instance, so the next call returns a fresh object that
		// needs init again before anything works.
		if (null == instance) {
			instance = new FenberixImSdk();
		}
		return instance;
	}

	/**
	 * 读取服务配置信息
	 */
	private void readMetaDataFromService(Context context1) {
		try {
			/** 读取通讯服务配置信息 **/
			ComponentName cn = new ComponentName(context1, VioceService.class);
			PackageManager pm = context1.getPackageManager();
			// The returned ServiceInfo is discarded; the call is made only so that a VioceService
			// missing from the manifest throws NameNotFoundException.
			pm.getServiceInfo(cn, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.e("system.err",
					"not found services 配置错误：AndroidManifest.xml 配置文件 缺少配置 services ---> com.fenberix.im.sdk.lib.service.VioceService 请配置后重试！！");
			// Posts what=3 to KillProcessHandler after 3000 ms, alongside the long toast below.
			myHandler.sendEmptyMessageDelayed(3, 3000);
			Toast.makeText(
					context1,
					"AndroidManifest.xml 配置文件 缺少配置 services ---> com.fenberix.im.sdk.lib.service.VioceService 请配置后重试！！",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * SDK 初始化
	 * 
	 * @param context1
	 * 
	 * @param appId
	 *            SDK颁发给开发者的ID
	 */
	public void init(Context context1, String appId, boolean isVerTest) {
		FenberixImSdk.isVerTest = isVerTest;
		ImConfig.getInstance().setVerTest(isVerTest);
		/** 设置log */
		com.github.snowdream.android.a.a.a.a(true);

		com.github.snowdream.android.a.a.a.d("im_sdk");

		com.github.snowdream.android.a.a.a.a(0);

		this.appId = appId;
		// Stored statically because the DAOs and background tasks read FenberixImSdk.context
		// directly.
		context = context1;
		readMetaDataFromService(context);
		// Unregistering first lets init be called more than once, since EventBus throws when an
		// already registered subscriber registers again.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// EventBus 2 matches handlers by this method-name prefix. The MainThread suffix makes
		// onUpdateSuccessEventMainThread run on the main thread.
		EventBus.getDefault().register(this, "onUpdateSuccessEvent");

		updateVersionLogic = SdkInitializer.getInstance();

		updateVersionLogic.init(context, isVerTest);

		// Starts the update check. When it succeeds, an UpdateSuccessEvent drives
		// onUpdateSuccessEventMainThread, which is where the proxy comes into being.
		updateVersionLogic.checkUpdate(appId);

		// Recording and playback calls are no-ops until these services are created here.
		audioAmrFileRecordService = new AudioAmrFileRecordService(context);
		audioAmrFilePlayService = new AudioAmrFilePlayService();

	}

	public void onDestroy() {

		// The proxy is torn down before unregistering and closing the database. The statics
		// context and instance are cleared last, so the steps before them can still use context.
		if (null != imSdkManager) {
			imSdkManager.onDestroy();
		}
		EventBus.getDefault().unregister(this);
		if (updateVersionLogic != null) {
			updateVersionLogic.destroy();
		}

		try {
			DbOpenHelper.getInstance(context).closeDB();
		} catch (Exception e) {

		}

		context = null;
		instance = null;

	}

	/**
	 * 版本更新完成
	 * 
	 * @param updateSuccessEvent
	 */
	public void onUpdateSuccessEventMainThread(
			UpdateSuccessEvent updateSuccessEvent) {
		// The Message is only a carrier for what and arg1; obj stays null, so the result body is
		// always null.
		Message msg = new Message();

		msg.what = LibMessageType.RESP_SDK_INITCOMPLETE;
		try {
			imSdkManager = new ImSdkProxy(context, myImChatHandler, appId,
					isVerTest);

			// Blocks the calling main thread for 500 ms after creating the proxy and before
			// announcing completion.
			SystemClock.sleep(500);
			msg.arg1 = LibMessageType.RESP_CODE_SUCCESS;
			RespInfo respInfo = new RespInfo();
			respInfo.setResultBody(msg.obj);
			respInfo.setResultCode(msg.arg1);
			MessageEvent messageEvent = new MessageEvent(LibMessageType.RESP_SDK_INITCOMPLETE,
					respInfo);
			MessageEventSource.getSingleton().notifyMessageEvent(messageEvent);
			// 每次初始化清理录音文件
			getInstance().clearVoiceFile(voice_path);
		} catch (Exception e1) {
			// Runs for any exception, including one thrown while dispatching the success event. In
			// that case imSdkManager has already been assigned even though failure is reported.
			try {
				com.github.snowdream.android.a.a.a.b("IMSDK 初始化错误 。。。");
				msg.arg1 = LibMessageType.RESP_CODE_FAILURE;
				RespInfo respInfo = new RespInfo();
				respInfo.setResultBody(msg.obj);
				respInfo.setResultCode(msg.arg1);
				MessageEvent messageEvent = new MessageEvent(
						LibMessageType.RESP_SDK_INITCOMPLETE, respInfo);
				MessageEventSource.getSingleton().notifyMessageEvent(
						messageEvent);
				e1.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
				com.github.snowdream.android.a.a.a.b("分发事件 异常 。。。");
			}
		}
	}

	/**
	 * 发送频道文本消息
	 * 
	 * @param channel
	 * @param text
	 *            以UTF-8编码发送
	 * @param type
	 *            消息类型 0x01 ：聊天消息 0x02：其他消息
	 * @param extra
	 */
	public void sendChannelTxtMessage(String channel, String text, int type,
			String extra) {
		if (null != imSdkManager) {
			// Every Java platform supports UTF-8, so content is null only when text is null. A
			// null body is still sent.
			byte[] content = null;
			if (text != null) {
				try {
					content = text.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			imSdkManager.sendChannelMessage(Long.valueOf(0), channel, content,
					(byte) 0, (byte) type, extra);
		}
	}

	/**
	 * 发送频道文本消息
	 * 
	 * @param channel
	 * @param content
	 * @param type
	 *            消息类型 0x01 ：聊天消息 0x02：其他消息
	 * @param extra
	 */
	public void sendChannelTxtMessage(String channel, byte[] content,
			int type, String extra) {
		if (null != imSdkManager) {

			imSdkManager.sendChannelMessage(Long.valueOf(0), channel, content,
					(byte) 0, (byte) type, extra);
		}

	}

	/**
	 * 发送频道语音文本消息
	 * 
	 * @param channelType
	 * @param voiceTime
	 * @param type
	 *            消息类型 0x01 ：聊天消息 0x02：其他消息
	 * @param token
	 * @param text
	 * @param extra
	 */
	public void sendChannelVoiceAndTextMessage(String channelType,
			long voiceTime, int type, String token, String text, String extra) {
		if (null != imSdkManager) {
			try {

				// Encoding and proxy failures are both swallowed here, so the caller never learns
				// whether the send was attempted.
				byte[] content = null;
				if (text != null) {
					try {
						content = text.getBytes("UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				imSdkManager.sendChannelVoiceAndTextMessage(Long.valueOf(0),
						channelType, voiceTime, type, token, content, extra);

			} catch (Exception e) {
			}
		}
	}

	/**
	 * 发送频道语音文本消息
	 * 
	 * @param channelType
	 * @param voiceTime
	 * @param type
	 *            消息类型 0x01 ：聊天消息 0x02：其他消息
	 * @param token
	 * @param content
	 * @param extra
	 */
	public void sendChannelVoiceAndTextMessage(String channelType,
			long voiceTime, int type, String token, byte[] content, String extra) {
		if (null != imSdkManager) {
			try {
				imSdkManager.sendChannelVoiceAndTextMessage(Long.valueOf(0),
						channelType, voiceTime, type, token, content, extra);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 发送频道语音消息
	 * 
	 * @param channelId
	 * @param voiceTime
	 * @param type
	 *            消息类型 0x01 ：聊天消息 0x02：其他消息
	 * @param token
	 * @param msg
	 */
	public void sendChannelVoiceMessage(String channelId, long voiceTime,
			int type, String token, String msg) {
		// The user id is fixed at "0", which becomes 0L. channelId goes into the parameter named
		// text, which sendChannelViodMessage forwards as the proxy's second argument.
		sendChannelViodMessage("0", channelId, voiceTime,
				type, token, msg);
	}

	/**
	 * 
	 * 
	 * @category 发送频道实时语音消息
	 * @param uId
	 * @param text
	 * @param type
	 *            消息类型 0x01 ：聊天消息 0x02：其他消息
	 * @param token
	 * @param voiceTime
	 * @param msg
	 * @return void 返回类型
	 */
	private void sendChannelViodMessage(String uId, String text, long voiceTime,
			int type, String token, String msg) {

		if (null != imSdkManager) {

			try {
				// A non-numeric uId lands in the catch below and nothing is sent.
				Long _uId = Long.parseLong(uId);
				byte[] content = null;
				if (msg != null) {
					content = msg.getBytes("UTF-8");
				}

				imSdkManager.sendChannelViodMessage(_uId, text, voiceTime,
						type, token, content);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public void sendVoiceMessage(String uid, String token, long voicetime) {
		if (null != imSdkManager) {
			try {
				// uid must be numeric. Any failure is swallowed, and an empty extra is sent.
				Long fenberixId = Long.parseLong(uid);
				imSdkManager.sendViodMessage(fenberixId, token, voicetime, "");
			} catch (Exception e) {
			}

		}
	}

	public void sendVoiceMessage(String uid, String token, long voicetime,
			String extra) {
		if (null != imSdkManager) {
			try {
				Long fenberixId = Long.parseLong(uid);
				imSdkManager.sendViodMessage(fenberixId, token, voicetime, extra);
			} catch (Exception e) {
			}

		}
	}

	public void sendVoiceAndTextMessage(String uid, String token,
			long voicetime, String msg) {
		if (null != imSdkManager) {
			try {
				Long fenberixId = Long.parseLong(uid);
				imSdkManager.sendVoiceAndTextMessage(fenberixId, token, voicetime,
						"", msg);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * 发送P2P语音文本消息
	 * 
	 * @param uid
	 * @param token
	 * @param msg
	 * @param voicetime
	 */
	public void sendVoiceAndTextMessage(String uid, String token,
			long voicetime, String msg, String extra) {
		if (null != imSdkManager) {
			try {
				Long fenberixId = Long.parseLong(uid);
				imSdkManager.sendVoiceAndTextMessage(fenberixId, token, voicetime,
						msg, extra);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * @category 停止音频播放
	 */
	public void stopPlayAudio() {
		// Stops only when playback is active, unlike the play methods, which use a call to toggle
		// playback.
		if ((null != audioAmrFilePlayService)
				&& audioAmrFilePlayService.isPlaying()) {

			audioAmrFilePlayService.stopAudio();
		}
	}

	/**
	 * @category 清除音频文件
	 */
	public void clearVoiceFile(String aPath) {
		// VoiceFileCleaner works on the given directory on a new thread, so the call returns
		// before any files are removed.
		new Thread(new VoiceFileCleaner(this, aPath)).start();
	}

	/**
	 * @category 移除好友请求
	 */
	public void delteFriendRequests(int msgId) {
		// Deletes by the numeric notification id, unlike addFriendConfirmIgnore, which deletes by
		// open id. Listeners then get MSG_REURN_NOTIF_ADD_FRIEND with a success code and a null
		// body.
		FriendNotifyDao.getInstance(context).deleteONeNotify(msgId);
		Message message = new Message();
		message.what = LibMessageType.MSG_REURN_NOTIF_ADD_FRIEND;
		message.arg1 = LibMessageType.RESP_CODE_SUCCESS;
		RespInfo respInfo = new RespInfo();
		respInfo.setResultBody(message.obj);
		respInfo.setResultCode(message.arg1);
		MessageEvent messageEvent = new MessageEvent(
				LibMessageType.MSG_REURN_NOTIF_ADD_FRIEND, respInfo);
		try {
			MessageEventSource.getSingleton().notifyMessageEvent(messageEvent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 上传语音文件
	 * 
	 * @category
	 * @param filePath
	 * @param voiceSecond
	 *            录音秒数
	 */
	public void uploadVoiceMessage(String filePath, int voiceSecond) {
		if (null != imSdkManager) {
			try {

				// Hands the file and its length in seconds to the proxy. Exceptions are swallowed
				// and nothing is returned here.
				imSdkManager.uploadVoiceMessage(filePath, voiceSecond);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 上传图片文件
	 * 
	 * @param filePath
	 * @param type
	 */
	private void uploadPictureWithFileData(String filePath, int type) {
		if (null != imSdkManager) {
			try {

				imSdkManager.uploadPictureWithFileData(filePath, type);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 发送图片
	 * 
	 * @param channel
	 * @param picturePath
	 */
	private void sendImageMessage(String channel, String picturePath) {
		// The image send runs in SendImageTask on its own thread.
		new Thread(new SendImageTask(this, channel, picturePath)).start();

	}

	/**
	 * 增加黑名单
	 * 
	 * @category
	 * @param openid
	 */
	public void addBlacklist(String openid) {
		try {
			if (null == imSdkManager) {
				return;
			}
			if (null == openid || openid.equals("")) {
				return;
			}
			// Like the friend methods, the open id must be a numeric string. A bad value is
			// printed and ignored.
			Long yuwanId = Long.parseLong(openid);
			imSdkManager.addBlacklist(yuwanId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @category 黑名单列表
	 */
	public List<GameFriendinfo> getBlacklist() {
		// Read from the local database, so the list reflects only what has already been synced.
		return UserDao.getInstance(context).getBlackList();
	}

	/**
	 * @category 删除黑名单
	 */
	public void delBlacklist(String openid) {
		try {
			if (null == imSdkManager) {
				return;
			}
			if (null == openid || openid.equals("")) {
				return;
			}
			Long yuwanId = Long.parseLong(openid);
			imSdkManager.delBlacklist(yuwanId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public void getRecommendFriends() {
		if (null != imSdkManager) {
			imSdkManager.getRecommendFriends();
		}
	}

	/* 屏蔽关键字 */
	private void filterKeyword(String content) {
		// Keyword filtering runs in FilterKeywordTask on a separate thread for each call.
		new Thread(new FilterKeywordTask(this, content)).start();
	}

	private void queryUserInfoListReq(List<Long> list) {
		if (null != imSdkManager) {

			imSdkManager.queryUserInfoList(list);
		}
	}

	/**
	 * @category 搜索陌生人
	 */
	public void seachFriends(String openId) {
		if (null != imSdkManager) {
			imSdkManager.searchFriends(openId);
		}
	}

	/**
	 * 产生请求
	 */
	public void updateLoginUserInfo() {
		if (null != imSdkManager) {
			imSdkManager.updateLoginUserInfo();
		}

	}

	// 是否正在播放
	public boolean isPlaying() {
		if (null != audioAmrFilePlayService) {
			return audioAmrFilePlayService.isPlaying();
		}
		return false;

	}

	public void setSdkLog(String tag, boolean islog) {
		// The tag and flag reach the proxy only after init has completed. Before that, nothing is
		// forwarded.
		if (null != imSdkManager) {
			com.github.snowdream.android.a.a.a.d(tag);
			com.github.snowdream.android.a.a.a.a(islog);
			imSdkManager.setSdkLog(tag, islog);
		} else {
			com.github.snowdream.android.a.a.a.b("sdk", "not init ");
		}

	}

	/****************
	 * 变声录音
	 ************************/

	private BeatsAudioRecorder soundTouchClient = new BeatsAudioRecorder();
	/**
	 * One listener is shared by every recording; both start methods attach it before starting.
	 */
	BeatsAudioRecordCompletionListener soundTouchClientOnBeatsAudioRecordCompletionListener = new BeatsRecordListener(
			this);

	public void stopBeatsAudioRecord() {
		if (soundTouchClient != null)
			soundTouchClient.stopRecord();
	}

	public void startBeatsAudioRecord(int dukeType) {
		if (soundTouchClient != null) {
			soundTouchClient
					.setOnBeatsAudioRecordCompletionListener(soundTouchClientOnBeatsAudioRecordCompletionListener);

			// A random UUID in upper case with its dashes removed gives 32 hex characters, so each
			// recording gets a new file under voice_path.
			String fileId = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "").trim();
			String fileName = fileId + ".amr";
			String amrFilePath = FenberixImSdk.voice_path + "/" + fileName;
			soundTouchClient.startRecord(dukeType, amrFilePath);
		}
	}

	public void startBeatsAudioRecord() {
		if (soundTouchClient != null) {
			soundTouchClient
					.setOnBeatsAudioRecordCompletionListener(soundTouchClientOnBeatsAudioRecordCompletionListener);

			String fileId = UUID.randomUUID().toString().toUpperCase()
					.replaceAll("-", "").trim();
			String fileName = fileId + ".amr";
			String amrFilePath = FenberixImSdk.voice_path + "/" + fileName;
			// The overload without a type records with type 0.
			soundTouchClient.startRecord(0, amrFilePath);
		}
	}

}
