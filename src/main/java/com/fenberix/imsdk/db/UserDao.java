/*
 * Keeps a local SQLite copy of the game friend list and block list in one table, with friends and
 * blocked users told apart by the blacklist column (0 or 1). One cached instance wraps the helper
 * from DbOpenHelper. Writers either replace the whole table (saveContactList) or add, delete and
 * update single rows, while readers turn rows back into GameFriendinfo objects. Each public method
 * holds the same static lock, so reads and writes from different threads run one at a time. Most
 * lookups match the given id against both the openid and userid columns.
 */
package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenberix.im.sdk.lib.FenberixImSdk;
import com.fenberix.im.sdk.lib.mode.GameFriendinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method asks the helper for the writable database and builds its SQL from the column
 * constants below, so renaming a constant changes every query and insert at once.
 */
public class UserDao {


	public final static String TABLE_NAME = "uers";
	public final static String COLUMN_NAME_ID = "id";
	public final static String COLUMN_NAME_OPENID = "openid";
	public final static String COLUMN_NAME_userid = "userid";
	public final static String COLUMN_NAME_userName = "userName";
	public final static String COLUMN_NAME_headUrl = "headUrl";
	public final static String COLUMN_NAME_level = "level";
	public final static String COLUMN_NAME_vip = "vip";
	public final static String COLUMN_NAME_qufu = "qufu";
	public final static String COLUMN_NAME_last_login_time = "last_login_time";
	/**
	 * The zhandouli column is filled from getExt() on save and read back through setExt(), so it
	 * holds whatever the ext field carries.
	 */
	public final static String COLUMN_NAME_zhandouli = "zhandouli";
	public final static String COLUMN_NAME_online = "online";
	/**
	 * Rows with 0 here are read as friends and rows with 1 as blocked users; saveContact writes 0,
	 * saveBlackListToContactList writes 1, and saveContactList copies the value from each object.
	 */
	public final static String COLUMN_NAME_is_BLACKLIST = "blacklist";

	/**
	 * Cached instance returned by getInstance; it is replaced whenever the helper it holds is no
	 * longer the one DbOpenHelper hands out.
	 */
	private static UserDao userdao;
	private DbOpenHelper dbHelper;

	/**
	 * Zero-length array used only as a monitor; being static, it is shared by every UserDao
	 * instance, including ones getInstance has since replaced.
	 */
	private static final byte[] _writeLock = new byte[0];

	/**
	 * Private so callers go through getInstance and share the cached instance.
	 */
	private UserDao(Context context) {
		super();
		dbHelper = DbOpenHelper.getInstance(context);

	}

	/**
	 * 获取单例
	 * 
	 * @param context
	 * @return
	 */
	public static UserDao getInstance(Context context) {

		// Compares helper references, so a fresh UserDao is built when DbOpenHelper.getInstance
		// returns a different helper object than the cached one holds.
		if (userdao == null || userdao.dbHelper != DbOpenHelper.getInstance(context)) {
			userdao = new UserDao(context);

		}
		return userdao;
	}

	/**
	 * 保存好友列表
	 * 
	 * @param users
	 */
	public void saveContactList(List<GameFriendinfo> users) {
		// Writers do not catch exceptions: a failure inside the transaction escapes to the caller
		// after endTransaction runs.
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				// The table wipe and the inserts share one transaction; if an insert throws,
				// setTransactionSuccessful is skipped and endTransaction rolls back, so the old
				// list survives.
				db.beginTransaction();
				try {
					// 先删除好友列表
					db.delete(TABLE_NAME, null, null);
					// 批量插入
					for (GameFriendinfo user : users) {
						String username = user.getOpenid();

						// Skips the logged-in account by comparing its openid with
						// FenberixImSdk.login_uid. For example, saving [A, self, B] leaves only A
						// and B in the table.
						if(username.equals(FenberixImSdk.login_uid)){
							// 过滤掉自己的账号
							continue;
						}
						ContentValues values = new ContentValues();
						values.put(COLUMN_NAME_OPENID, user.getOpenid());
						values.put(COLUMN_NAME_userid, user.getUserid());
						values.put(COLUMN_NAME_userName, user.getUserName());
						values.put(COLUMN_NAME_headUrl, user.getIconUrl());
						values.put(COLUMN_NAME_online, user.getOnline());
						values.put(COLUMN_NAME_vip, user.getVipLevel());
						values.put(COLUMN_NAME_level, user.getUserLevel());
						values.put(COLUMN_NAME_is_BLACKLIST, user.getIsBlacklist());
						values.put(COLUMN_NAME_zhandouli, user.getExt());
						db.insert(TABLE_NAME, null, values);

					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}

		}
	}

