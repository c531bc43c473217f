/*
 * Stores Music beans in the local table named by getEntityName, through the BaseDao helpers.
 * Writes turn a bean into ContentValues via ContentValues2BeanMapping. Reads select a fixed column
 * list and turn the cursor back into Music objects via CursorBeanMapping. Rows are keyed by
 * music_id for update, delete and lookup. Each read catches any exception, logs it and returns
 * null instead of throwing, and loadAll, findById, queryByLocal and playList close their cursor in
 * finally.
 */
package com.zendefen.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zendefen.music.bean.Music;
import com.zendefen.persistence.BaseDao;
import com.zendefen.persistence.ContentValues2BeanMapping;
import com.zendefen.persistence.CursorBeanMapping;

import java.util.List;

/**
 * @title 音乐数据访问实现类
 * 
 */
public class MusicDaoImpl extends BaseDao<Music> implements MusicDao {

	private final static String TAG = "MusicDaoImpl";

	public MusicDaoImpl(Context context) {
		super(context);
	}

	@Override
	public void save(Music obj) {
		ContentValues values = new ContentValues();
		ContentValues2BeanMapping.bean2ContentValues(obj, values);
		super.insert(obj, values);
	}

	@Override
	public void update(Music obj) {
		ContentValues values = new ContentValues();
		ContentValues2BeanMapping.bean2ContentValues(obj, values);
		// Matches on the bean's own music id, so that id must already be set on the bean.
		String where = "music_id=?";
		String[] whereArgs = { obj.getMusicId() };
		super.update(getEntityName(), values, where, whereArgs);
	}

	@Override
	public void delete(String id) {
		String whereClause = "music_id=?";
		String[] whereArgs = { id };
		String table = getEntityName();
		super.delete(table, whereClause, whereArgs);
	}

	@Override
	public void deleteAll() {
		String table = getEntityName();
		// Passes a null clause and null args, so no row filter is given, unlike delete(id).
		super.delete(table, null, null);
	}

	@Override
	public List<Music> loadAll() {
		List<Music> list = null;
		Cursor curs = null;
		try {
			String table = getEntityName();
			// Eight columns; download, play and enqueue_time are not read here, so those fields
			// are not filled from this query.
			String[] columns = { "type_id", "music_id", "name", "url", "size",
					"time", "local", "path" };
			String selection = null;
			String[] selectionArgs = null;
			curs = super.query(table, columns, selection, selectionArgs);
			list = CursorBeanMapping.cursor2List(curs, Music.class);
		} catch (Exception e) {
			// Failures here are logged at info level, unlike the other reads, and the method then
			// returns null rather than an empty list.
			Log.i(TAG, e.getMessage(), e);
		} finally {
			if (curs != null) {
				curs.close();
			}
		}

		return list;
	}

	@Override
	public Music findById(String musicId) {
		Cursor curs = null;
		try {
			String table = getEntityName();
			String[] columns = { "type_id", "music_id", "name", "url", "size",
					"time", "local", "path" };
			String selection = "music_id=?";
			String[] selectionArgs = { musicId };
			curs = super.query(table, columns, selection, selectionArgs);
			List<Music> list = CursorBeanMapping.cursor2List(curs, Music.class);
			// Returns the first mapped row. With no match, or on any exception, it falls through
			// to null. The finally block still closes the cursor when returning from inside try.
			if (list.size() > 0) {
				return list.get(0);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (curs != null) {
				curs.close();
			}
		}
		return null;
	}

	@Override
	public List<Music> queryByLocal(int local) {
		Cursor curs = null;
		try {
			String table = getEntityName();
			String[] columns = { "type_id", "music_id", "name", "url", "size",
					"time", "local", "path" };
			String selection = "local=?";
			// Selection args are strings, so the int flag is passed as its decimal text; for
			// example, 1 becomes "1".
			String[] selectionArgs = { String.valueOf(local) };
			curs = super.query(table, columns, selection, selectionArgs);
			List<Music> list = CursorBeanMapping.cursor2List(curs, Music.class);
			return list;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (curs != null) {
				curs.close();
			}
		}
		return null;
	}

	@Override
	public List<Music> playList(int play) {
		Cursor curs = null;
		try {
			String table = getEntityName();
			String[] columns = { "type_id", "music_id", "name", "url", "size",
					"time", "local", "path" };
			String selection = "play=?";
			// Newest enqueue_time first, so the most recently queued track leads the list.
			String orderBy = "enqueue_time desc";
			String[] selectionArgs = { String.valueOf(play) };
			curs = super.query(table, columns, selection, selectionArgs,
					orderBy);
			List<Music> list = CursorBeanMapping.cursor2List(curs, Music.class);
			return list;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (curs != null) {
				curs.close();
			}
		}
		return null;
	}

	@Override
	public List<Music> queryMusicList(String typeId, Integer pageNo,
			Integer pageSize) {
		try {
			Class<Music> clazz = Music.class;
			String table = getEntityName();
			// Adds download to the usual eight columns.
			String[] columns = { "type_id", "music_id", "name", "url", "size",
					"time", "local", "path", "download" };
			String selection = "type_id=?";
			String[] selectionArgs = { typeId };
			String orderBy = "music_id desc";

			// Paging and cursor handling happen inside BaseDao.queryList; rows of typeId come back
			// with the highest music_id first.
			return super.queryList(clazz, table, columns, selection,
					selectionArgs, orderBy, pageNo, pageSize);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return null;
	}
}
