/*
 * Keeps a capped set of friend-request notifications in the friend_notify table of the current
 * user's database and turns rows back into FriendNotify objects. Each method gets the database
 * from the shared DbOpenHelper captured at construction, and most of them serialize on this
 * class's own lock. A single save inserts a row and then trims the table toward NOTIFY_MAX_COUNT
 * by removing the row with the earliest time. The list save replaces the whole table without
 * trimming.
 */
package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenberix.im.sdk.lib.mode.FriendNotify;

import java.util.ArrayList;
import java.util.List;

public class FriendNotifyDao {
	/**
	 * Helper this DAO was built with. getInstance compares it by reference with the current shared
	 * helper.
	 */
	private DbOpenHelper dbHelper;
	private static FriendNotifyDao friendNotifydao;
	/**
	 * Guards this DAO's table work. Java monitors are reentrant, so saveFriendNotify can call
	 * getNotifyCount and deleteLastNotify while already holding it.
	 */
	private static final byte[] _writeLock = new byte[0];
	public static final String TABLE_NAME = "friend_notify";
	/**
	 * Bound kept by the single save. With 10 rows, the 11th save makes the count 11, which is over
	 * 10, so the oldest row is removed and 10 remain.
	 */
	public static final int NOTIFY_MAX_COUNT = 10;
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_OPENID = "openId";
	public static final String COLUMN_NAME_NICKNAME = "nickName";
	public static final String COLUMN_NAME_ICONURL = "iconUrl";
	public static final String COLUMN_NAME_GREET = "greet";
	public static final String COLUMN_NAME_TIME = "time";

	/**
	 * 获取实例
	 * 
	 * @param context
	 */
	public static FriendNotifyDao getInstance(Context context) {
		// Not synchronized. The DAO is made again when the logged-in user's helper has changed,
		// so each user reads and writes its own database file.
		if (friendNotifydao == null || friendNotifydao.dbHelper != DbOpenHelper.getInstance(context)) {
			friendNotifydao = new FriendNotifyDao(context);
		}
		return friendNotifydao;
	}

	private FriendNotifyDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 删除最早的一条通知
	 */
	public void deleteLastNotify() {
		synchronized (_writeLock) {
			try {

				SQLiteDatabase db = dbHelper.getReadableDatabase();
				db.beginTransaction();
				StringBuilder sb = new StringBuilder();
				// The subquery picks the id of the row with the smallest time value, so at most
				// one row goes, and none when the table is empty.
				sb.append("delete from ").append(TABLE_NAME)
						.append(" where ").append("ID")
						.append(" = ").append("(select ")
						.append("ID").append(" from ")
						.append(TABLE_NAME).append("   ")
						.append(" order by ").append(COLUMN_NAME_TIME)
						.append("  asc limit 0,1 )").append("");
				db.execSQL(sb.toString(), new String[] {});
				db.setTransactionSuccessful();
				db.endTransaction();
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
			}
		}
	}