	/**
	 * 获取好友列表
	 * 
	 * @return
	 */
	public List<GameFriendinfo> getFrienList() {
		// Created before the try so the method returns a list even when the query fails; callers
		// get an empty list, never null.
		List<GameFriendinfo> users = new ArrayList<GameFriendinfo>();
		synchronized (_writeLock) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();

				StringBuilder sb = new StringBuilder();
				// Selects rows with blacklist = 0. Only id carries desc, so rows sort by online,
				// level and zhandouli ascending, with ties broken by id descending.
				sb.append("select * from ").append(TABLE_NAME)
						.append(" where ")
						.append(COLUMN_NAME_is_BLACKLIST).append(" =0 ")
						.append(" order by   ").append(COLUMN_NAME_online)
						.append(",  ").append(COLUMN_NAME_level).append(",  ")
						.append(COLUMN_NAME_zhandouli).append(",  ")
						.append(COLUMN_NAME_ID).append("  ")
						.append(" desc   ");

				// The query has no placeholders, so the selection args are an empty array.
				cursor = db.rawQuery(sb.toString(), new String[] {});
				while (cursor.moveToNext()) {
					GameFriendinfo user = new GameFriendinfo();
					int columnIndex = 0;

					// Each field is found by column name rather than by position, so reordering
					// the table's columns does not break this mapping.
					columnIndex = cursor.getColumnIndex(COLUMN_NAME_headUrl);
					user.setIconUrl(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_level);
					user.setUserLevel(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_online);
					user.setOnline(cursor.getInt(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_OPENID);
					user.setOpenid(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_userid);
					user.setUserid(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_userName);
					user.setUserName(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_vip);
					user.setVipLevel(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_is_BLACKLIST);
					user.setIsBlacklist(cursor.getInt(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_zhandouli);
					user.setExt(cursor.getString(columnIndex));
					users.add(user);

				}
			}

			catch (Exception e) {
				// Errors are printed and swallowed, so the caller gets the rows read before the
				// failure, or an empty list.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return users;
		}
	}

	/**
	 * 获取黑名单列表
	 * 
	 * @return
	 */
	public List<GameFriendinfo> getBlackList() {
		List<GameFriendinfo> users = new ArrayList<GameFriendinfo>();
		synchronized (_writeLock) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();

				StringBuilder sb = new StringBuilder();
				// Same query and row mapping as getFrienList, except it keeps rows whose blacklist
				// value is 1.
				sb.append("select * from ").append(TABLE_NAME)
						.append(" where ")
						.append(COLUMN_NAME_is_BLACKLIST).append(" =1 ")
						.append(" order by   ").append(COLUMN_NAME_online)
						.append(",  ").append(COLUMN_NAME_level).append(",  ")
						.append(COLUMN_NAME_zhandouli).append(",  ")
						.append(COLUMN_NAME_ID).append("  ")
						.append(" desc   ");

				cursor = db.rawQuery(sb.toString(), new String[] {});
				while (cursor.moveToNext()) {
					GameFriendinfo user = new GameFriendinfo();
					int columnIndex = 0;

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_headUrl);
					user.setIconUrl(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_level);
					user.setUserLevel(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_online);
					user.setOnline(cursor.getInt(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_OPENID);
					user.setOpenid(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_userid);
					user.setUserid(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_userName);
					user.setUserName(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_vip);
					user.setVipLevel(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_is_BLACKLIST);
					user.setIsBlacklist(cursor.getInt(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_zhandouli);
					user.setExt(cursor.getString(columnIndex));
					users.add(user);

				}
			}

			catch (Exception e) {
				// As with the friend list, a failure gives back the rows read so far.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return users;
		}
	}

	/**
	 * 根据 openid 查询是否为好友（不在黑名单中）
	 * 
	 * @param id
	 * @return
	 */
	public boolean IsFriensById(String id) {
		synchronized (_writeLock) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				StringBuilder sb = new StringBuilder();
				// Matches the id against openid only, and only among rows with blacklist = 0; a
				// blocked user or a userid match returns false.
				sb.append("select * from ").append(TABLE_NAME)
						.append("  where  ").append(COLUMN_NAME_is_BLACKLIST)
						.append("=0  and  ").append(COLUMN_NAME_OPENID)
						.append("=?   ");
				cursor = db.rawQuery(sb.toString(), new String[] { id });
				if (cursor.moveToNext()) {
					return true ;
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return false;
		}
	}

	/**
	 * 根据 id 查询是否在联系人列表中（好友或黑名单）
	 * 
	 * @return
	 */
	public boolean queryIsFriensById(String id) {
		synchronized (_writeLock) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				StringBuilder sb = new StringBuilder();
				// Binds the same id to both placeholders, so a row matches on openid or userid,
				// whatever its blacklist value.
				sb.append("select * from ").append(TABLE_NAME)
						.append("  where  ").append(COLUMN_NAME_OPENID)
						.append("=?  or  ").append(COLUMN_NAME_userid)
						.append("=?       ")
						;
				cursor = db.rawQuery(sb.toString(), new String[] { id,id });
				if (cursor.moveToNext()) {
					return true ;
				}
			}

			catch (Exception e) {
				// A query error is printed and the method falls through to return false.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return false;
		}
	}
	
