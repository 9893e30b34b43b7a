/*
 * Stores entities in an SQLite database whose tables come from CREATE statements registered
 * through addCeateTable. Each operation calls open(), which builds the helper once, then takes a
 * readable or writable connection and closes it in a finally block, so no connection stays open
 * between calls. Reads turn rows into entities made by the entity constructor from the entity
 * name. Writes take each entity's ContentValues and match rows on the id column. Batch writes
 * share one transaction, and a failed call is rethrown as a plain Exception naming the entity.
 */
package com.bx.hmm.service.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bx.hmm.service.entity.IEntity;
import com.bx.hmm.service.entity.IEntityConstructor;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库缓存 1.采用常用的SQLite数据库作为缓存媒介
 */
public class DatabaseCache {

	/**
	 * An SQLiteOpenHelper that runs the registered statements on both create and upgrade. It holds
	 * the same list object as the cache, so statements added after open() but before the first
	 * connection is taken are still run.
	 */
	protected class Database extends SQLiteOpenHelper {

		private List<String> createSqls;

		public Database(Context context, String name, int version,
				List<String> createSqls) {
			super(context, name, null, version);
			this.createSqls = createSqls;
		}

		@Override
		public void onCreate(SQLiteDatabase sqLiteDatabase) {
			if (createSqls != null) {
				int count = createSqls.size();
				for (int i = 0; i < count; ++i) {
					String sql = createSqls.get(i);
					// Empty entries are skipped so execSQL never receives a blank statement.
					if (!TextUtils.isEmpty(sql))
						sqLiteDatabase.execSQL(sql);
				}
			}
		}

		/**
		 * The same statements run again on a version bump and nothing is dropped first, so a
		 * statement that fails on an existing table makes the upgrade fail.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
				int newVersion) {
			if (createSqls != null) {
				int count = createSqls.size();
				for (int i = 0; i < count; ++i) {
					String sql = createSqls.get(i);
					if (!TextUtils.isEmpty(sql))
						sqLiteDatabase.execSQL(sql);
				}
			}
		}
	}

	private Database database;
	/**
	 * Passed to the helper, and a value above the one stored in the file triggers onUpgrade.
	 */
	private int version;
	private String dataBaseName;
	private List<String> sqlItems;
	private IEntityConstructor constructor;
	private Context context;

	public DatabaseCache(Context context, IEntityConstructor constructor,
			String name, int version) {
		dataBaseName = name;
		this.version = version;
		sqlItems = new ArrayList<String>();
		this.context = context;
		this.constructor = constructor;
	}

	public IEntityConstructor getConstructor() {
		return constructor;
	}

	public void setConstructor(IEntityConstructor constructor) {
		this.constructor = constructor;
	}

	/**
	 * Creates the helper only once and always returns true. The file itself is opened lazily by
	 * the first getReadableDatabase or getWritableDatabase call.
	 */
	public boolean open() {
		if (database == null)
			database = new Database(context, dataBaseName, version, sqlItems);
		return true;
	}

	/**
	 * Releases the helper, and the next open() builds a new one.
	 */
	public boolean close() {
		if (database != null) {
			database.close();
			database = null;
		}
		return true;
	}

	/**
	 * Statements run in the order they are added, and only when the database file is created or
	 * upgraded, so a table added later is not made in an existing file.
	 */
	public void addCeateTable(String createSql) {
		if (!TextUtils.isEmpty(createSql))
			sqlItems.add(createSql);
	}

	/**
	 * Returns null for an empty entity or table name. Throws if no constructor is set or the name
	 * is unknown. If there are zero rows it returns a blank entity, not null. Otherwise only the
	 * first row is copied, with every column read as a string. The cursor and the connection are
	 * closed after each call.
	 */
	public IEntity queryEntity(String entityName, String table,
			String whereClause, String orderBy) throws Exception {
		IEntity entity = null;
		if (TextUtils.isEmpty(entityName) || TextUtils.isEmpty(table))
			return null;
		if (constructor == null)
			throw new Exception("实体构造器不能为空");
		entity = constructor.createEntity(entityName);
		if (entity == null)
			throw new Exception("不支持的实体对象" + entityName);
		if (open()) {
			SQLiteDatabase sqliteDatabase = database
					.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = sqliteDatabase.query(table, null, whereClause,
						null, null, null, orderBy);
				if (cursor.getCount() > 0) {
					cursor.moveToNext();
					int count = cursor.getColumnCount();
					for (int i = 0; i < count; ++i) {
						String value = cursor.getString(i);
						String name = cursor.getColumnName(i);
						entity.setAttributeValue(name, value);
					}
				}
			} catch (Exception e) {
				// Any cursor or attribute error is reported only by the entity name, and the
				// original message is not included.
				throw new Exception("数据读取失败！实体名为：" + entityName);
			} finally {
				if (cursor != null)
					cursor.close();
				// Closing here ends the connection after every query, and the helper opens a fresh
				// one on the next call.
				sqliteDatabase.close();
			}

		}
		return entity;
	}

