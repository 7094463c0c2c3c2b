/*
 * Int codes that tag SDK responses and notifications: a few general result codes, response codes
 * from 1000 upward for friends, blacklists, rooms, channels, uploads and voice playback, and the
 * small values 1, 3 and 4 for network-state notices. Every value in the class is distinct, so each
 * code identifies one event, and a new code should take a value not already used here.
 */
package com.fenberix.im.sdk.lib.constant;

public class LibMessageType {
	/**
	 * Has the same value as ImConstants.REQUEST_OK, but the two are separate fields and can drift
	 * apart if one is changed.
	 */
	public static final int REQUEST_OK = 0;
	public static final int RESP_SDK_INITCOMPLETE=10010;
	
	public static final int RESP_CODE_SUCCESS=10001;
	public static final int RESP_CODE_FAILURE=20001;

	/**
	 * Online and offline are 101 and 110, not consecutive, and both sit below the 1000 range.
	 */
	public static final int MSG_REURN_ONLINE = 101;
	public static final int MSG_REURN_OFFLINE = 110;
	/**
	 * From here the 1000-range codes run from 1000 to 1016 in declaration order.
	 */
	public static final int BINDING_RESP = 1000;
	public static final int MSG_AUTHRESP = 1001;
	public static final int MSG_REURN_FRIENDS_LIST = 1002;
	public static final int MSG_REURN_FRIENDS_USERINFO = 1003;
	public static final int MSG_REURN_BLACKLIST = 1004;
	public static final int MSG_REURN_FRIEND_ONLINE_STATUS = 1005;
	//发送点对点消息
	public static final int MSG_REURN_SEND_P2P_MESSAGE = 1006;

	//接收点对点消息
	public static final int MSG_REURN_RECEIVE_P2P_MESSAGE = 1007;

	//删除好友消息
	public static final int MSG_REURN_DELETEFRIEND = 1008;
	//删除好友提醒接口
	public static final int MSG_REURN_DELETEFRIEND_NOTIFY = 1009;
	
	//操作黑名单添加接口
	public static final int MSG_REURN_OPER_ADD_BLACKLIST = 1010;
	//操作好友添加接口
	public static final int MSG_REURN_OPER_ADD_FRIEND = 1011;
	//操作黑名单删除接口
	public static final int MSG_REURN_OPER_DEL_BLACKLIST = 1012;
	//操作好友删除接口
	public static final int MSG_REURN_OPER_DEL_FRIEND = 1013;
	
	/**
	 * These upload codes (1014, 1015) are separate from MSG_UPLOAD_FILE and MSG_UPLOAD_IMAGE_FILE
	 * (1040, 1041) declared further down.
	 */
	public static final int MSG_REURN_UP_VOICEMESSAGE = 1014;

	public static final int MSG_REURN_UP_IMAGE_MESSAGE = 1015;

	// 通知添加好友返回接口
	public static final int MSG_REURN_NOTIF_ADD_FRIEND = 1016;

	// 操作添加好友返回接口
	public static final int MSG_REURN_OPER_ADD_AFFIRM_FRIEND = 1018;
	/**
	 * Declaration order is not value order here: 1023 is declared before 1022, and no constant in
	 * the class has the value 1017 or 1019 to 1021.
	 */
	public static final int MSG_REURN_NOFITY_ADD_AFFIRM_FRIEND = 1023;
	
	public static final int MSG_REURN_SEACH_FRIENDS = 1022;
	public static final  int  MSG_REURN_ADD_FRIENDS = 1024;
	public static final int MSG_REURN_FRIENDS_CHANGE = 1025;
	public static final int MSG_REURN_RECOMMEND_FRIENDS = 1026;
	public static final int MSG_REURN_LOGINROOM_RESP = 1027;
	public static final int MSG_REURN_NOTIFY_ROOMTEXT = 1028;
	public static final int MSG_REURN_NOTIFY_PUSH_ROOMTEXT = 1029;
	
	public static final int MSG_REURN_GETCHANNEL_ONLINE = 1030;
	public static final int MSG_REURN_SEND_QUESTION = 1031;
	public static final int MSG_REURN_SEND_ANSWER_MESSAGE = 1032;
	public static final int MSG_REURN_ADOPTANSWER = 1033;
	public static final int MSG_REURN_MODIFY_CHANNEL_MODE = 1034;
	
	/**
	 * Declared out of order as well: 1036 comes before BIND_CP_USERINFO_RESP, whose value is 1035.
	 * Further down, 1053 and 1054 are declared before 1051 and 1052.
	 */
	public static final int MSG_UPDATE_LOGIN_USERINFO = 1036;
	public static final int BIND_CP_USERINFO_RESP= 1035;
	
	//推送公告，频道语音消息
	public static final int MSG_REURN_CHANNEL_SEND_VOICEMESSAGE = 1038;
	//获取第三方绑定信息
	public static final int MSG_REURN_QUERYTHIRDBINDINFO= 1039;
	/**
	 * 上传语音消息
	 */
	public static final int MSG_UPLOAD_FILE = 1040;
	/**
	 * 上传图片消息
	 */
	public static final int MSG_UPLOAD_IMAGE_FILE = 1041;

	//退出房间响应
	public static final int MSG_REURN_LOGOUTROOM_RESP = 1042;

	//录音完成响应
	public static final int MSG_RECORD_COMPLETE=1043;

	//播放完毕响应
	public static final int MSG_PLAY_COMPLETE=1044;

	//语音消息上传百度服务器成功响应
	public static final int UPLOAD_BD_VOICE_MESSAGE_RESP=1053;

	//只上传语音到百度 响应
	public static final int ONLY_UPLOAD_VOICE_MESSAGE_RESP=1054;

	//频道语音转码结束通知
	public static final int CHANNEL_BAIDU_ENCODE_FINSH_NOTIFY=1051;

	//IM聊天语音转码结束通知
    public static final int CHAT_BAIDU_ENCODE_FINSH_NOTIFY=1052;

	/**
	 * 断网通知服务
	 */
	public static final int NOTIFY_NETWORK_OFF_LINE = 3;
	/**
	 * 连网通知服务[重连成功]
	 */
	public static final int NOTIFY_NETWORK_ON_LINE = 4;
	/**
	 * 重连错误:异常通知,下线[重连失败]
	 */
	public static final int NOTIFY_RECONNECTION_ERROR_OFFLINE = 1;

    // 获取消息记录
    public static final int MSG_REURN_GETCHATCHANNELLASTHISTORY_RESP = 1060;

    // 发送频道语言聊天消息
    public static final int MSG_REURN_SEND_CHNANNEL_MESSAGE = 1061;

    // IM推送消息
    public static final int MSG_REURN_IMCHAT_MESSAGE_PUSH = 1062;
	
}
