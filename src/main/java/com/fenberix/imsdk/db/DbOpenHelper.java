/*
 * Creates and hands out one SQLite helper for the IM SDK's local store. The store's file name is
 * built from the logged-in user id, and the helper builds all seven tables the first time that
 * file is created. getInstance lazily makes the shared helper. The DAOs in this package compare
 * their cached helper against it and rebuild themselves when it changes. closeDB closes the
 * database and drops the shared helper, so the next getInstance opens the file for whatever user
 * id is current then. The friend-notify, key-word and system-message tables take their names from
 * the DAO constants, while the other four are spelled inline here.
 */
package com.fenberix.imsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenberix.im.sdk.lib.FenberixImSdk;

public class DbOpenHelper extends SQLiteOpenHelper {
	/**
	 * Only onCreate acts on this version, and onUpgrade is empty. Raising the number alone leaves
	 * existing tables as they are, and a changed create statement reaches only newly created
	 * files.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Shared helper for the current user's file. It is null until the first getInstance and null
	 * again after closeDB.
	 */
	private static DbOpenHelper instance;

	/**
	 * Guards instance in getInstance, closeDB and the two get*Database methods. The DAOs lock
	 * their own objects, not this one.
	 */
	private static final byte[] _writeLock = new byte[0];

	private DbOpenHelper(Context context) {
		// The name is read once here, so a later change of login uid has no effect on this helper
		// until closeDB clears it.
		super(context, getUserDatabaseName(), null, DATABASE_VERSION);
		Log.i("DbOpenHelper", " dabase name is  "
				+ DbOpenHelper.getUserDatabaseName());
	}

	private void create_Session_db(SQLiteDatabase db) {
		StringBuilder sbBuilder = new StringBuilder();
		// Session list table. Its name and columns are written inline, so any code that reads it
		// must use exactly these strings.
		sbBuilder.append("create table ").append("T_IM_Session")
				.append(" ( ").append("ID")
				.append(" integer  primary key autoincrement,")
				.append("OBJECT_ID")
				.append(" text,").append("LAST_HANDLE_TIME")
				.append(" text ,").append("OBJECT_TYPE")
				.append(" integer, ").append("LAST_MESSAGE")
				.append(" text, ").append("UNREADER_NUM")
				.append(" integer, ").append("PICFLAG")
				.append(" integer, ").append("MSGTYPE").append(" integer , ")
				.append("SEND_NAME").append(" text, ")
				.append("SEND_HEAD").append(" text ,")
				.append("SEND_USER_LV").append(" text, ")
				.append("SEND_VIP_LV").append(" text , ")
				.append("IS_SHIELD").append(" integer   ").append(" )");
		db.execSQL(sbBuilder.toString());
	}

