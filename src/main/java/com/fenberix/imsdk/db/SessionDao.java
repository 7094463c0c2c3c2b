/*
 * Keeps the recent-conversation list in SQLite through the per-user DbOpenHelper. getInstance
 * rebinds the singleton whenever the helper changes, selectSessionList reads every row newest
 * first, and the write methods update or upsert rows keyed by OBJECT_ID and OBJECT_TYPE. Every
 * database access in this class, reads included, runs under the one static _writeLock. So within
 * this class a read cannot interleave with the update-then-insert of addSessionInfo.
 */
package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenberix.im.sdk.lib.mode.SessionInfo;

import java.util.ArrayList;
import java.util.List;

/** Recent conversations, one row per chat partner or channel, in T_IM_Session. */
public class SessionDao {

	public static final String TABLE_NAME = "T_IM_Session";

	/**
	 * Cached instance. It is replaced rather than reused when DbOpenHelper.getInstance returns a
	 * different helper object.
	 */
	private static SessionDao sessionDao;
	/**
	 * Zero-length array used only as a monitor. Being static, it serialises every SessionDao
	 * instance, including an older one a caller still holds after the singleton was swapped.
	 */
	private static final byte[] _writeLock = new byte[0];
	private final DbOpenHelper dbHelper;

	private SessionDao(DbOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/** Follows the helper of the logged-in user's database. */
	public static SessionDao getInstance(Context context) {
		DbOpenHelper helper = DbOpenHelper.getInstance(context);
		// Reference comparison: a new DAO is built only when the helper object itself differs, not
		// when its contents do.
		if (sessionDao == null || sessionDao.dbHelper != helper) {
			sessionDao = new SessionDao(helper);
		}
		return sessionDao;
	}

	/** Newest first. */
	public List<SessionInfo> selectSessionList() {
		List<SessionInfo> sessions = new ArrayList<SessionInfo>();
		synchronized (_writeLock) {
			Cursor c = dbHelper.getReadableDatabase().rawQuery(
					"select * from " + TABLE_NAME + " order by LAST_HANDLE_TIME desc", new String[] {});
			try {
				while (c.moveToNext()) {
					SessionInfo session = new SessionInfo();
					// Each column is looked up by name, so the table's column order does not
					// matter; the row ID becomes the session's sid.
					session.setSid(c.getInt(c.getColumnIndex("ID")));
					session.setObjectId(c.getString(c.getColumnIndex("OBJECT_ID")));
					session.setLastHandleTime(c.getLong(c.getColumnIndex("LAST_HANDLE_TIME")));
					session.setObjectType(c.getInt(c.getColumnIndex("OBJECT_TYPE")));
					session.setLastMessage(c.getString(c.getColumnIndex("LAST_MESSAGE")));
					session.setUnReadNum(c.getInt(c.getColumnIndex("UNREADER_NUM")));
					session.setPicFlag(c.getInt(c.getColumnIndex("PICFLAG")));
					session.setMsgType(c.getInt(c.getColumnIndex("MSGTYPE")));
					session.setName(c.getString(c.getColumnIndex("SEND_NAME")));
					session.setHeadUrl(c.getString(c.getColumnIndex("SEND_HEAD")));
					session.setUserLv(c.getString(c.getColumnIndex("SEND_USER_LV")));
					session.setVipLv(c.getString(c.getColumnIndex("SEND_VIP_LV")));
					session.setIsShield(c.getInt(c.getColumnIndex("IS_SHIELD")));
					sessions.add(session);
				}
			} finally {
				// Closed in finally so that an exception from a getter does not leave the cursor
				// open.
				c.close();
			}
		}
		return sessions;
	}

	public boolean delSessionForUid(String objectId) {
		synchronized (_writeLock) {
			// Deletes every row with this object id whatever its OBJECT_TYPE, unlike the writes
			// below that key on both; returns true if at least one row went.
			return dbHelper.getWritableDatabase().delete(TABLE_NAME, "OBJECT_ID = ?", new String[] { objectId }) > 0;
		}
	}

	/** Updates the session with this object and type, or adds it. */
	public void addSessionInfo(String objectId, int objectType, SessionInfo session) {
		// Built outside the lock, since it touches only the session argument. Object id and type
		// come from the parameters, not from the session, and ID is not written.
		ContentValues values = new ContentValues();
		values.put("OBJECT_ID", objectId);
		values.put("LAST_HANDLE_TIME", session.getLastHandleTime());
		values.put("OBJECT_TYPE", objectType);
		values.put("LAST_MESSAGE", session.getLastMessage());
		values.put("UNREADER_NUM", session.getUnReadNum());
		values.put("PICFLAG", session.getPicFlag());
		values.put("MSGTYPE", session.getMsgType());
		values.put("SEND_NAME", session.getName());
		values.put("SEND_HEAD", session.getHeadUrl());
		values.put("SEND_USER_LV", session.getUserLv());
		values.put("SEND_VIP_LV", session.getVipLv());
		values.put("IS_SHIELD", session.getIsShield());
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String[] key = { objectId, String.valueOf(objectType) };
			// Update-then-insert: update returns the number of matching rows, and only zero leads
			// to an insert. Holding the lock across both steps keeps two concurrent calls of this
			// method from both seeing zero and inserting two rows.
			if (db.update(TABLE_NAME, values, "OBJECT_ID = ? and OBJECT_TYPE = ?", key) == 0) {
				db.insert(TABLE_NAME, null, values);
			}
		}
	}

	public void updateSessionUnReadNumToZero(String objectId, int objectType) {
		ContentValues values = new ContentValues();
		// Only the unread count changes; if no session matches, nothing is inserted.
		values.put("UNREADER_NUM", 0);
		synchronized (_writeLock) {
			dbHelper.getWritableDatabase().update(TABLE_NAME, values, "OBJECT_ID = ? and OBJECT_TYPE = ?",
					new String[] { objectId, String.valueOf(objectType) });
		}
	}
}
