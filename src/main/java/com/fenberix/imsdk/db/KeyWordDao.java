/*
 * Stores a list of keyword strings in the key_word table of the current user's database and reads
 * them back. getInstance rebuilds the cached DAO whenever the shared DbOpenHelper has changed, so
 * calls work on the file that helper was made for. Bulk saves replace the whole table inside one
 * transaction, while savekey appends a single row.
 */
package com.fenberix.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class KeyWordDao {

	private DbOpenHelper dbHelper;

	private static KeyWordDao userdao;

	private static final byte[] _writeLock = new byte[0];

	/**
	 * Not synchronized. It recreates the DAO when its helper is no longer the shared one, for
	 * example after DbOpenHelper.closeDB.
	 */
	public static KeyWordDao getInstance(Context context) {
		if (userdao == null || userdao.dbHelper != DbOpenHelper.getInstance(context)) {
			userdao = new KeyWordDao(context);
		}
		return userdao;
	}

	public static final String TABLE_NAME = "key_word";

	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_key = "key";
	public static final String COLUMN_NAME_type = "type";

	private KeyWordDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	public void deleteContact(String key) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				StringBuilder sb = new StringBuilder();
				// Removes every row whose key equals the argument, not just the first.
				sb.append("delete  from     ").append(TABLE_NAME)
						.append(" where ").append(COLUMN_NAME_key)
						.append("=?   ");
				db.execSQL(sb.toString(), new String[] { key });
			}

		}
	}

	public List<String> getKeyList() {
		List<String> keyList = new ArrayList<String>();
		Cursor cursor = null;
		synchronized (_writeLock) {
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				StringBuilder sb = new StringBuilder();
				// There is no ORDER BY, so the list follows whatever row order SQLite returns. On
				// an exception, the keys read so far are returned.
				sb.append("select * from ").append(TABLE_NAME);
				cursor = db.rawQuery(sb.toString(), new String[] {});

				while (cursor.moveToNext()) {
					keyList.add(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME_key)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return keyList;
		}
	}

	public void saveKeyList(List<String> keyList) {
		synchronized (_writeLock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen()) {
				// One transaction covers the clear and all inserts, so they commit together.
				db.beginTransaction();
				db.delete(TABLE_NAME, null, null);
				for (String key : keyList) {
					ContentValues values = new ContentValues();
					values.put(COLUMN_NAME_key, key);
					// This class always writes 1 as the type.
					values.put(COLUMN_NAME_type, 1);
					try {
						db.replace(TABLE_NAME, null, values);
					} catch (Exception e) {
						// a key that fails to save is skipped
					}
				}
				// Reached even when some replaces failed, so the commit keeps every key that did
				// save. An empty list just clears the table.
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		}
	}

	public void savekey(String key) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_key, key);
		values.put(COLUMN_NAME_type, 1);
		if (db.isOpen()) {
			// Takes no lock and does not check for an existing row, so saving the same key twice
			// stores it twice.
			db.insert(TABLE_NAME, null, values);
		}
	}

}