	private void create_channelMessage_db(SQLiteDatabase db) {
		StringBuilder sbBuilder = new StringBuilder();
		// Same columns as chat_msgs up to voiceDuration, then channelType and wildcard instead of
		// the level, ext1 and voiceText columns.
		sbBuilder.append("create table ").append("channel_msgs")
				.append(" ( ")
				.append("id")
				.append("  INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("r_Id")
				.append("   INTEGER,")
				.append("r_nickname")
				.append("  TEXT,")
				.append("r_icon")
				.append(" TEXT,")
				.append("s_id")
				.append("  INTEGER,")
				.append("s_nickname")
				.append("  TEXT,")
				.append("s_icon").append("  TEXT,")
				.append("messageBody")
				.append("  TEXT,")
				.append("readState")
				.append("  INTEGER,")
				.append("msgTime").append("  TEXT,")
				.append("type").append("  INTEGER,")
				.append("voiceDuration")
				.append("  TEXT ,")
				.append("channelType")
				.append("  INTEGER,")
				.append("wildcard")
				.append("  TEXT  ").append(" )");
		db.execSQL(sbBuilder.toString());
	}

	private void create_friendNotify_db(SQLiteDatabase db) {
		StringBuilder sbBuilder = new StringBuilder();
		// Column names come from FriendNotifyDao constants, so renaming one there changes the
		// schema of newly created files only.
		sbBuilder.append("create table ").append(FriendNotifyDao.TABLE_NAME)
				.append(" ( ").append(FriendNotifyDao.COLUMN_NAME_ID)
				.append(" integer  primary key autoincrement,")
				.append(FriendNotifyDao.COLUMN_NAME_OPENID).append(" text,")
				.append(FriendNotifyDao.COLUMN_NAME_NICKNAME).append(" text,")
				.append(FriendNotifyDao.COLUMN_NAME_ICONURL).append(" text,")
				.append(FriendNotifyDao.COLUMN_NAME_GREET).append(" text,")
				.append(FriendNotifyDao.COLUMN_NAME_TIME).append(" text")
				.append(" )");
		db.execSQL(sbBuilder.toString());
	}

	private void create_key_db(SQLiteDatabase db) {
		StringBuilder sbBuilder = new StringBuilder();
		sbBuilder.append("create table ").append(KeyWordDao.TABLE_NAME)
				.append(" ( ").append(KeyWordDao.COLUMN_NAME_ID)
				.append(" integer  primary key autoincrement,")
				.append(KeyWordDao.COLUMN_NAME_key).append(" text,")
				.append(KeyWordDao.COLUMN_NAME_type).append(" text")
				.append(" )");
		db.execSQL(sbBuilder.toString());
	}

	private void create_osmsg_db(SQLiteDatabase db) {
		StringBuilder sbBuilder = new StringBuilder();
		sbBuilder.append("create table ").append(OSMessageDao.TABLE_NAME)
				.append(" ( ").append(OSMessageDao.COLUMN_NAME_ID)
				.append(" integer  primary key autoincrement,")
				.append(OSMessageDao.COLUMN_NAME_MSG_TYPE)
				.append(" integer  ,").append(OSMessageDao.COLUMN_NAME_SCOPE)
				.append(" integer   ,").append(OSMessageDao.COLUMN_NAME_TEXT)
				.append(" text,").append(OSMessageDao.COLUMN_NAME_TIME)
				.append(" text").append(" )");
		db.execSQL(sbBuilder.toString());
	}

	private void create_userchat_db(SQLiteDatabase db) {
		StringBuilder sbBuilder = new StringBuilder();
		sbBuilder.append("create table ").append("chat_msgs")
				.append(" ( ")
				.append("id")
				.append("  INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("r_Id")
				.append("   INTEGER,")
				.append("r_nickname")
				.append("  TEXT,")
				.append("r_icon")
				.append(" TEXT,")
				.append("s_id")
				.append("  INTEGER,")
				.append("s_nickname")
				.append("  TEXT,")
				.append("s_icon").append("  TEXT,")
				.append("messageBody").append("  TEXT,")
				.append("readState")
				.append("  INTEGER,")
				.append("msgTime").append("  TEXT,")
				.append("type").append("  INTEGER,")
				.append("voiceDuration")
				.append("  TEXT ,")
				.append("sender_userLv")
				.append("  TEXT ,")
				.append("sender_vipLv")
				.append("  TEXT ,")
				.append("receiver_userLv")
				.append("  TEXT ,")
				.append("receiver_vipLv")
				.append("  TEXT ,")
				.append("ext1")
				.append("  TEXT ,")
				.append("voiceText")
				.append("  TEXT ").append(" )");
		db.execSQL(sbBuilder.toString());
	}

	private void create_users_db(SQLiteDatabase da) {
		StringBuilder sbBuilder = new StringBuilder();
		// The table is named uers as written, and any query against it must use that spelling.
		sbBuilder.append("create table ").append("uers")
				.append(" ( ").append("id")
				.append(" integer  primary key autoincrement,")
				.append("openid").append(" text,")
				.append("userid").append(" text,")
				.append("userName").append(" text,")
				.append("online").append(" integer,")
				.append("headUrl").append(" text,")
				.append("level").append(" text,")
				.append("vip").append(" text , ")
				.append("blacklist").append(" integer , ")
				.append("zhandouli").append(" text,")
				.append("qufu").append(" text   ").append(" )");

		da.execSQL(sbBuilder.toString());
	}

	/**
	 * The context is used only when the helper is first made. Later calls return the existing
	 * helper and ignore their argument.
	 */
	public static synchronized DbOpenHelper getInstance(Context context) {
		synchronized (_writeLock) {
			if (instance == null) {
				instance = new DbOpenHelper(context);
			}

		}

		return instance;
	}

	// one database file per logged-in user
	private static String getUserDatabaseName() {
		// For example, a login_uid of 42 gives the file 42my_im.db.
		return FenberixImSdk.login_uid + "my_im.db";
	}

	/**
	 * Opening for write just to close can create the file if it does not exist yet. The DAO
	 * singletons notice the new helper on their next getInstance.
	 */
	public void closeDB() {
		synchronized (_writeLock) {
			if (instance != null) {
				try {
					SQLiteDatabase db = instance.getWritableDatabase();
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Cleared even when closing threw, so the next getInstance always builds a fresh
				// helper for the current user.
				instance = null;
			}
		}
	}

	public synchronized SQLiteDatabase getDbReadableDatabase() {
		synchronized (_writeLock) {
			// Reads the static instance rather than this object, so getInstance must have run and
			// closeDB must not have run since.
			return instance.getReadableDatabase();
		}
	}

	/**
	 * Same precondition as the readable variant: it works on the static instance, which closeDB
	 * sets to null.
	 */
	public synchronized SQLiteDatabase getDbWritableDatabase() {
		synchronized (_writeLock) {
			return instance.getWritableDatabase();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the file does not exist yet. The seven tables have no links between them,
		// so their order here does not matter.
		create_users_db(db);
		create_userchat_db(db);
		create_Session_db(db);
		create_friendNotify_db(db);
		create_key_db(db);
		create_osmsg_db(db);
		create_channelMessage_db(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
