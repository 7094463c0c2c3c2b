package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenberix.im.sdk.lib.mode.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/***
 * 聊天记录
 * 
 */
public class ChatMessgeDao {
	

	public static final String TABLE_NAME = "chat_msgs";
	public static final String COLUMN_NAME_ID = "id";
	// 接受者Id
	public static final String COLUMN_NAME_RECEIVER_ID = "r_Id";
	// 接受者名称
	public static final String COLUMN_NAME_RECEIVER_NAME = "r_nickname";
	// 接受者头像
	public static final String COLUMN_NAME_RECEIVER_HEAD = "r_icon";
	// 发送者Id
	public static final String COLUMN_NAME_SENDER_ID = "s_id";
	// 发送者名称
	public static final String COLUMN_NAME_SENDER_NAME = "s_nickname";
	// 发送者头像
	public static final String COLUMN_NAME_SENDER_HEAD = "s_icon";
	// 消息体
	public static final String COLUMN_NAME_MESSAGE_BODY = "messageBody";
	// 消息是否已读
	public static final String COLUMN_NAME_READSTATE = "readState";
	// 发送时间
	public static final String COLUMN_NAME_SEND_TIME = "msgTime";
	//消息类型
	public static final String COLUMN_NAME_MESSAGE_TYPE = "type";
	//语音时长
	public static final String COLUMN_NAME_VOICEDURATION = "voiceDuration";
	//发送者等级
	public static final String COLUMN_NAME_SENDER_USERLV = "sender_userLv";
	//发送者vip等级
	public static final String COLUMN_NAME_SENDER_VIPLV = "sender_vipLv";
	//接收者等级
	public static final String COLUMN_NAME_RECEIVER_USERLV = "receiver_userLv";
	//接受者vip等级
	public static final String COLUMN_NAME_RECEIVER_VIPLV = "receiver_vipLv";
	//自定义字段
	public static final String COLUMN_NAME_EXT= "ext1";
	//语音消息的文字内容
	public static final String COLUMN_NAME_VOICETEXT = "voiceText";
	
	private DbOpenHelper dbHelper;
	SessionDao sessiondao;

