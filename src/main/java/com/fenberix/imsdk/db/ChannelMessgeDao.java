package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenberix.im.sdk.lib.mode.ChannelMessageInfo;

import java.util.ArrayList;
import java.util.List;

/***
 * 频道消息.
 * 
 */
public class ChannelMessgeDao {
	

	public static final String TABLE_NAME = "channel_msgs";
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
	//通道类型
	public static final String COLUMN_NAME_CHANNELTYPE = "channelType";
	//通配符
	public static final String COLUMN_NAME_WILDCARD = "wildcard";

	
	private DbOpenHelper dbHelper;
	SessionDao sessiondao;

	private ChannelMessgeDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
		sessiondao = SessionDao.getInstance(context);
	}

	static private ChannelMessgeDao channelMessagedao;

	private final static byte[] _writeLock = new byte[0];

	public static ChannelMessgeDao getInstance(Context context) {
		if (channelMessagedao == null || channelMessagedao.dbHelper != DbOpenHelper.getInstance(context)) {
			channelMessagedao = new ChannelMessgeDao(context);
		}
		return channelMessagedao;
	}
	
	/**
	 * 消息删除
	 */
	public void deleteMessage(String friendId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, COLUMN_NAME_RECEIVER_ID + " = ?", new String[] { friendId });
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

	// 查询单个频道消息
	public List<ChannelMessageInfo> getUserUnreadMessagesList(String channelId) {

		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			List<ChannelMessageInfo> list = new ArrayList<ChannelMessageInfo>();
			try {
				if (db.isOpen()) {
					// The newest thirty unread, oldest first.
					String sql = "select * from (select * from " + TABLE_NAME + " where "
							+ " " + COLUMN_NAME_READSTATE + "=0 and ("
							+ " " + COLUMN_NAME_SENDER_ID
							+ " =? or " + COLUMN_NAME_RECEIVER_ID
							+ "=? )"
							+ "  order by " + COLUMN_NAME_ID + " desc limit 0,30) order by " + COLUMN_NAME_ID + " asc";
					Cursor c = db.rawQuery(sql,
							new String[] { channelId,channelId });
					while (c.moveToNext()) {
						ChannelMessageInfo messageInfo = new ChannelMessageInfo();
						messageInfo.setMsgId(c.getLong(c.getColumnIndex(COLUMN_NAME_ID)));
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
						messageInfo.setChannel(c.getInt(c.getColumnIndex(COLUMN_NAME_CHANNELTYPE)));
						messageInfo.setWildcard(c.getString(c.getColumnIndex(COLUMN_NAME_WILDCARD)));
						
						String messageBody = messageInfo.getMessage_body();
						if (messageBody != null && !messageBody.equals("")) {
							list.add(messageInfo);
						}

					}
					if(list.size() > 0 ){
						StringBuilder updateSQL = new StringBuilder();
						updateSQL.append("update  ").append(TABLE_NAME).append(" set ").append(COLUMN_NAME_READSTATE)
						.append("=1  where ").append(COLUMN_NAME_SENDER_ID).append("=? or ").append(COLUMN_NAME_RECEIVER_ID).append("=?");
						db.execSQL(updateSQL.toString(), new String[]{channelId,channelId});
						
						StringBuilder updateSQL1 = new StringBuilder();
						updateSQL1.append("update  ").append(TABLE_NAME).append(" set ").append(COLUMN_NAME_READSTATE)
						.append("=1  where ").append(COLUMN_NAME_RECEIVER_ID).append("=?");
						db.execSQL(updateSQL1.toString(), new String[]{channelId});
						sessiondao.updateSessionUnReadNumToZero(channelId,1);
					}
					c.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
		}
	}

	public synchronized void saveMessage(ChannelMessageInfo messageInfo) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_RECEIVER_ID, messageInfo.getReceiver_id());
				values.put(COLUMN_NAME_RECEIVER_NAME, messageInfo.getReceiver_name());
				values.put(COLUMN_NAME_RECEIVER_HEAD, messageInfo.getReceiver_head());
				values.put(COLUMN_NAME_SENDER_ID, messageInfo.getSender_id());
				values.put(COLUMN_NAME_SENDER_NAME, messageInfo.getSender_name());
				values.put(COLUMN_NAME_SENDER_HEAD, messageInfo.getSender_head());
				values.put(COLUMN_NAME_MESSAGE_BODY, messageInfo.getMessage_body());
				
				values.put(COLUMN_NAME_READSTATE, 0);
				values.put(COLUMN_NAME_SEND_TIME, messageInfo.getSend_time());
				values.put(COLUMN_NAME_MESSAGE_TYPE, messageInfo.getMessage_type());
				values.put(COLUMN_NAME_VOICEDURATION, messageInfo.getVoiceDuration());
				values.put(COLUMN_NAME_CHANNELTYPE, messageInfo.getChannel());
				values.put(COLUMN_NAME_WILDCARD, messageInfo.getWildcard());

				db.replace(TABLE_NAME, null, values);
			}

		}

	}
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
