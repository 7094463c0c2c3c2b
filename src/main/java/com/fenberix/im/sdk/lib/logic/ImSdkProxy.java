/*
 * Forwards each public call to an SDK object that SdkReflectLoader builds during construction,
 * naming the target method as a string and passing its exact parameter types and boxed arguments.
 * The constructor creates that instance first, so every later call depends on it, and if loading
 * or construction throws, no proxy is created. Results of the reflective calls are dropped. The
 * two text-send methods share one timestamp, so a point-to-point send and a channel send within
 * the interval throttle each other, and a rejected send is reported only through the handler.
 */
package com.fenberix.im.sdk.lib.logic;

import android.content.Context;
import android.os.Handler;

import com.fenberix.im.sdk.lib.constant.LibMessageType;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class ImSdkProxy {
	/**
	 * Holds the loaded SDK instance; it is assigned in initSdk before the SDK object is created.
	 */
	SdkReflectLoader invoker;
	/** Gets a failed result (arg1 1) for each send that the interval below holds back. */
	private final Handler handler;

	/**
	 * Keeps the handler for throttle replies and also passes the same handler to the SDK
	 * constructor.
	 */
	public ImSdkProxy(Context context, Handler handler, String appId,
			boolean isInit) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		this.handler = handler;
		initSdk(context, handler, appId, isInit);
	}

	private void initSdk(Context context, Handler handler, String appId,
			boolean isInit) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		invoker = new SdkReflectLoader();
		// These types must match the target constructor exactly, including primitive boolean;
		// reflection unboxes isInit to fit it.
		Class[] paramClasses = { Context.class, Handler.class, String.class,
				boolean.class };
		Object[] params = { context, handler, appId, isInit };

		// Exceptions from class lookup or construction propagate out through the proxy
		// constructor.
		invoker.createSdkInstance(
				"com.fenberix.im.sdk.core.FenberixImSdk", context, 
				paramClasses, params);
	}

	public void logout() {
		invoker.invokeMethod("logout", new Class[] {}, new Object[] {});
	}

	public void modifyChannel(int channelId, String channelTitle,
			int channelDesc) {
		invoker.invokeMethod("modifyChannel", new Class[] { int.class,
										String.class, int.class },
				new Object[] { channelId, channelTitle, channelDesc });
	}

	/**
	 * The lookup uses getDeclaredMethod, so Long.class here matches only a target declared with
	 * boxed Long, not primitive long.
	 */
	public void addBlacklist(Long userId) {
		invoker.invokeMethod("addBlacklist", new Class[] { Long.class },
				new Object[] { userId });
	}

	public void deleteFriend(Long friendId, byte friendType) {
		invoker.invokeMethod("deleteFriend", new Class[] { Long.class,
										byte.class },
				new Object[] { friendId, friendType });
	}

	public void addFriendConfirm(Long recommendUid, byte confirmStatus,
			String remark) {
		invoker.invokeMethod("addFriendConfirm", new Class[] { Long.class,
										byte.class, String.class },
				new Object[] { recommendUid, confirmStatus, remark });
	}

	public void getChatChannelLastHistory(Long sendTime, Long offset,
			byte backForward, String channelIdList) {
		invoker.invokeMethod("getChatChannelLastHistory", new Class[] { Long.class, Long.class,
										byte.class, String.class },
				new Object[] { sendTime, offset, backForward, channelIdList });
	}

	public void sendImageMessage(Long touid, String imageUrl) {
		invoker.invokeMethod("sendImageMessage", new Class[] { Long.class, String.class },
				new Object[] { touid, imageUrl });
	}

	public void sendChannelViodMessage(Long messageId, String fileName,
			long fileLength, int playTime, String face, byte[] extras) {
		invoker.invokeMethod("sendChannelViodMessage", new Class[] { Long.class,
											String.class, long.class, int.class, String.class, byte[].class },
				new Object[] { messageId, fileName, fileLength, playTime, face, extras });
	}

	public void sendChannelVoiceAndTextMessage(Long messageId,
			String fileName, long fileLength, int playTime, String face,
			byte[] extras, String translationText) {
		invoker.invokeMethod("sendChannelVoiceAndTextMessage", new Class[] {
											Long.class, String.class, long.class,
											int.class, String.class, byte[].class, String.class},
				new Object[] { messageId, fileName, fileLength, playTime, face, extras, translationText });
	}

	public void sendViodMessage(Long messageId, String fileName,
			long fileLength, String face) {
		invoker.invokeMethod("sendViodMessage", new Class[] { Long.class,
										String.class, long.class, String.class },
				new Object[] { messageId, fileName, fileLength, face });
	}

	public void sendVoiceAndTextMessage(Long messageId, String fileName,
			long fileLength, String face, String translationText) {
		invoker.invokeMethod("sendVoiceAndTextMessage", new Class[] { Long.class, String.class,
										long.class, String.class, String.class },
				new Object[] { messageId, fileName, fileLength, face, translationText });
	}

	/**
	 * Time of the last accepted text send, shared by sendP2PMessage and sendChannelMessage;
	 * starting at 0 lets the first send pass.
	 */
	private long lastSendTime = 0;
	/**
	 * Public and static, so changing it alters the throttle for every proxy instance, while each
	 * instance keeps its own lastSendTime.
	 */
	public static long sendIntervalMs = 1000L;
	public void sendP2PMessage(Long touid, String context, String extend) {	
		long current =System.currentTimeMillis();

		// The test is strictly greater: with the 1000 ms default, sends at t=5000 and t=6000
		// differ by exactly 1000, so the second is rejected, while one at t=6001 passes and
		// becomes the new baseline.
		if(current-lastSendTime>sendIntervalMs){
			// Updated only when a send is accepted, so rejected attempts do not push the window
			// forward.
			lastSendTime = current;
			invoker.invokeMethod("sendP2PMessage", new Class[] {
					
					Long.class, String.class, String.class },
					new Object[] { touid, context, extend});
		} else {
			// arg1 1 marks the failure, and the text says sending is too frequent.
			handler.obtainMessage(LibMessageType.MSG_REURN_SEND_P2P_MESSAGE, 1, 0, "发送太频繁").sendToTarget();
		}
		
	}

	public void sendChannelMessage(Long cid, String message, byte[] extend,
			byte type, byte status, String pushMessage)  {
		byte[] msg = null;
		try {
			// UTF-8 is a charset every Java platform must support. The message is encoded before
			// the throttle check, so this runs for rejected sends too.
			msg = message.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		long current =System.currentTimeMillis();
		if(current-lastSendTime>sendIntervalMs){
			lastSendTime = current;
			// The fourth argument, a byte array, is always passed as null. The order differs from
			// this method's parameters, because type comes before extend.
			invoker.invokeMethod("sendChannelMessage", new Class[] { Long.class, byte[].class,
										byte.class, byte[].class, byte[].class, byte.class, String.class },
				new Object[] { cid, msg, type, null, extend, status, pushMessage });
		} else {
			handler.obtainMessage(LibMessageType.MSG_REURN_SEND_CHNANNEL_MESSAGE, 1, 0, "发送太频繁").sendToTarget();
		}
	}

	public void getFenberixId(String uid) {
		invoker.invokeMethod("getFenberixId", new Class[] { String.class },
				new Object[] { uid });
	}

	public void uploadVoiceMessage(String filepath, int fileName) {
		invoker.invokeMethod("uploadVoiceMessage", new Class[] { String.class,
										int.class }, new Object[] { filepath,
				fileName });

	}

	public void addAnswer(String content, long questionId) {
		// The target name is capitalised here and must match the loaded class's method name
		// exactly; otherwise invokeMethod only prints the exception.
		invoker.invokeMethod("AddAnswer", new Class[] { String.class,
										long.class }, new Object[] { content,
				questionId });
	}

	public void autoLogin(String loginJson, String modulestr) {
		invoker.invokeMethod("autoLogin", new Class[] { String.class,
										String.class }, new Object[] { loginJson,
				modulestr });
	}

	public void binding(String reqParam, String bindChannel,
			String signature) {
		invoker.invokeMethod("binding", new Class[] { String.class,
										String.class, String.class }, new Object[] { reqParam,
				bindChannel, signature });
	}

	public void login(String accessToken, String inChannel, String loginJson,
			String modulestr) {
		invoker.invokeMethod("login", new Class[] { String.class,
										String.class, String.class, String.class }, new Object[] {
				accessToken, inChannel, loginJson, modulestr });

	}

	public void setSdkLog(String logFilePath, boolean writeLog) {
		invoker.invokeMethod("setSdkLog", new Class[] { String.class,
										boolean.class }, new Object[] {
				logFilePath, writeLog });

	}

	public void queryUserInfoList(List<Long> uids) {
		// The target method's name differs from this method's name, and List.class means the
		// target must declare its parameter as List itself.
		invoker.invokeMethod("queryUserInfoListReq",
	
				new Class[] { List.class }, new Object[] { uids });

	}

	public void getRecommendFriends() {
		invoker.invokeMethod("getRecommendFriends", new Class[] {}, new Object[] {});

	}

	public void delBlacklist(Long uid) {
		invoker.invokeMethod("delBlacklist", new Class[] { Long.class },
				new Object[] { uid });

	}

	public void addFriend(Long uid, String remark) {
		invoker.invokeMethod("addFriend", new Class[] { Long.class,
										String.class }, new Object[] { uid, remark });

	}

	public void queryThirdBindInfo(String bindChannel) {
		// The target name is capitalised and must match the loaded class exactly.
		invoker.invokeMethod("QueryThirdBindInfo", new Class[] { String.class },
				new Object[] { bindChannel });

	}

	public void uploadPictureWithFileData(String file, int type) {
		invoker.invokeMethod("uploadPictureWithFileData", new Class[] { String.class,
									int.class }, new Object[] { file, type });

	}

	public void updateLoginUserInfo() {
		invoker.invokeMethod("updateLoginUserInfo", new Class[] {}, new Object[] {});

	}

	public void searchFriends(String key) {
		// The string passed is the target's method name as given, which differs from this method's
		// spelling.
		invoker.invokeMethod("seachFriends", new Class[] { String.class },
				new Object[] { key });
	}

	public void onDestroy() {
		invoker.invokeMethod("onDestroy", new Class[] {}, new Object[] {});
	}

	public void addQuestion(String content) {
		invoker.invokeMethod("AddQuestion", new Class[] { String.class },
				new Object[] { content });
	}

}