	public ChatMessgeDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
		sessiondao = SessionDao.getInstance(context);
	}

	// 全局锁
	private final static byte[] _writeLock = new byte[0];

	public void deleteMessage(String friendId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, COLUMN_NAME_RECEIVER_ID + " = ? or " + COLUMN_NAME_SENDER_ID + " = ?", new String[] { friendId, friendId });
		}
	}
	
	// 获取消息未读数
	public int getMessagesUnreadNum(String otherSideId){
		int unreadNum = 0;
		if(otherSideId != null && !otherSideId.equals("")){
			Cursor c = null;
			try{
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				if (db.isOpen()) {
					String sql = "select count (*) " +
							" from " + TABLE_NAME + " " +
									" where s_id=? " +
										" and readState=0 ";
					c = db.rawQuery(sql,new String[]{otherSideId});
					if (c.moveToNext()) {
						unreadNum += c.getInt(0);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally {
				if(c != null){
					c.close();
				}
			}
		}
		return unreadNum;
	}

	// 查询单个聊天对象消息
	public List<MessageInfo> getUserMessagesList(String receiverId) {

		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			List<MessageInfo> toReturnList = new ArrayList<MessageInfo>();
			List<MessageInfo> list = new ArrayList<MessageInfo>();
			try {
				if (db.isOpen()) {
					String sql = "select * from " + TABLE_NAME + " where "
							+ "  "
							+ " " + COLUMN_NAME_SENDER_ID
							+ " =? or " + COLUMN_NAME_RECEIVER_ID
							+ "=? "
							+ "  order by " + COLUMN_NAME_ID + " desc limit 0,60 ";
					Cursor c = db.rawQuery(sql,
							new String[] { receiverId, receiverId });
					while (c.moveToNext()) {
						MessageInfo messageInfo = new MessageInfo();
						messageInfo.setMsgId(c.getInt(c.getColumnIndex(COLUMN_NAME_ID)));
						messageInfo.setReceiver_id(c.getString(c.getColumnIndex(COLUMN_NAME_RECEIVER_ID)));
						messageInfo.setReceiver_name(c.getString(c.getColumnIndex(COLUMN_NAME_RECEIVER_NAME)));
						messageInfo.setReceiver_head(c.getString(c.getColumnIndex(COLUMN_NAME_RECEIVER_HEAD)));
						messageInfo.setSender_id(c.getString(c.getColumnIndex(COLUMN_NAME_SENDER_ID)));
						messageInfo.setSender_name(c.getString(c.getColumnIndex(COLUMN_NAME_SENDER_NAME)));
						messageInfo.setSender_head(c.getString(c.getColumnIndex(COLUMN_NAME_SENDER_HEAD)));
						messageInfo.setMessage_body(c.getString(c.getColumnIndex(COLUMN_NAME_MESSAGE_BODY)));
						messageInfo.setReadState(c.getInt(c.getColumnIndex(COLUMN_NAME_READSTATE)));
						messageInfo.setSend_time(c.getLong(c.getColumnIndex(COLUMN_NAME_SEND_TIME)));
						messageInfo.setMessage_type(c.getInt(c.getColumnIndex(COLUMN_NAME_MESSAGE_TYPE)));
						messageInfo.setVoiceDuration(c.getString(c.getColumnIndex(COLUMN_NAME_VOICEDURATION)));
						messageInfo.setSender_userLv(c.getString(c.getColumnIndex(COLUMN_NAME_SENDER_USERLV)));
						messageInfo.setSender_vipLv(c.getString(c.getColumnIndex(COLUMN_NAME_SENDER_VIPLV)));
						messageInfo.setReceiver_userLv(c.getString(c.getColumnIndex(COLUMN_NAME_RECEIVER_USERLV)));
						messageInfo.setReceiver_vipLv(c.getString(c.getColumnIndex(COLUMN_NAME_RECEIVER_VIPLV)));
						messageInfo.setExt1(c.getString(c.getColumnIndex(COLUMN_NAME_EXT)));
						messageInfo.setVoiceText(c.getString(c.getColumnIndex(COLUMN_NAME_VOICETEXT)));
						
						String messageBody = messageInfo.getMessage_body();
						if (messageBody != null && !messageBody.equals("")) {
							list.add(messageInfo);
						}

					}
					if(list.size() > 0 ){
						StringBuilder updateSQL = new StringBuilder();
						updateSQL.append("update  ").append(TABLE_NAME).append(" set ").append(COLUMN_NAME_READSTATE)
						.append("=1  where ").append(COLUMN_NAME_SENDER_ID).append("=? or ").append(COLUMN_NAME_RECEIVER_ID).append("=?");
						db.execSQL(updateSQL.toString(), new String[]{receiverId,receiverId});
						
						StringBuilder updateSQL1 = new StringBuilder();
						updateSQL1.append("update  ").append(TABLE_NAME).append(" set ").append(COLUMN_NAME_READSTATE)
						.append("=1  where ").append(COLUMN_NAME_RECEIVER_ID).append("=?");
						db.execSQL(updateSQL1.toString(), new String[]{receiverId});
						sessiondao.updateSessionUnReadNumToZero(receiverId,1);
					}
					c.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

			//修改消息顺序
			if(list.size()>0){
				for(int i = list.size(); i > 0 ; i--){
					toReturnList.add(list.get(i-1 ));
				}
			}
			
			return toReturnList;
		}
	}

	// 查询单个聊天对象消息
	public List<MessageInfo> getUserUnreadMessagesList(String receiverId) {

		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			List<MessageInfo> toReturnList = new ArrayList<MessageInfo>();          
			List<MessageInfo> list = new ArrayList<MessageInfo>();
			try {
				if (db.isOpen()) {
					String sql = "select * from " + TABLE_NAME + " where "
							+ " " + COLUMN_NAME_READSTATE + "=0 and ("
							+ " " + COLUMN_NAME_SENDER_ID
							+ " =? or " + COLUMN_NAME_RECEIVER_ID
							+ "=? )"
							+ "  order by " + COLUMN_NAME_ID + " desc limit 0,60 ";
					Cursor c = db.rawQuery(sql,
							new String[] { receiverId, receiverId });
					while (c.moveToNext()) {
						MessageInfo messageInfo = new MessageInfo();
						messageInfo.setMsgId(c.getInt(c.getColumnIndex(COLUMN_NAME_ID)));
						messageInfo.setReceiver_id(c.getString(c.getColumnIndex(COLUMN_NAME_RECEIVER_ID)));
						messageInfo.setReceiver_name(c.getString(c.getColumnIndex(COLUMN_NAME_RECEIVER_NAME)));
						messageInfo.setReceiver_head(c.getString(c.getColumnIndex(COLUMN_NAME_RECEIVER_HEAD)));
						messageInfo.setSender_id(c.getString(c.getColumnIndex(COLUMN_NAME_SENDER_ID)));
						messageInfo.setSender_name(c.getString(c.getColumnIndex(COLUMN_NAME_SENDER_NAME)));
						messageInfo.setSender_head(c.getString(c.getColumnIndex(COLUMN_NAME_SENDER_HEAD)));
						messageInfo.setMessage_body(c.getString(c.getColumnIndex(COLUMN_NAME_MESSAGE_BODY)));
						messageInfo.setReadState(c.getInt(c.getColumnIndex(COLUMN_NAME_READSTATE)));
						messageInfo.setSend_time(c.getLong(c.getColumnIndex(COLUMN_NAME_SEND_TIME)));
						messageInfo.setMessage_type(c.getInt(c.getColumnIndex(COLUMN_NAME_MESSAGE_TYPE)));
						messageInfo.setVoiceDuration(c.getString(c.getColumnIndex(COLUMN_NAME_VOICEDURATION)));
						messageInfo.setSender_userLv(c.getString(c.getColumnIndex(COLUMN_NAME_SENDER_USERLV)));
						messageInfo.setSender_vipLv(c.getString(c.getColumnIndex(COLUMN_NAME_SENDER_VIPLV)));
						messageInfo.setReceiver_userLv(c.getString(c.getColumnIndex(COLUMN_NAME_RECEIVER_USERLV)));
						messageInfo.setReceiver_vipLv(c.getString(c.getColumnIndex(COLUMN_NAME_RECEIVER_VIPLV)));
						messageInfo.setExt1(c.getString(c.getColumnIndex(COLUMN_NAME_EXT)));
						messageInfo.setVoiceText(c.getString(c.getColumnIndex(COLUMN_NAME_VOICETEXT)));
						
						String messageBody = messageInfo.getMessage_body();
						if (messageBody != null && !messageBody.equals("")) {
							list.add(messageInfo);
						}

					}
					
					if(list.size() > 0 ){
						StringBuilder updateSQL = new StringBuilder();
						updateSQL.append("update  ").append(TABLE_NAME).append(" set ").append(COLUMN_NAME_READSTATE)
						.append("=1  where ").append(COLUMN_NAME_SENDER_ID).append("=? or ").append(COLUMN_NAME_RECEIVER_ID).append("=?");
						db.execSQL(updateSQL.toString(), new String[]{receiverId,receiverId});
						
						StringBuilder updateSQL1 = new StringBuilder();
						updateSQL1.append("update  ").append(TABLE_NAME).append(" set ").append(COLUMN_NAME_READSTATE)
						.append("=1  where ").append(COLUMN_NAME_RECEIVER_ID).append("=?");
						db.execSQL(updateSQL1.toString(), new String[]{receiverId});
						sessiondao.updateSessionUnReadNumToZero(receiverId,1);
					}
					c.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			//修改消息顺序
			if(list.size()>0){
				for(int i = list.size(); i >0 ; i--){
					toReturnList.add(list.get(i - 1));
				}
			}
			return toReturnList;
		}
	}
	
	public synchronized Integer saveMessage(MessageInfo messageInfo) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			int lastid = -1;  
			if (db.isOpen()) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_RECEIVER_ID, messageInfo.getReceiver_id());
				values.put(COLUMN_NAME_RECEIVER_NAME, messageInfo.getReceiver_name());
				values.put(COLUMN_NAME_RECEIVER_HEAD, messageInfo.getReceiver_head());
				values.put(COLUMN_NAME_SENDER_ID, messageInfo.getSender_id());
				values.put(COLUMN_NAME_SENDER_NAME, messageInfo.getSender_name());
				values.put(COLUMN_NAME_SENDER_HEAD, messageInfo.getSender_head());
				values.put(COLUMN_NAME_MESSAGE_BODY, messageInfo.getMessage_body());
				
				values.put(COLUMN_NAME_READSTATE, messageInfo.getReadState());
				values.put(COLUMN_NAME_SEND_TIME, messageInfo.getSend_time());
				values.put(COLUMN_NAME_MESSAGE_TYPE, messageInfo.getMessage_type());
				values.put(COLUMN_NAME_VOICEDURATION, messageInfo.getVoiceDuration());
				values.put(COLUMN_NAME_SENDER_USERLV, messageInfo.getSender_userLv());
				values.put(COLUMN_NAME_SENDER_VIPLV, messageInfo.getSender_vipLv());
				values.put(COLUMN_NAME_RECEIVER_USERLV, messageInfo.getReceiver_userLv());
				values.put(COLUMN_NAME_RECEIVER_VIPLV, messageInfo.getReceiver_vipLv());
				values.put(COLUMN_NAME_EXT, messageInfo.getExt1());
				values.put(COLUMN_NAME_VOICETEXT, messageInfo.getVoiceText());

				
				db.replace(TABLE_NAME, null, values);
				Cursor c = db.rawQuery("select last_insert_rowid() from "+TABLE_NAME, null);
				if (c.moveToFirst()) {
					lastid = c.getInt(0);
				}
				c.close();
			}
			return lastid;
		}

	}
	
	/* 用户消息设置已读
	 * @param optionId
	 */
	public void setMessageReaded(String optionId) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			if (db.isOpen()) {
				StringBuilder updateSQL = new StringBuilder();
				updateSQL.append("update  ").append(TABLE_NAME).append(" set ").append(COLUMN_NAME_READSTATE)
				.append("=1  where ").append(COLUMN_NAME_SENDER_ID).append("=? or ").append(COLUMN_NAME_RECEIVER_ID).append("=?");
				db.execSQL(updateSQL.toString(), new String[]{optionId,optionId});
			}
		}
		sessiondao.updateSessionUnReadNumToZero(optionId,1);
	}
	
	
	public void updateMessage(int msgId, ContentValues values) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				db.update(TABLE_NAME, values, COLUMN_NAME_ID + " = ?", new String[] { String.valueOf(msgId) });
			}
		}
	}

}