	/**
	 * 根据ID删除通知表中的一条记录
	 * 
	 * @param id
	 */
	public void deleteONeNotify(int id) {
		synchronized (_writeLock) {

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				db.delete(TABLE_NAME, COLUMN_NAME_ID + " = ?",
						new String[] { String.valueOf(id) });
			}
		}
	}

	/**
	 * 根据openId删除通知表中的记录
	 * 
	 * @param openId
	 */
	public void deleteONeNotify(String openId) {

		// Unlike the int overload, this one takes no lock. String.valueOf turns a null openId into
		// the text null, so that call matches only rows holding that text, not rows whose openId
		// is SQL NULL.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, COLUMN_NAME_OPENID + " = ?",
					new String[] { String.valueOf(openId) });
		}
	}

	/**
	 * 获得好友通知表中的所有好友申请
	 */
	public List<FriendNotify> getFriendNotifyList() {
		synchronized (_writeLock) {
			List<FriendNotify> notifyList = new ArrayList<FriendNotify>();
			try {
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				if (db.isOpen()) {
					// Newest first by time. A closed database yields an empty list, and an
					// exception part-way returns the rows read before it.
					Cursor rawQuery = db.rawQuery("select * from "
							+ TABLE_NAME + "  order by " + COLUMN_NAME_TIME
							+ " desc", new String[] {});
					while (rawQuery.moveToNext()) {
						FriendNotify notify = new FriendNotify();
						notify.setId(rawQuery.getInt(rawQuery
								.getColumnIndex(COLUMN_NAME_ID)));
						notify.setIconUrl(rawQuery.getString(rawQuery
								.getColumnIndex(COLUMN_NAME_ICONURL)));
						notify.setGreet(rawQuery.getString(rawQuery
								.getColumnIndex(COLUMN_NAME_GREET)));
						notify.setNickName(rawQuery.getString(rawQuery
								.getColumnIndex(COLUMN_NAME_NICKNAME)));
						notify.setOpenId(rawQuery.getString(rawQuery
								.getColumnIndex(COLUMN_NAME_OPENID)));
						notify.setTime(rawQuery.getLong(rawQuery
								.getColumnIndex(COLUMN_NAME_TIME)));
						notifyList.add(notify);
					}
					rawQuery.close();
					return notifyList;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return notifyList;
		}

	}

	/**
	 * 查询通知表中的记录数
	 */
	public int getNotifyCount() {
		synchronized (_writeLock) {
			// Any failure, such as a missing table, is reported as a count of 0, which never
			// triggers a trim.
			int count = 0;
			Cursor cursor = null;
			try {
				synchronized (_writeLock) {
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					StringBuilder sb = new StringBuilder();
					sb.append("select count(*) from ").append(TABLE_NAME)
							.append("");
					cursor = db.rawQuery(sb.toString(), new String[] {});
					if (cursor.moveToNext()) {
						count = cursor.getInt(0);
					}
				}
			} catch (Exception sqlException) {
				count = 0;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return count;
		}
	}

	/**
	 * 保存某一条通知
	 * 
	 * @param notify
	 */
	public void saveFriendNotify(FriendNotify notify) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME_OPENID, notify.getOpenId());
			values.put(COLUMN_NAME_NICKNAME, notify.getNickName());
			values.put(COLUMN_NAME_GREET, notify.getGreet());
			values.put(COLUMN_NAME_ICONURL, notify.getIconUrl());
			values.put(COLUMN_NAME_TIME, notify.getTime());
			if (db.isOpen()) {
				// The only key is the autoincrement id, which is not supplied, so replace always
				// adds a new row rather than overwriting an earlier notification from the same
				// openId.
				db.replace(TABLE_NAME, null, values);
			}
			// Trims at most one row per call. From 15 rows, which the list save can leave, an
			// insert makes 16 and the trim brings it back to 15.
			int notifyCount = getNotifyCount();
			if (notifyCount > NOTIFY_MAX_COUNT) {
				deleteLastNotify();
			}
		}
	}

	/**
	 * 保存一组通知
	 * 
	 * @param notifyList
	 */
	public void saveFriendNotify(List<FriendNotify> notifyList) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				// Clears the table first, so an empty list leaves it empty. Rows are then written
				// without a transaction and without the NOTIFY_MAX_COUNT trim.
				db.delete(TABLE_NAME, null, null);
				for (FriendNotify notify : notifyList) {
					ContentValues values = new ContentValues();
					values.put(COLUMN_NAME_OPENID, notify.getOpenId());
					values.put(COLUMN_NAME_NICKNAME, notify.getNickName());
					values.put(COLUMN_NAME_GREET, notify.getGreet());
					values.put(COLUMN_NAME_ICONURL, notify.getIconUrl());
					values.put(COLUMN_NAME_TIME, notify.getTime());
					db.replace(TABLE_NAME, null, values);
				}
			}
		}
	}

}
