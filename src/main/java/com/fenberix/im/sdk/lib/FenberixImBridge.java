/*
 * Connects a Unity game to the IM SDK: Unity calls public methods on the shared instance, and most
 * of them forward straight to FenberixImSdk.getInstance(), while recording, recognition, logout
 * and release requests are queued as numbered messages on a Handler. Results flow the other way:
 * init subscribes this object to a list of LibMessageType codes on MessageEventSource, and
 * handleMessageEvent turns each event into a UnitySendMessage call, mostly with a Gson-serialized
 * body. Every reply is addressed to the receiver name stored by SDKInit, so SDKInit must run
 * before anything else. Shared state includes the profile parsed at binding login, which is merged
 * into the login reply, and two flags that pair channel login and logout requests with the single
 * channel-mode reply.
 */
package com.fenberix.im.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.github.snowdream.android.a.a.a;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.fenberix.audio.beats.BeatsAudioRecorder;
import com.fenberix.im.sdk.lib.constant.LibMessageType;
import com.fenberix.im.sdk.lib.event.MessageEvent;
import com.fenberix.im.sdk.lib.event.MessageEventListener;
import com.fenberix.im.sdk.lib.event.MessageEventSource;
import com.fenberix.im.sdk.lib.event.RespInfo;
import com.fenberix.im.sdk.lib.json.BaseChannel;
import com.fenberix.im.sdk.lib.json.MyHander;
import com.fenberix.im.sdk.lib.json.OperationAddAffirmInfo;
import com.fenberix.im.sdk.lib.json.OperationAddInfo;
import com.fenberix.im.sdk.lib.json.OperationInfo;
import com.fenberix.im.sdk.lib.json.ThirdBindInfo;
import com.fenberix.im.sdk.lib.json.UserOnLineState;
import com.fenberix.im.sdk.lib.logic.http.FileDownloadThread;
import com.fenberix.im.sdk.lib.logic.model.UploadVoiceMsgResp;
import com.fenberix.im.sdk.lib.mode.ChannelMessageInfo;
import com.fenberix.im.sdk.lib.mode.CpTtInfo;
import com.fenberix.im.sdk.lib.mode.DelFriendNotify;
import com.fenberix.im.sdk.lib.mode.FriendAddAffirmNotify;
import com.fenberix.im.sdk.lib.mode.FriendNotify;
import com.fenberix.im.sdk.lib.mode.GameFriendinfo;
import com.fenberix.im.sdk.lib.mode.ImUserInfo;
import com.fenberix.im.sdk.lib.mode.MessageInfo;
import com.fenberix.im.sdk.lib.mode.OSMessageInfo;
import com.fenberix.im.sdk.lib.mode.SessionInfo;
import com.fenberix.im.sdk.lib.recognition.OnVoiceStatusChangeListener;
import com.fenberix.im.sdk.lib.recognition.RecognitionVoiceManager;
import com.fenberix.im.sdk.lib.utils.FileUtil;
import com.fenberix.imsdk.media.voice.AudioAmrFilePlayService;
import com.fenberix.imsdk.media.voice.AudioAmrFileRecordService;
import com.fenberix.imsdk.media.voice.RecordOnCompleteListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Class Name: FenberixImBridge
 * Description: 供 Unity 调用的统一接口，并把 SDK 事件回调给 Unity.
 */
public class FenberixImBridge implements MessageEventListener {


	/**
	 * 本地保存语音文件路径
	 */
	public static String voice_path = Environment.getExternalStorageDirectory()
			.toString() + "/im_sdk_voice/voice";
	
	/**
	 * Receiver object name used by every UnitySendMessage call in this class; it stays null until
	 * SDKInit sets it.
	 */
	String UnityRespProjectName;// Unity回调时的接受类名
	/**
	 * init hands appId and isTest to FenberixImSdk.init, so they take effect only if SDKInit set
	 * them before init runs.
	 */
	private String appId;
	private boolean isTest = false;
	/**
	 * Set by loginChannel and logoutChannel, and cleared only when an
	 * MSG_REURN_MODIFY_CHANNEL_MODE event arrives. Both requests share that one reply code, so
	 * these flags decide which Unity callback fires. If both flags are set, both callbacks receive
	 * the same result.
	 */
	private boolean loginChannel = false;
	private boolean logoutChannel = false;
	
	
	/**
	 * Created in the constructor and configured by setupVoiceRecognition with the listener that is
	 * built on the main thread.
	 */
	RecognitionVoiceManager mRecognitionVoiceManager;	
	/**
	 * The same listener instance is passed to every startRecord call made by startAudioRecord.
	 */
	private RecordOnCompleteListener mRecordOnCompleteListener;
	
	/**
	 * 音频文件录制类
	 */
	AudioAmrFileRecordService audioAmrFileRecordService ;
	/**
	 * 儿歌 音频录制类
	 */
	BeatsAudioRecorder soundTouchClient ;
	/**
	 * Created in init, like the record service; the play and stop methods check it for null, so
	 * they do nothing before init has run.
	 */
	AudioAmrFilePlayService audioAmrFilePlayService;
	/**
	 * 录音阀值设置
	 */
	private int record_minseconds = 1000;
	/**
	 * Both bounds are passed unchanged to every startRecord call. setRecordTimeRules replaces them
	 * without checking them.
	 */
	private int record_maxseconds = 60000;
	
	
	/**
	 * Shared instance, built on the first getInstance call and then reused.
	 */
	private static FenberixImBridge fenberixImBridge;
	/**
	 * Target for the numbered requests. SDKInit, logout, the recognition methods and
	 * releaseInstance use it without a null check, so they rely on the constructor having created
	 * it.
	 */
	private Handler myHandler;
	/**
	 * Null until the MyHander event has been delivered on the main thread; setupVoiceRecognition
	 * passes whatever value it holds at the time of the call.
	 */
	private OnVoiceStatusChangeListener onVoiceStatusChangeListener;
	/**
	 * Cached on the first getActivity call from UnityPlayer.currentActivity and never refreshed
	 * after that.
	 */
	private Activity activity;
	/**
	 * Profile parsed from bindingLogin's first argument. It is merged into the login-success reply
	 * and cleared by logout.
	 */
	private CpTtInfo ttInfo;
	
