/*
 * Base for data-access classes. All subclasses share one SQLiteOpenHelper built on the application
 * Context, and its onCreate creates the music table. insert uses the lowercased simple name of the
 * subclass's type argument as the table, so a subclass must give a concrete type. The other
 * methods take the table name explicitly and pass straight to SQLiteDatabase.
 */
package com.zendefen.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * 数据访问基类：持有本地数据库，表名取实体类名的小写
 */
public abstract class BaseDao<T> {
	private static final String DB_NAME = "gkjy.db";
	private static final int DB_VERSION = 1;
	private static SQLiteOpenHelper helper;
	private static Context helperContext;

	public BaseDao(Context context) {
		// The shared helper is built on the application Context instead of the passed Activity.
		Context app = context.getApplicationContext();
		synchronized (BaseDao.class) {
			// The helper is replaced only when none exists or a different application Context
			// arrives. The lock stops two constructors from building it at once.
			if (helper == null || helperContext != app) {
				helperContext = app;
				helper = new SQLiteOpenHelper(app, DB_NAME, null, DB_VERSION) {
					@Override
					public void onCreate(SQLiteDatabase db) {
						db.execSQL("CREATE TABLE music (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
								+ " type_id TEXT, music_id TEXT, name TEXT, url TEXT, size REAL,"
								+ " time REAL, praise INTEGER, download_count INTEGER, price REAL,"
								+ " local INTEGER, path TEXT, download INTEGER, play INTEGER,"
								+ " enqueue_time INTEGER)");
					}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					}
				};
			}
		}
	}

	private SQLiteDatabase db() {
		synchronized (BaseDao.class) {
			return helper.getWritableDatabase();
		}
	}

	public String getEntityName() {
		// Example: a subclass of BaseDao<Music> resolves to "music". A subclass with no concrete
		// type argument fails with ClassCastException here.
		Class<?> c = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
		return c.getSimpleName().toLowerCase();
	}

	public long insert(T obj, ContentValues values) {
		return db().insert(getEntityName(), null, values);
	}

	public int update(String table, ContentValues values, String where, String[] whereArgs) {
		return db().update(table, values, where, whereArgs);
	}

	public int delete(String table, String where, String[] whereArgs) {
		return db().delete(table, where, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs) {
		return query(table, columns, selection, selectionArgs, null);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String orderBy) {
		return db().query(table, columns, selection, selectionArgs, null, null, orderBy);
	}

	/**
	 * 分页查询，pageNo从1开始
	 */
	public List<T> queryList(Class<T> clazz, String table, String[] columns, String selection,
			String[] selectionArgs, String orderBy, Integer pageNo, Integer pageSize)
			throws Exception {
		// pageNo counts from 1. pageNo 3 with pageSize 20 gives "40,20", which skips 40 rows and
		// returns up to 20.
		String limit = (pageNo - 1) * pageSize + "," + pageSize;
		Cursor curs = db().query(table, columns, selection, selectionArgs, null, null, orderBy,
				limit);
		try {
			return CursorBeanMapping.cursor2List(curs, clazz);
		} finally {
			// The cursor is closed even when mapping throws.
			curs.close();
		}
	}
}