	/**
	 * These overloads use the entity name as the table name.
	 */
	public IEntity queryEntity(String entityName, String whereClause,
			String orderBy) throws Exception {
		return queryEntity(entityName, entityName, whereClause, orderBy);
	}

	public IEntity queryEntity(String entityName, String whereClause)
			throws Exception {
		return queryEntity(entityName, entityName, whereClause, null);
	}

	public IEntity queryEntity(String entityName) throws Exception {
		return queryEntity(entityName, entityName, null, null);
	}

	/**
	 * Returns null for an empty name or table, an empty list when there are zero rows, and
	 * otherwise one entity per row that reads without error.
	 */
	public List<IEntity> queryEntitys(String entityName, String table,
			String whereClause, String orderBy) throws Exception {
		List<IEntity> entitys = null;
		if (TextUtils.isEmpty(entityName) || TextUtils.isEmpty(table))
			return null;
		if (constructor == null)
			throw new Exception("实体构造器不能为空");
		IEntity entity = constructor.createEntity(entityName);
		if (entity == null)
			throw new Exception("不支持的实体对象" + entityName);
		entitys = new ArrayList<IEntity>();
		if (open()) {
			SQLiteDatabase sqliteDatabase = database
					.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = sqliteDatabase.query(table, null, whereClause,
						null, null, null, orderBy);
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						// A row that throws is left out and the loop moves on, so the list can be
						// shorter than the cursor's row count.
						try {
							int count = cursor.getColumnCount();
							for (int i = 0; i < count; ++i) {
								String value = cursor.getString(i);
								String name = cursor.getColumnName(i);
								entity.setAttributeValue(name, value);
							}
							entitys.add(entity);
							// A fresh entity is made after each add so the list items do not share
							// one object.
							entity = constructor.createEntity(entityName);
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
				throw new Exception("数据读取失败！实体名为：" + entityName);
			} finally {
				if (cursor != null)
					cursor.close();
				sqliteDatabase.close();
			}

		}
		return entitys;
	}

	public List<IEntity> queryEntitys(String entityName, String whereClause,
			String orderBy) throws Exception {
		return queryEntitys(entityName, entityName, whereClause, orderBy);
	}

	public List<IEntity> queryEntitys(String entityName, String whereClause)
			throws Exception {
		// An empty orderBy or whereClause adds no ORDER BY or WHERE, the same as null.
		return queryEntitys(entityName, entityName, whereClause, "");
	}

	public List<IEntity> queryEntitys(String entityName) throws Exception {
		return queryEntitys(entityName, entityName, "", "");
	}

	/**
	 * Updates each entity's row in the table named entityName by its id, skipping null entities
	 * and empty ContentValues. Returns false only for empty input, and ids that match no row are
	 * not reported.
	 */
	public boolean updateEntitys(String entityName, List<IEntity> entitys)
			throws Exception {
		boolean result = false;
		if (TextUtils.isEmpty(entityName) || entitys == null
				|| entitys.size() == 0)
			return result;

		if (open()) {
			SQLiteDatabase sqliteDatabase = database
					.getWritableDatabase();
			sqliteDatabase.beginTransaction();
			try {
				int count = entitys.size();
				for (int i = 0; i < count; ++i) {
					IEntity entity = entitys.get(i);
					if (entity == null)
						continue;
					ContentValues cvs = entity.getContentValues();
					if (cvs == null || cvs.size() == 0)
						continue;
					sqliteDatabase.update(entityName, cvs,
							"id=" + entity.getId(), null);
				}
				sqliteDatabase.setTransactionSuccessful();
				result = true;

			} catch (Exception e) {
				throw new Exception("数据更新失败!实体名："
						+ entityName + "--错误原因：" + e.getMessage());
			} finally {
				sqliteDatabase.endTransaction();
				sqliteDatabase.close();
			}
		}

		return result;
	}

