/*
 * Stores string values in one SQLite table under a pair of type and key, with no unique constraint
 * on the pair. put keeps one row per pair by deleting any match before inserting, get returns the
 * first matching value, and getLatest returns the value from the row the cursor yields last for a
 * type, with no ORDER BY in the query.
 */
package com.tortalin.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheStoreOpenHelper extends SQLiteOpenHelper{
	private final static String TABLE_NAME = "cache";
	private final static String KEY = "key";
	private final static String VALUE = "value";
	private final static String TYPE = "type";
	private final static String TABLE_CREATE = "CREATE TABLE " +
												TABLE_NAME + " (" + KEY + " TEXT, " +
												VALUE + " TEXT, " + TYPE + " TEXT);";
	private final static String TABLE_DROP = "DROP TABLE " + TABLE_NAME + ";";
	private final static String TABLE_DELETE = "DELETE FROM " + TABLE_NAME + ";";
	private final static String DATABASE_NAME = "CacheStore";
	private final static int DATABASE_VERSION = 1;
	
	public CacheStoreOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and every cached row before recreating it.
		db.execSQL(TABLE_DROP);
		onCreate(db);
	}
	
	public void drop() {
		// Deletes every row but keeps the table itself.
		getWritableDatabase().delete(TABLE_NAME, null, null);
	}

	public long put(String type, String key, String value) {
		// Replaces an existing pair by delete then insert; the result is the new row id, or -1 if
		// the insert fails.
		if(get(type, key) != null) {
			delete(type, key);
		}
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY, key);
		initialValues.put(VALUE, value);
		initialValues.put(TYPE, type);
		return getWritableDatabase().insert(TABLE_NAME, null, initialValues);
	}

	public String get(String type, String key) {
		String cols [] = { TYPE, KEY, VALUE};
		String where [] = { type, key};
		String result = null;
		Cursor cursor = getReadableDatabase().query
						(TABLE_NAME, cols, TYPE + "=? and " + KEY + "=?", where, null, null, null);
		// Returns null when no row matches; with duplicate pairs only the first row is read.
		if(cursor.getCount() > 0) {
			cursor.moveToFirst();
			int index = cursor.getColumnIndex(VALUE);
			result = cursor.getString(index);
		}
		cursor.close();
		return result;
	}

	public boolean delete(String type, String key) {
		String where [] = {type, key};
		int i = getWritableDatabase().delete(TABLE_NAME, TYPE + "=? and " + KEY + "=?", where); 
		// True when at least one row was removed.
		return i > 0;
	}
	
	public String getLatest(String type) {
		String cols [] = { TYPE, KEY, VALUE};
		String where [] = { type};
		String result = null;
		Cursor cursor = getReadableDatabase().query
						(TABLE_NAME, cols, TYPE + "=?", where, null, null, null);
		if(cursor.getCount() > 0) {
			// An empty result returns null; otherwise the cursor's final row supplies the value.
			cursor.moveToLast();
			int index = cursor.getColumnIndex(VALUE);
			result = cursor.getString(index);
		}
		cursor.close();
		return result;
	}
}
