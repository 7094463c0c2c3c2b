/*
 * Keeps system messages in the os_msg table of the current user's database. It caps the table near
 * NOTIFY_MAX_COUNT rows by dropping the one with the earliest m_time after each save. It follows
 * the same pattern as the friend-notify store: a cached instance tied by reference to the shared
 * DbOpenHelper, a class-private lock, and rows mapped to OSMessageInfo objects. The count and the
 * trim run under that lock, while saving, single deletes and the list read do not take it.
 */
package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenberix.im.sdk.lib.mode.OSMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class OSMessageDao {
	private DbOpenHelper dbHelper;
	private static OSMessageDao osMessageDao;
	private static final byte[] _writeLock = new byte[0];
	public static final String TABLE_NAME = "os_msg";
	/**
	 * With 50 rows, a save makes 51, which is over 50, so the oldest is deleted and 50 remain.
	 */
	public static final int NOTIFY_MAX_COUNT = 50;
	public static final String COLUMN_NAME_ID = "os_id";
	public static final String COLUMN_NAME_MSG_TYPE = "os_msgType";
	public static final String COLUMN_NAME_SCOPE = "os_scope";
	public static final String COLUMN_NAME_TEXT = "message";
	public static final String COLUMN_NAME_TIME = "m_time";

	public static OSMessageDao getInstance(Context context) {
		if (osMessageDao == null || osMessageDao.dbHelper != DbOpenHelper.getInstance(context)) {
			osMessageDao = new OSMessageDao(context);
		}
		return osMessageDao;
	}

	private OSMessageDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);

	}

	public void deleteLastOsMessage() {
		synchronized (_writeLock) {
			try {

				SQLiteDatabase db = dbHelper.getReadableDatabase();
				db.beginTransaction();
				StringBuilder sb = new StringBuilder();
				// Deletes the single row with the smallest m_time. An empty table deletes nothing.
				sb.append("delete from ").append(TABLE_NAME)
						.append(" where ").append(COLUMN_NAME_ID).append(" = ")
						.append("(select ").append(COLUMN_NAME_ID).append(" from ")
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
	
	public void deleteOSMessageInfo(int os_id) {

		// Takes no lock and removes the row whose os_id matches, if any.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, COLUMN_NAME_ID + " = ?",
					new String[] { String.valueOf(os_id) });
		}
	}

	public int getNotifyCount() {
		synchronized (_writeLock) {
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
				// A failed count becomes 0, which is never over the cap, so no trim follows.
				count = 0;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return count;
		}
	}

	public List<OSMessageInfo> getOSMessageInfoList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<OSMessageInfo> notifyList = new ArrayList<OSMessageInfo>();
		if (db.isOpen()) {
			// Newest first by m_time. A closed database gives an empty list, and exceptions are
			// not caught here, so they reach the caller.
			Cursor rawQuery = db.rawQuery("select * from " + TABLE_NAME
					+ "  order by " + COLUMN_NAME_TIME + " desc",
					new String[] {});
			while (rawQuery.moveToNext()) {
				OSMessageInfo info = new OSMessageInfo();
				info.setOs_id(rawQuery.getInt(rawQuery
						.getColumnIndex(COLUMN_NAME_ID)));
				info.setOs_msgType(rawQuery.getInt(rawQuery
						.getColumnIndex(COLUMN_NAME_MSG_TYPE)));
				info.setOs_scope(rawQuery.getInt(rawQuery
						.getColumnIndex(COLUMN_NAME_SCOPE)));
				info.setOs_msg(rawQuery.getString(rawQuery
						.getColumnIndex(COLUMN_NAME_TEXT)));
				info.setOs_time(rawQuery.getLong(rawQuery
						.getColumnIndex(COLUMN_NAME_TIME)));
				notifyList.add(info);
			}
			rawQuery.close();
			return notifyList;
		}
		return notifyList;

	}

	public void saveOSMessageInfo(OSMessageInfo info) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME_MSG_TYPE, info.getOs_msgType());
			values.put(COLUMN_NAME_SCOPE, info.getOs_scope());
			values.put(COLUMN_NAME_TIME, info.getOs_time());
			values.put(COLUMN_NAME_TEXT, info.getOs_msg());
			if (db.isOpen()) {
				// os_id is left out of the values, so replace always inserts a new row.
				db.replace(TABLE_NAME, null, values);
			}
			// At most one row is trimmed per save. A failure in the count or the trim lands in the
			// catch below, after the insert has already happened.
			int notifyCount = getNotifyCount();
			if (notifyCount > NOTIFY_MAX_COUNT) {
				deleteLastOsMessage();
			}
		} catch (Exception e) {
			// saving a system message is best-effort
		}
	}

}