	/**
	 * Unregisters before registering so the instance never holds two EventBus subscriptions. With
	 * greenrobot EventBus, registering an already registered subscriber fails. The
	 * "onHandlerEvent" prefix routes MyHander events to onHandlerEventMainThread, which the
	 * MainThread suffix runs on the main thread.
	 */
	public FenberixImBridge() {
		mRecognitionVoiceManager = new RecognitionVoiceManager();
		mRecordOnCompleteListener = new RecordCompleteHandler(this);
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		EventBus.getDefault().register(this,
				"onHandlerEvent");
		// Made here, on the main looper, so that a call right after getInstance can use it.
		myHandler = new MessageHandler(this);
		// Posted after register so this instance receives it. The voice listener is then built on
		// the main thread rather than the Unity calling thread.
		EventBus.getDefault().post(new MyHander());
	}
	/**
	 * Reads UnityPlayer.currentActivity only while the cache is empty, so later calls return the
	 * first activity seen.
	 */
	private Activity getActivity() {
		if(activity==null){
			activity = UnityPlayer.currentActivity;
		}
		return activity;
	}
	
	
	/**
	 * 在主线程创建 Handler 和语音识别监听
	 * 通过EventBus解决刷新UI 
	 * @param event
	 */
    public void onHandlerEventMainThread(MyHander event) {

		// Runs on the main thread whatever thread posted the event, because EventBus chooses the
		// thread from the MainThread suffix of the method name.
		onVoiceStatusChangeListener = new VoiceStatusListener(this);
    	
	}
	
	
	/**
	 * Lazily builds the instance, which in turn registers it with EventBus and creates its
	 * handler.
	 */
	public static FenberixImBridge getInstance(){
		if(fenberixImBridge== null){
			fenberixImBridge = new FenberixImBridge();
		}
		return fenberixImBridge;
	}

	
	/**
	 * 功        能:注册事件 初始化SDK
	 */
	final void init(){
		// Both voice services are built here, not in the constructor, so startAudioRecord and the
		// play methods do nothing until init has run.
		audioAmrFileRecordService = new AudioAmrFileRecordService(this.getActivity());
		audioAmrFilePlayService = new AudioAmrFilePlayService();
		//====Event===============================================================
		MessageEventSource.getSingleton().addLinstener(LibMessageType.RESP_SDK_INITCOMPLETE, this);
		
		
		//====账号相关===============================================================
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_AUTHRESP, this);
		// A subscribed code reaches Unity only if handleMessageEvent has a case for it.
		// MSG_REURN_BLACKLIST and BINDING_RESP have none, so they fall to default and send
		// nothing.
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_SEND_P2P_MESSAGE, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_BLACKLIST, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_RECEIVE_P2P_MESSAGE, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_NOTIFY_ROOMTEXT, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_UPDATE_LOGIN_USERINFO, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_OPER_ADD_FRIEND, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_OPER_DEL_FRIEND, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_OPER_ADD_AFFIRM_FRIEND, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_SEACH_FRIENDS, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_RECOMMEND_FRIENDS, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_NOFITY_ADD_AFFIRM_FRIEND, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_DELETEFRIEND_NOTIFY, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_OPER_ADD_BLACKLIST, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_OPER_DEL_BLACKLIST, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_NOTIFY_PUSH_ROOMTEXT, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.BINDING_RESP, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_QUERYTHIRDBINDINFO, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_FRIEND_ONLINE_STATUS, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_NOTIF_ADD_FRIEND, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_OFFLINE, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.NOTIFY_NETWORK_OFF_LINE, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.NOTIFY_NETWORK_ON_LINE, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_MODIFY_CHANNEL_MODE, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_UPLOAD_FILE, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_SEND_CHNANNEL_MESSAGE, this);
		MessageEventSource.getSingleton().addLinstener(LibMessageType.MSG_REURN_IMCHAT_MESSAGE_PUSH, this);
		
		//初始化YunvaImSdk
		FenberixImSdk.getInstance().init(this.getActivity(), appId,isTest);
		// The beats recorder is created after the SDK init call, so it exists only once init has
		// finished.
		soundTouchClient = new BeatsAudioRecorder();
	}
	
    /**
     * Returns false both for a null context and when there is no active network; otherwise it
     * reports whether the active network is available.
     */
    public static boolean isNetWorkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

	/**
	 * sdk 初始化.
	 * @param appId 应用 ID
	 * @param isTest 是否测试环境
	 * @param ProjectName Unity回调时的接受类名
	 */
	public void SDKInit(String appId, boolean isTest, String ProjectName){
		// The receiver name and SDK parameters are stored before message 100 is queued, so the
		// handler sees them when it processes that message.
		this.UnityRespProjectName = ProjectName;
		a.c("test", "初始化sdk..... UnityRespProjectName="+UnityRespProjectName);
		this.appId = appId;
		this.isTest = isTest;
		// Queued rather than done on the Unity calling thread; the handler processes it later on
		// its own looper.
		myHandler.sendEmptyMessage(100);

		
	}

	/**
	 * 输出SDK日志接口.
	 */
	public void openTestLog() {
		FenberixImSdk.getInstance().setSdkLog("u3d_imsdk", true);
	}

	/**
	 * 设置音频的保存时长, 小于 1 时不生效
	 * @param voiceSaveTime 音频的保存时长
	 */
	public void setVoiceFileSaveTime(int voiceSaveTime){
		// Values below 1 are ignored. For example, 0 leaves the previous setting in place. The
		// field is static, so the setting is shared by every user of FenberixImSdk.
		if(voiceSaveTime >=1)
			FenberixImSdk.voiceSaveTime = voiceSaveTime;
	}
	/**
	 * 设置音频文件路径.
	 * @param path 音频路径.
	 */
	public void setAudioRecordFilePath(String path){
		FenberixImSdk.getInstance().setVoiceSave_path(path);
	}
	
	/**
	 * 用户登录.
	 * @param openId OpenID事三方游戏的一个openId 用于识别每个玩家的唯一ID值
	 * @param channelsJson 频道列表 JSON格式数据. 不能为空(例：[{"channel":"组队"},{"channel":"川东"},{"channel":"十七街"}])
	 */
	public void autoLogin(String openId , String channelsJson){
		// The list is raw, and its element type comes from StringListTypeToken. A parse exception
		// falls back to an empty list. An empty or null channelsJson makes Gson return null rather
		// than throw, so null is what reaches autoLogin.
		List list = new ArrayList();
		try {
			Gson gson = new Gson();
			list = gson.fromJson(channelsJson, new StringListTypeToken(FenberixImBridge.this).getType());
		} catch (Exception e) {
			// 解析失败时使用空的频道列表登录
			list = new ArrayList();
		}
		FenberixImSdk.getInstance().autoLogin(openId,list);
	}
	/**
	 * 登陆绑定.
	 * @param openId 第三方用户信息 JSON格式数据. { "iconUrl": 必要参数，用户头像地址, "level": 用户等级, "vip": vip等级}
	 * @param token 登录凭证
	 * @param channelsJson 频道列表 JSON格式数据.
	 */
	public void bindingLogin(String openId,String token, String channelsJson){
        // The first argument is profile JSON, not a plain id. It is parsed into ttInfo for the
        // later login reply, and the whole string is still passed to Binding as the openId.
        Gson gson = new Gson();
		List<String> list = new ArrayList<String>();
		// Failures while reading the profile or the channel list, or inside Binding, are reported
		// to Unity as onLoginFailResp.
		try {
			// ttInfo is assigned before the channels are parsed, so a channel error still leaves
			// the new profile in place for a later login reply.
			ttInfo = gson.fromJson(openId, CpTtInfo.class);
			// Each element is read as a BaseChannel and only its channel field is kept. For
			// example, [{"channel":"A"},{"channel":"B"}] becomes ["A","B"]. A null or empty
			// channelsJson yields a null list, so the loop throws and the catch reports a failure.
			List<BaseChannel> channelsStr = gson.fromJson(channelsJson, new ChannelListTypeToken(FenberixImBridge.this).getType());
			for (BaseChannel channelJson : channelsStr) {
				list.add(channelJson.channel);
			}
			FenberixImSdk.getInstance().Binding(openId,token,list);
		} catch (Exception e) {
			e.printStackTrace();
			// The same text is sent whatever step failed, including a failure in profile parsing
			// or inside Binding.
			UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLoginFailResp", "登陆失败：channel 格式不对，请传入正确的 channel json 格式字符串.");
		}
	}

	/**
	 * 用户注销.
	 */
	public void logout(){
		// The logout itself is queued, but ttInfo is cleared at once on the calling thread, so any
		// login reply arriving afterwards carries no merged profile.
		myHandler.sendEmptyMessage(101);
        ttInfo = null;
	}
	
	/**
	 * 上传语音文件.
	 * @param file 语音文件.
	 * @param voiceTime 语音时长
	 */
	public void uploadVoiceMessage(String file, int voiceTime) {
		FenberixImSdk.getInstance().uploadVoiceMessage(file,voiceTime);
	}
	
	/**
	 * 查询好友请求
	 * @param keyword 搜索内容 
	 * @param page  页面 
	 * @param count 返回的数量
	 */
	public void searchFriendRequest(String keyword , int page ,int count){
		FenberixImSdk.getInstance().seachFriends(keyword);
	}
	/**
	 * 查询推荐的好友列表
	 * @param page 页数
	 * @param count 数量
	 */
	public void queryRecomandFriendRequest(int page , int count){
		FenberixImSdk.getInstance().getRecommendFriends();
	}
	
	/**
	 * 添加好友
	 * @param openId 要添加的好友的OpenID
	 * @param request 要添加请求
	 */
	public void addFriend(String openId , String request){
		FenberixImSdk.getInstance().addFriend(openId,request);
	}
	/**
	 * 确认好友请求
	 * @param openId 好友的openid
	 */
	public void acceptFriendRequest(String openId){
		// Acceptance always sends an empty text to the SDK.
		FenberixImSdk.getInstance().addFriendConfirmAgreed(openId, "");
	}
	/**
	 * 拒绝好友请求
	 * @param openId 好友的openid
	 * @param rejectText 拒绝内容
	 */
	public void rejectFriendRequest(String openId,String  rejectText){
		FenberixImSdk.getInstance().addFriendConfirmIgnore(openId, rejectText);
	}
	
	
	/**
	 * 添加到黑名单
	 * @param openId 要添加到黑名单的好友的OpenID
	 */
	public void addBlacklist(String openId){
		FenberixImSdk.getInstance().addBlacklist(openId);
	}
	
	/**
	 * 从黑名单删除
	 * @param openId 要从黑名单删除的好友的OpenID
	 */
	public void deleteBlacklist(String openId){
		FenberixImSdk.getInstance().delBlacklist(openId);
	}
	/**
	 * 删除指定人
	 * @param openId 被删除好友的openid
	 */
	public void deleteFriend(String openId){
		FenberixImSdk.getInstance().deleteFriend(openId);
	}
	
	/**
	 * 查询第三方绑定信息
	 * @param openId 被查询的第三方openid
	 */
	public void queryThirdBindInfo(String openId){
		FenberixImSdk.getInstance().QueryThirdBindInfo(openId);
	}
	
	/**
	 * 发送P2P聊条天消息,返回 onP2PChatSendMsgResp
	 * @param openId 目标用户openid
	 * @param message 消息内容
	 */
	public void sendP2PTextMessage(String openId,String message){
		FenberixImSdk.getInstance().sendP2PMessage(openId, message);
	}
	
	/**
	 * 发送P2P聊条天消息,返回 onP2PChatSendMsgResp
	 * @param openId 目标用户openid
	 * @param message 消息内容
	 * @param extend 消息扩展字段
	 */
	public void sendP2PTextMessage(String openId,String message ,String extend){
		FenberixImSdk.getInstance().sendP2PMessage(openId, message, extend);
	}
	
	/**
	 * 发送P2P语音聊天消息
	 * @param openId 目标用户openid
	 * @param path 文件 本地路径
	 * @param voiceTime 语音时长
	 */
	public void sendP2PVoiceMessage(String openId , String path , int voiceTime){
		FenberixImSdk.getInstance().sendVoiceMessage(openId, path, voiceTime);
	}
	
	/**
	 * 发送P2P语音聊天消息
	 * @param openId 目标用户openid
	 * @param path 文件 本地路径
	 * @param voiceTime 语音时长
	 * @param extend 消息扩展字段
	 */
	public void sendP2PVoiceMessage(String openId , String path , int voiceTime,String extend){
		FenberixImSdk.getInstance().sendVoiceMessage(openId, path, voiceTime, extend);
	}
	/**
	 * 发送P2P语音语音文本消息
	 * @param openId 目标用户openid
	 * @param path 文件 本地路径
	 * @param voiceTime 语音时长
	 * @param extend 消息扩展字段
	 * @param textMsg 文本消息
	 */
	public void sendP2PVoiceTextRecognizeMessage(String openId , String path , int voiceTime,String extend,String textMsg){
		FenberixImSdk.getInstance().sendVoiceAndTextMessage(openId, path, voiceTime, extend, textMsg);
	}
	
	/**
	 * 发送P2P语音语音文本消息
	 * @param openId 目标用户openid
	 * @param path 文件 本地路径
	 * @param voiceTime 语音时长
	 * @param textMsg 文本消息
	 */
	public void sendP2PVoiceTextRecognizeMessage(String openId , String path , int voiceTime,String textMsg){
		FenberixImSdk.getInstance().sendVoiceAndTextMessage(openId, path, voiceTime, textMsg);
	}
	
	/**
	 * 登陆频道,返回 onLoginChannelResp
	 * @param index 频道编号
	 * @param channel 频道名称
	 */
	public void loginChannel(int index , String channel){
		// Set before the request is sent, so the MODIFY_CHANNEL_MODE reply is reported as
		// onLoginChannelResp.
		loginChannel = true;
		//刷新缓存里的频道 后面会用到
		List<String> channelList = FenberixImSdk.getInstance().getChannelList();
		// index is 1-based: index 2 replaces element 1. An index of 0 or one beyond the list size
		// changes nothing. The list returned by getChannelList is modified in place.
		for(int i=0;i<channelList.size();i++){
			if(i+1 == index){
				channelList.set(i, channel);
			}
		}
		FenberixImSdk.getInstance().loginChannel(index, channel);
	}
	/**
	 * 登出频道,返回 onLogoutChannelResp
	 * @param index 频道编号
	 * @param channel 频道名称
	 */
	public void logoutChannel(int index , String channel){
		// Set before the request so the shared channel-mode reply is reported as
		// onLogoutChannelResp.
		logoutChannel = true;
		FenberixImSdk.getInstance().logoutChannel(index, channel);
	}
	
	/**
	 * 在频道发送文字消息
	 * @param openId 预留参数
	 * @param channel 消息发送频道
	 * @param message 消息内容
	 */
	public void sendWorldTextMessage(String openId , String channel , String message){

		try{
		// The channel index is looked up by name in the cached list, not taken from the caller.
		List<String> channelList = FenberixImSdk.getInstance().getChannelList();
		int index = 1;
		// The index is 1-based and the last match wins; an unknown channel keeps index 1. For
		// example, with [A,B,C] the channel C gives 3. A null channel throws here, and the catch
		// prints it, so nothing is sent and Unity gets no callback.
		for(int i=0;i<channelList.size();i++){
			if(channel.equals(channelList.get(i))){
				index = i+1;
			}
		}
		
		FenberixImSdk.getInstance().sendChannelTxtMessage(openId,message, index, channel);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 在频道发送语音消息
	 * @param openId 预留参数
	 * @param voiceTime 语音时长
	 * @param channel 消息发送频道
	 * @param path 语音文件路径
	 */
	public void sendWorldVoiceMessage(String openId, int voiceTime,String channel,String path){
		try{
			int index = 1;
			// Uses the same 1-based lookup as sendWorldTextMessage, with 1 kept when the name is
			// not found.
			List<String> channelList = FenberixImSdk.getInstance().getChannelList();
			for(int i=0;i<channelList.size();i++){
				if(channel.equals(channelList.get(i))){
					index = i+1;
				}
			}
			// The int index is narrowed to a byte, so an index above 127 wraps; for example, 128
			// becomes -128.
			FenberixImSdk.getInstance().sendChannelVoiceMessage(openId, voiceTime, (byte)index, channel, path);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	
	
	/**
	 * 在频道发送语音和文字消息
	 * @param openId 预留参数
	 * @param voiceTime 语音时长
	 * @param channel 消息发送频道
	 * @param path 语音文件路径
	 * @param msg 文字消息
	 */
	public void sendWorldVoiceTextRecognizeMessage(String openId,int voiceTime,String channel,String path,String msg){

		// Same lookup, but without a try block, so a null channel throws back to the Unity caller.
		int index = 1;
		List<String> channelList = FenberixImSdk.getInstance().getChannelList();
		for(int i=0;i<channelList.size();i++){
			if(channel.equals(channelList.get(i))){
				index = i+1;
			}
		}
		FenberixImSdk.getInstance().sendChannelVoiceAndTextMessage(openId, voiceTime, index, channel, path, msg);
	}
	
	
	
	
	/**
	 * 获取好友列表.  返回 getFriendListResp
	 */
	public void getFriendList(){
		// Answered synchronously: the cached list is serialized and sent to Unity on the calling
		// thread. The same pattern is used by the list getters below.
		List<GameFriendinfo> list = FenberixImSdk.getInstance().getFrienList();
		String json = new Gson().toJson(list);
		UnityPlayer.UnitySendMessage(UnityRespProjectName, "getFriendListResp", json);
	}
	
	/**
	 * 获取黑名单.  返回 getBlacklistResp
	 */
	public void getBlacklist(){
		List<GameFriendinfo> list = FenberixImSdk.getInstance().getBlacklist();
		String json = new Gson().toJson(list);
		UnityPlayer.UnitySendMessage(UnityRespProjectName, "getBlacklistResp", json);
	}
	
	/**
	 * 获取会话列表.  返回 getSessionListResp
	 */
	public void getSessionList()
	{
		List<SessionInfo> list = FenberixImSdk.getInstance().getSession();
		String json = new Gson().toJson(list);
		UnityPlayer.UnitySendMessage(UnityRespProjectName, "getSessionListResp", json);
	}


	/**
	 * 获取好友申请通知列表.  返回 getAffirmListResp
	 */
	public void getAffirmList()
	{
		List<FriendNotify> list = FenberixImSdk.getInstance().getFriendNotify();
		String json = new Gson().toJson(list);
		UnityPlayer.UnitySendMessage(UnityRespProjectName, "getAffirmListResp", json);
	}
	
	
	/**
	 * 获取某个好友会话聊天记录. 返回 onGetChatMessageListResp
	 * @param openId 用户openID
	 */
	public void getChatMessageList(String openId){
		List<MessageInfo> list = FenberixImSdk.getInstance().getChatMessageList(openId);
		String json = new Gson().toJson(list);
		UnityPlayer.UnitySendMessage(UnityRespProjectName, "onGetChatMessageListResp", json);
	}

	/**
	 * 开始语音录音功能,需要 android.Manifest.permission.RECORD_AUDIO 权限.
	 */
	public void startAudioRecord(){
		// Stops any recording in progress before starting a new one into voice_path, so every
		// start begins fresh. Completion is reported through mRecordOnCompleteListener.
		if(audioAmrFileRecordService != null){
			audioAmrFileRecordService.stopRecord();
			audioAmrFileRecordService.startRecord(voice_path, mRecordOnCompleteListener, record_minseconds, record_maxseconds);
		}
	}
	/**
	 * 关闭录音功能,需要 android.Manifest.permission.RECORD_AUDIO 权限. 延迟 500 毫秒处理.
	 */
	public void stopAudioRecord(){
		if(myHandler!=null){
			// Message 200 is delayed by 500 ms instead of stopping at once; requests made before
			// the handler exists are dropped.
			myHandler.sendEmptyMessageDelayed(200, 500);
		}
	}
	
	/**
	 * 播放音频, 本地没有缓存时先下载
	 * @param audioUrl 音频下载路径
	 */
	public void playAudioWithUrl(String audioUrl) {
		// Acts as a toggle: if audio is already playing, this call only stops it and tells Unity,
		// and it does not start the new URL.
		if(audioAmrFilePlayService!=null){
			if(audioAmrFilePlayService.isPlaying()){
				audioAmrFilePlayService.stopAudio();
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onPlayAudioStopResp", "播放中断");
			}else{
				// The cache name is derived from the URL plus ".amr" under voice_path, so a URL
				// already downloaded plays from disk without another download.
				String fileName = FileUtil.getNewFileNameByUrl(audioUrl)+".amr";
				String filePath = voice_path+"/"+fileName ;
				if(new File(filePath).exists()){
					playAudioWithFilePath(filePath);
				}else{
					// A missing file is downloaded to filePath; DownloadCallback gets the result.
					new FileDownloadThread("1", audioUrl, filePath, new DownloadCallback(this), 0).start();
				}
			}
		}
		
	}
	
	/**
	 * 播放本地音频, 正在播放时则停止
	 * @param audioPath 音频本地路径
	 */
	public void playAudioWithFilePath(String audioPath) {
		if(audioAmrFilePlayService!=null){
			// Also a toggle, but stopping here sends nothing to Unity, unlike playAudioWithUrl and
			// stopPlayAudio.
			if(audioAmrFilePlayService.isPlaying()){
				audioAmrFilePlayService.stopAudio();
			}else{
				audioAmrFilePlayService.playAudio(audioPath,new PlayCompleteListener(this));
			}
			
		}
	}
	/**
	 * 停止播放音频
	 */
	public void stopPlayAudio(){
		if(audioAmrFilePlayService!=null){
			if(audioAmrFilePlayService.isPlaying()){
				audioAmrFilePlayService.stopAudio();
				// Unity is told only when something was actually playing; a call while idle sends
				// no reply.
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onStopPlayAudioResp", "停止播放成功");
			}
			
		}
	}
	
	/**
	 * 开始语音儿歌录制
	 */
	public void startBeatsAudioRecord(){
		if(myHandler!=null){
			myHandler.sendEmptyMessage(500);
		}
	}
	
	/**
	 * 开始语音儿歌录制，指定风格
	 */
	public void startBeatsAudioRecord(int styleID){
		// The style id travels in arg1 of message 502; the no-argument overload sends message 500
		// with no style.
		if(myHandler!=null){
			Message msg = new Message();
			msg.what = 502;
			msg.arg1 = styleID;
			myHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 结束语音儿歌录制
	 */
	public void stopBeatsAudioRecord(){
		if(myHandler!=null){
			myHandler.sendEmptyMessage(501);
		}
	} 

	/**
	 * 配置语音识别
	 */
	public void setupVoiceRecognition(int styleID,int voiceTime){
		// Passes the current listener, which is still null if the main-thread MyHander event has
		// not yet been handled.
		mRecognitionVoiceManager.setupVoiceRecognition(this.getActivity(),styleID,voiceTime,onVoiceStatusChangeListener);
	}
	
	/**
	 * Probes the microphone by opening a 16 kHz mono 16-bit AudioRecord and trying to record. It
	 * reports "0" only when the recorder initializes and really enters the recording state. An
	 * exception is reported as "-1".
	 */
	public void checkMicPermission(){
		try {
			//采样率16000 , 单声道
			int bufferSize = AudioRecord.getMinBufferSize(16000,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			
			AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC,
					16000, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			int recordStatus = record.getState();
			// As PackageManager's permission results: "0" granted, "-1" denied.
			String result = "-1";
			if (recordStatus == AudioRecord.STATE_INITIALIZED){
				// A recorder can initialize yet fail to start when access is blocked, so the
				// recording state is checked as well as the init state.
				record.startRecording();
				if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
					result = "0";
				}
				record.stop();
			}
			// Released on the normal path whether or not the probe succeeded.
			record.release();
			UnityPlayer.UnitySendMessage(UnityRespProjectName, "onCheckMicPermissionResp", result);
		} catch (Exception e) {
			e.printStackTrace();
			UnityPlayer.UnitySendMessage(UnityRespProjectName, "onCheckMicPermissionResp", "-1");
		}
	}
	/**
	 * 开始语音识别
	 */
	public void startTextRecognize(){
		myHandler.sendEmptyMessage(301);
	}
	
	/**
	 * 结束语音识别功能
	 */
	public void finishTextRecognize(){
		myHandler.sendEmptyMessage(302);
	} 
	
	/**
	 * 取消语音识别功能
	 */
	public void stopTextRecognize(){
		myHandler.sendEmptyMessage(303);
	} 
	
	
	/**
	 * 回收语音录音资源,需要在 onpause 调用，或者退出应用时调用.
	 */
	public void releaseInstance() {
		myHandler.sendEmptyMessage(102);
	}

	/**
	 * 时间规则 设置
	 * @param minseconds
	 * @param maxseconds
	 */
	public void setRecordTimeRules(int minseconds, int maxseconds){
		// Stored as given, with no checks; for example, a minimum larger than the maximum is kept
		// as is.
		this.record_minseconds = minseconds;
		this.record_maxseconds = maxseconds;
	}

	/**
	 * Called by MessageEventSource for each subscribed code. Most cases reply only on success.
	 * Failures are also reported for init, login, P2P send, search, third-party lookup, channel
	 * send, channel mode and upload.
	 */
	@Override
	public void handleMessageEvent(MessageEvent event) {
		
		RespInfo respInfo = event.getMessage();
		switch (event.getbCode()) {
		
		//网络状态变化通知
		case LibMessageType.NOTIFY_NETWORK_OFF_LINE:
			// The two network cases do not read respInfo; each sends a fixed status string.
			UnityPlayer.UnitySendMessage(UnityRespProjectName, "onNetWorkStatusNotify", "1100");
			break;
		
		case LibMessageType.NOTIFY_NETWORK_ON_LINE:
			UnityPlayer.UnitySendMessage(UnityRespProjectName, "onNetWorkStatusNotify", "1300");
			break;
			
			
			
		//初始化回调
		case LibMessageType.RESP_SDK_INITCOMPLETE:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "initCompleteResp", "初始化成功");
				// Voice files under voice_path are cleared only after a successful init.
				FenberixImSdk.getInstance().clearVoiceFile(voice_path);
			}else {
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "initCompleteResp", "初始化失败");
			}
			break;
			
			
			
			
		//登录回调
		case LibMessageType.MSG_AUTHRESP:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				// The server's user info is overlaid with the bindingLogin profile when one is
				// held. After autoLogin with no logout in between, an earlier binding profile is
				// still merged.
				ImUserInfo imUserInfo =  (ImUserInfo) respInfo.getResultBody();
				if(ttInfo!=null){
					imUserInfo.setIconUrl(ttInfo.getIconUrl());
					imUserInfo.setUserLevel(ttInfo.getLevel());
					imUserInfo.setVipLevel(ttInfo.getVip());
				}
				String json = new Gson().toJson(imUserInfo);
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLoginSuccessResp", json);
			}else{
				// On failure the body's toString text is passed through as the failure reason.
				String json = respInfo.getResultBody().toString();
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLoginFailResp", json);
			}
			
			break;
		//注销回调
		case LibMessageType.MSG_REURN_OFFLINE:
			// A failed logout sends nothing to Unity.
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLogoutResp", "注销成功");
			} 
			break;
		//一对一（某好友）当前状态改变通知回调
		case LibMessageType.MSG_REURN_FRIEND_ONLINE_STATUS:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				UserOnLineState bean = (UserOnLineState) respInfo.getResultBody();
				String json = new Gson().toJson(bean);
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onFriendStatusNotify", json);
			}
					break;
			
					
		//某人发送一对一消息，此时是否发送成功
		case LibMessageType.MSG_REURN_SEND_P2P_MESSAGE:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				// "0" means sent and "1" means failed; the message itself is not echoed back.
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onP2PChatSendMsgResp", "0");
			}else{
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onP2PChatSendMsgResp", "1");
			}
			break;
			
		//收到某人一对一聊天消息通知回调
		case LibMessageType.MSG_REURN_RECEIVE_P2P_MESSAGE:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				MessageInfo messageInfo = (MessageInfo) respInfo.getResultBody();
				String json = new Gson().toJson(messageInfo);
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onP2PMessageNotify", json);
			}
			break;
			
			
		//移出黑名单回调
		case LibMessageType.MSG_REURN_OPER_DEL_BLACKLIST:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				OperationInfo operationInfo = (OperationInfo) respInfo.getResultBody();
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onDeleteBlackListResp", operationInfo.getOpenid());
			}
			break;
		//添加黑名单回调
		case LibMessageType.MSG_REURN_OPER_ADD_BLACKLIST:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				OperationInfo operationInfo = (OperationInfo) respInfo.getResultBody();
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onAddBlackListResp", operationInfo.getOpenid());
			}
			break;
			
		//查询第三方信息回调
		case LibMessageType.MSG_REURN_QUERYTHIRDBINDINFO: {
			ThirdBindInfo thirdBindInfo = null;
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				thirdBindInfo = (ThirdBindInfo) respInfo.getResultBody();
				// A successful reply is still reported as "not found" (result 1) when both fenberixId
				// and nickname are null.
				if( thirdBindInfo.getFenberixId() == null && thirdBindInfo.getNickname() == null ){
					thirdBindInfo.setResult(1);
					thirdBindInfo.setMsg("查找的用户不存在！");
				}else{
					thirdBindInfo.setResult(0);
					thirdBindInfo.setMsg("");
				}
			}else{
				// A failed lookup still produces a ThirdBindInfo with result 1, and the failure
				// body's text becomes its msg.
				thirdBindInfo = new ThirdBindInfo();
				thirdBindInfo.setResult(1);
				thirdBindInfo.setMsg(respInfo.getResultBody().toString());
			}
			String json = new Gson().toJson(thirdBindInfo);
			UnityPlayer.UnitySendMessage(UnityRespProjectName, "onQueryThirdBindInfo", json);
			break;
		}
			
		//搜索好友回调
		case LibMessageType.MSG_REURN_SEACH_FRIENDS:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				List<GameFriendinfo> list = (List<GameFriendinfo>) respInfo.getResultBody();
				String json = new Gson().toJson(list);
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onSearchFriendResp", json);
			}else{
				// Failure sends "-1" instead of a JSON list, so the receiver must check for that
				// before parsing.
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onSearchFriendResp", "-1");
			}
			break;
		// 请求添加好友回调
		case LibMessageType.MSG_REURN_OPER_ADD_FRIEND:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				OperationAddInfo resultBody = (OperationAddInfo) respInfo.getResultBody();
				String json = new Gson().toJson(resultBody);
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onAddFriendResp", json);
			}
			break;
		//确认添加好友回调
		case LibMessageType.MSG_REURN_OPER_ADD_AFFIRM_FRIEND:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				OperationAddAffirmInfo operationAddAffirmInfo = (OperationAddAffirmInfo) respInfo.getResultBody();

				//2 同意对方请求，其他为拒绝
				if(operationAddAffirmInfo.getAffirm() == 2){
					UnityPlayer.UnitySendMessage(UnityRespProjectName, "onAcceptFriendResp", operationAddAffirmInfo.getOperationid()+"");
				}else{
					// A rejection is sent as a key/value JSON object: key is the operation id as
					// text, and value is the greeting.
					BridgeEntry operTypeBean = new BridgeEntry(this);
					operTypeBean.key = operationAddAffirmInfo.getOperationid()+"";
					operTypeBean.value = operationAddAffirmInfo.getGreet();
					String json = new Gson().toJson(operTypeBean);
					UnityPlayer.UnitySendMessage(UnityRespProjectName, "onRejectFriendResp", json);
				}

			}
			break;
		//删除好友回调
		case LibMessageType.MSG_REURN_OPER_DEL_FRIEND:
			// This is the only case wrapped in try: an exception is printed and Unity gets no
			// callback.
			try {
				if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
					OperationInfo operationInfo = (OperationInfo) respInfo.getResultBody();
					UnityPlayer.UnitySendMessage(UnityRespProjectName, "onDeleteFriendResp", operationInfo.getOperationid()+"");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		// 对方处理了当前用户的好友请求之后收到的通知
		case LibMessageType.MSG_REURN_NOFITY_ADD_AFFIRM_FRIEND:
			
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				//0 拒绝，其他为同意
				FriendAddAffirmNotify operationAddAffirmInfo = (FriendAddAffirmNotify) respInfo.getResultBody();
				if(operationAddAffirmInfo.getAffirm()==0){
					UnityPlayer.UnitySendMessage(UnityRespProjectName, "onAddFriendRejectAffirmNotify", operationAddAffirmInfo.getOpenId());
				}else{
					UnityPlayer.UnitySendMessage(UnityRespProjectName, "onAddFriendAgreeAffirmNotify", operationAddAffirmInfo.getOpenId());
				}
				
			}
			
			break;
			
		//系统通知消息
		case LibMessageType.MSG_REURN_NOTIFY_PUSH_ROOMTEXT:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				OSMessageInfo messageInfo = (OSMessageInfo) respInfo.getResultBody();
				String message = messageInfo.getOs_msg();
				// Only the os_msg text is sent, not a JSON object.
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onSystemMessageNotify", message);
			}
			
			break;
			
		//推荐好友回调
		case LibMessageType.MSG_REURN_RECOMMEND_FRIENDS:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				List<GameFriendinfo> friends = (List<GameFriendinfo>) respInfo.getResultBody();
				String json = new Gson().toJson(friends);
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onQueryRecomandFriendResp", json);
			}
			break;
			
			
		//世界发送消息回执
		case LibMessageType.MSG_REURN_SEND_CHNANNEL_MESSAGE:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onWorldChatSendMsgResp", "0");
			}else{
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onWorldChatSendMsgResp", "1");
			}
			break;
			
		//频道（多人）消息通知
		case LibMessageType.MSG_REURN_NOTIFY_ROOMTEXT:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				ChannelMessageInfo channelMsg = (ChannelMessageInfo) respInfo.getResultBody();
				a.c("test", "MSG_REURN_NOTIFY_ROOMTEXT---->"+channelMsg.toString());
				String json = new Gson().toJson(channelMsg);
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onWorldMessageNotify", json);
			}
			break;
			
			//频道登陆/登出回调
		case LibMessageType.MSG_REURN_MODIFY_CHANNEL_MODE:
			// For example, a successful reply after loginChannel sends onLoginChannelResp "0" and
			// clears the flag. A reply that arrives with neither flag set sends nothing.
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				if(loginChannel){
					loginChannel = false;
					UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLoginChannelResp", "0");
				}
				if(logoutChannel){
					logoutChannel = false;
					UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLogoutChannelResp", "0");
				}
			}else{
				if(loginChannel){
					loginChannel = false;
					UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLoginChannelResp", "1");
				}
				if(logoutChannel){
					logoutChannel = false;
					UnityPlayer.UnitySendMessage(UnityRespProjectName, "onLogoutChannelResp", "1");
				}
			}
			break;
			
		case LibMessageType.MSG_UPDATE_LOGIN_USERINFO:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				ImUserInfo user = (ImUserInfo) respInfo.getResultBody();
				String jsonBean = new Gson().toJson(user);
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onUpdateLoginInfoResp", jsonBean);
			}
			break;
			
		case LibMessageType.MSG_UPLOAD_FILE:
			// A reply is always sent: result 0 with the URL taken from the body's text, or result
			// 1 with no URL.
			UploadVoiceMsgResp uploadVoiceMsgResp = new UploadVoiceMsgResp();
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				uploadVoiceMsgResp.setResult(0);
				uploadVoiceMsgResp.setUploadFileUrl(respInfo.getResultBody().toString());
			}else{
				uploadVoiceMsgResp.setResult(1);
			}
			String json40 = new Gson().toJson(uploadVoiceMsgResp);
			UnityPlayer.UnitySendMessage(UnityRespProjectName, "onUploadVoiceMessageResp", json40);
			
			break;

			
		case LibMessageType.MSG_REURN_DELETEFRIEND_NOTIFY:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				DelFriendNotify delFriendNotify = (DelFriendNotify) respInfo.getResultBody();
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onRemoveFriendNotify", delFriendNotify.getOpenId());
			}
			break;
			
			
		case LibMessageType.MSG_REURN_NOTIF_ADD_FRIEND:
			if(respInfo.getResultCode() == LibMessageType.RESP_CODE_SUCCESS){
				FriendNotify friendNotify = (FriendNotify) respInfo.getResultBody();
				String addText = new Gson().toJson(friendNotify);
				UnityPlayer.UnitySendMessage(UnityRespProjectName, "onAddFriendNotify", addText);
			}
			break;
			
			
			
		case LibMessageType.MSG_REURN_IMCHAT_MESSAGE_PUSH:
			// No result code is checked here; the body is cast to String and passed to Unity
			// unchanged.
			String bean = (String) respInfo.getResultBody();
			UnityPlayer.UnitySendMessage(UnityRespProjectName, "onImchatMessagePushResp", bean);
			
			break;
		
		// Unhandled codes, including subscribed ones without a case, are dropped silently.
		default:
			break;
		}
	}

}