	/**
	 * 将  黑名单列表直接 放入 联系人列表  和好友列表一起读
	 * 
	 * @param users
	 */
	public void saveBlackListToContactList(List<GameFriendinfo> users) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				db.beginTransaction();
				// Unlike saveContactList, the table is not cleared, so existing friend rows stay
				// unless they match one of these users.
				try {
					// 批量插入
					for (GameFriendinfo user : users) {
						ContentValues values = new ContentValues();
						values.put(COLUMN_NAME_OPENID, user.getOpenid());
						values.put(COLUMN_NAME_userid, user.getUserid());
						values.put(COLUMN_NAME_userName, user.getUserName());
						values.put(COLUMN_NAME_headUrl, user.getIconUrl());
						values.put(COLUMN_NAME_online, user.getOnline());
						values.put(COLUMN_NAME_vip, user.getVipLevel());
						values.put(COLUMN_NAME_level, user.getUserLevel());
						// The stored flag is always 1 here, whatever getIsBlacklist() holds on the
						// object.
						values.put(COLUMN_NAME_is_BLACKLIST, 1);
						values.put(COLUMN_NAME_zhandouli, user.getExt());
						// Removes any row sharing this userid or openid first, so a user who was a
						// friend ends up as one blocked row rather than two rows.
						db.delete(TABLE_NAME, COLUMN_NAME_userid + " = ? or "+ COLUMN_NAME_OPENID + " =? ", new String[] {user.getUserid(),user.getOpenid() });
						db.insert(TABLE_NAME, null, values);

					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}

		}
	}

	/**
	 * 删除黑名单或者好友
	 * 
	 * @param userid
	 */
	public void deleteContact(String userid) {
		synchronized (_writeLock) {

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				StringBuilder sb = new StringBuilder();
				sb.append("delete  from     ").append(TABLE_NAME)
						.append(" where ").append(COLUMN_NAME_userid)
						.append("=? or ").append(COLUMN_NAME_OPENID)
						.append("=? ");
				// The single argument is bound twice, deleting every row whose userid or openid
				// equals it.
				db.execSQL(sb.toString(), new String[] { userid, userid });

			}

		}

	}

	/**
	 * 添加好友
	 * 
	 * @param user
	 */
	public void saveContact(GameFriendinfo user) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Clears rows matching either id before the insert; deleteContact takes the same lock,
			// which Java monitors allow the holding thread to re-enter.
			deleteContact(user.getOpenid());
			deleteContact(user.getUserid());
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME_OPENID, user.getOpenid());
			values.put(COLUMN_NAME_userid, user.getUserid());
			values.put(COLUMN_NAME_userName, user.getUserName());
			values.put(COLUMN_NAME_headUrl, user.getIconUrl());
			values.put(COLUMN_NAME_online, user.getOnline());
			values.put(COLUMN_NAME_vip, user.getVipLevel());
			values.put(COLUMN_NAME_level, user.getUserLevel());
			// Stored as a friend (0) even if the user was blocked before; the old row was deleted
			// above.
			values.put(COLUMN_NAME_is_BLACKLIST, 0);
			values.put(COLUMN_NAME_zhandouli, user.getExt());
			// The deletes above run without this open check; only the insert is guarded by it.
			if (db.isOpen()) {
				db.insert(TABLE_NAME, null, values);
			}
		}

	}
	/**
	 * 根据 id 查询 好友或者黑名单
	 * 
	 * @param id
	 * @return
	 */
	public GameFriendinfo queryFrienById(String id) {
		synchronized (_writeLock) {
			Cursor cursor = null;
			GameFriendinfo user = null;
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();

				StringBuilder sb = new StringBuilder();
				sb.append("select * from ").append(TABLE_NAME)
						.append("  where  ").append(COLUMN_NAME_OPENID)
						.append("=?  or  ").append(COLUMN_NAME_userid)
						.append("=?   ");

				cursor = db.rawQuery(sb.toString(), new String[] { id, id });
				// Takes only the first matching row; if openid and userid each match different
				// rows, which one comes back depends on the database's row order.
				if (cursor.moveToNext()) {
					user = new GameFriendinfo();
					int columnIndex = 0;

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_headUrl);
					user.setIconUrl(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_level);
					user.setUserLevel(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_online);
					user.setOnline(cursor.getInt(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_OPENID);
					user.setOpenid(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_userid);
					user.setUserid(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_userName);
					user.setUserName(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_vip);
					user.setVipLevel(cursor.getString(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_is_BLACKLIST);
					user.setIsBlacklist(cursor.getInt(columnIndex));

					columnIndex = cursor.getColumnIndex(COLUMN_NAME_zhandouli);
					user.setExt(cursor.getString(columnIndex));
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			// Null when no row matches or the query failed.
			return user;
		}
	}

	
	/**
	 * 根据 id 查询 blacklist=0 的记录是否存在
	 * 
	 * @param id
	 * @return
	 */
	public boolean queryIsBacklistById(String id) {
		synchronized (_writeLock) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				StringBuilder sb = new StringBuilder();
				// The parentheses group the two id tests before the AND; without them blacklist =
				// 0 would apply to the userid test only. It returns true when a matching row is
				// not blocked, e.g. a row with blacklist = 1 gives false.
				sb.append("select * from ").append(TABLE_NAME)
						.append("  where  (").append(COLUMN_NAME_OPENID)
						.append("=?  or  ").append(COLUMN_NAME_userid)
						.append("=?)    and   ").append(COLUMN_NAME_is_BLACKLIST)
						.append("=0      ");
				cursor = db.rawQuery(sb.toString(), new String[] { id, id });
				if (cursor.moveToNext()) {
					return true ;
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return false;
		}
	}

	/**
	 * 更新联系人的黑名单属性
	 * 
	 * @param userid
	 * @param luserIsBlacklist
	 */
	public void updateContactBlackList(String userid, int luserIsBlacklist) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				StringBuilder sb = new StringBuilder();
				sb.append("update    ").append(TABLE_NAME).append("  set ")
						.append(COLUMN_NAME_is_BLACKLIST).append("=?")
						.append("  where ").append(COLUMN_NAME_userid)
						.append(" = ? or ").append(COLUMN_NAME_OPENID)
						.append(" = ?   ");
				// Sets the blacklist flag on every row whose userid or openid equals the argument;
				// no row is added if none matches.
				db.execSQL(sb.toString(), new Object[] { luserIsBlacklist,
						userid, userid });
			}

		}
	}

	/**
	 * 更新在线状态
	 * 
	 * @param userid
	 * @param luserLevelOnline
	 */
	public synchronized void updateContact(String userid,
			int luserLevelOnline) {
		// Same matching as updateContactBlackList but writes the online column; the method is also
		// synchronized on the instance, on top of the shared static lock.
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				StringBuilder sb = new StringBuilder();
				sb.append("update    ").append(TABLE_NAME).append("  set ")
						.append(COLUMN_NAME_online).append("=?")
						.append("  where ").append(COLUMN_NAME_userid)
						.append(" = ? or ").append(COLUMN_NAME_OPENID)
						.append(" = ?   ");
				db.execSQL(sb.toString(), new Object[] { luserLevelOnline,
						userid, userid });
			}

		}
	}

}
