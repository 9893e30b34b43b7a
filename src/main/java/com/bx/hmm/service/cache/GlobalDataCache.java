/*
 * Groups three stores that share one cache name: an SQLite database at version 1, a private
 * SharedPreferences file and the image loader wrapper. The entity constructor is kept here and
 * pushed down to the database on each setConstructor call.
 */
package com.bx.hmm.service.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bx.hmm.service.DataServiceCenter;
import com.bx.hmm.service.entity.IEntityConstructor;

/**
 * 应用全局数据缓存类
 */
public class GlobalDataCache {

	// 数据库名称
	protected String cacheName;
	// 数据库缓存
	private DatabaseCache databaseCache;
	// 临时文件缓存
	private SharedPreferences sharedCache;
	// 实体对象构造器
	private IEntityConstructor constructor;

	private ImageCache imageCache;

	protected Context context;

	public GlobalDataCache(Context context, DataServiceCenter dataCenter,
			String cacheName) {
		this.context = context;
		this.cacheName = cacheName;
		// The constructor field is still unset here, so the database gets its constructor later
		// through setConstructor.
		databaseCache = new DatabaseCache(context, constructor, cacheName, 1);
		sharedCache = context.getSharedPreferences(cacheName,
				Context.MODE_PRIVATE);
		imageCache = new ImageCache(context, dataCenter);
	}

	public DatabaseCache getDatabaseCache() {
		return databaseCache;
	}

	public ImageCache getImageCache() {
		return imageCache;
	}

	public SharedPreferences getSharedCache() {
		return sharedCache;
	}

	public IEntityConstructor getConstructor() {
		return constructor;
	}

	public void setConstructor(IEntityConstructor constructor) {
		if (constructor != this.constructor)
			this.constructor = constructor;
		// Runs even when the value is unchanged, which keeps the database's copy in step with this
		// one.
		databaseCache.setConstructor(this.constructor);
	}

}