	/**
	 * Deletes every row of the table named entityName without a transaction, and returns true once
	 * delete has run.
	 */
	public boolean clearEntitys(String entityName) throws Exception {
		boolean result = false;
		if (TextUtils.isEmpty(entityName))
			return result;

		if (open()) {
			SQLiteDatabase sqliteDatabase = database
					.getWritableDatabase();
			try {
				sqliteDatabase.delete(entityName, null, null);
				result = true;
			} catch (Exception e) {
				throw new Exception("数据删除失败!实体名："
						+ entityName + "--错误原因：" + e.getMessage());
			} finally {
				sqliteDatabase.close();
			}
		}
		return result;
	}

	/**
	 * Deletes the row matching each non-null entity's id, with all deletes in one transaction so
	 * an error undoes the whole batch.
	 */
	public boolean deleteEntitys(String entityName, List<IEntity> entitys)
			throws Exception {
		boolean result = false;
		if (TextUtils.isEmpty(entityName) || entitys == null
				|| entitys.size() == 0)
			return result;

		if (open()) {
			SQLiteDatabase sqliteDatabase = database
					.getWritableDatabase();
			sqliteDatabase.beginTransaction();
			try {
				int count = entitys.size();
				for (int i = 0; i < count; ++i) {
					IEntity entity = entitys.get(i);
					if (entity == null)
						continue;
					sqliteDatabase.delete(entityName, "id=" + entity.getId(),
							null);
				}
				sqliteDatabase.setTransactionSuccessful();
				result = true;

			} catch (Exception e) {
				throw new Exception("数据删除失败!实体名："
						+ entityName + "--错误原因：" + e.getMessage());
			} finally {
				sqliteDatabase.endTransaction();
				sqliteDatabase.close();
			}
		}

		return result;
	}

	/**
	 * An entity with no ContentValues inserts nothing but still returns true.
	 */
	public boolean insertEntity(String entityName, IEntity entity)
			throws Exception {
		boolean result = false;
		if (TextUtils.isEmpty(entityName) || entity == null)
			return result;

		if (open()) {
			SQLiteDatabase sqliteDatabase = database
					.getWritableDatabase();
			sqliteDatabase.beginTransaction();
			try {
				ContentValues cvs = entity.getContentValues();
				if (cvs != null && cvs.size() > 0)
					sqliteDatabase.insert(entityName, null, cvs);
				sqliteDatabase.setTransactionSuccessful();
				result = true;

			} catch (Exception e) {
				throw new Exception("数据更新失败!实体名："
						+ entityName + "--错误原因：" + e.getMessage());
			} finally {
				sqliteDatabase.endTransaction();
				sqliteDatabase.close();
			}
		}

		return result;
	}

	/**
	 * Does what insertEntity does for each non-null entity that has values, all in one
	 * transaction, so a thrown error leaves none of the batch stored.
	 */
	public boolean insertEntitys(String entityName, List<IEntity> entitys)
			throws Exception {
		boolean result = false;
		if (TextUtils.isEmpty(entityName) || entitys == null
				|| entitys.size() == 0)
			return result;

		if (open()) {
			SQLiteDatabase sqliteDatabase = database
					.getWritableDatabase();
			sqliteDatabase.beginTransaction();
			try {
				int count = entitys.size();
				for (int i = 0; i < count; ++i) {
					IEntity entity = entitys.get(i);
					if (entity == null)
						continue;
					ContentValues cvs = entity.getContentValues();
					if (cvs == null || cvs.size() == 0)
						continue;
					sqliteDatabase.insert(entityName, null, cvs);
				}
				sqliteDatabase.setTransactionSuccessful();
				result = true;

			} catch (Exception e) {
				throw new Exception("数据更新失败!实体名："
						+ entityName + "--错误原因：" + e.getMessage());
			} finally {
				sqliteDatabase.endTransaction();
				sqliteDatabase.close();
			}
		}

		return result;
	}

}
