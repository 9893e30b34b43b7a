/*
 * Holds the app's data services: a network service picked by net type, a global cache built from
 * the cache name, and a location service. The constructor only stores defaults, so
 * initialization() must run before getDataCache or getLocationService return anything but null.
 * The entity constructor is shared with the cache, and setConstructor passes a change on to the
 * live cache.
 */
package com.bx.hmm.service;

import android.content.Context;

import com.bx.hmm.service.cache.GlobalDataCache;
import com.bx.hmm.service.entity.IEntityConstructor;
import com.bx.hmm.service.net.INetService;
import com.bx.hmm.service.net.NetServiceFactory;
import com.bx.hmm.service.net.NetType;
import com.bx.hmm.service.net.location.BaiDuLocationService;
import com.bx.hmm.service.net.location.ILocationService;

/**
 * 应用数据服务中心 1.提供了应用数据中心的一些特性定义 2.提供了应用数据中心的数据缓存管理能力
 */
public class DataServiceCenter {

	private Context context;
	// 数据库名称
	private String cacheName;
	// 提供的网络访问方式
	private NetType netType;
	// 全局缓存数据处理
	private GlobalDataCache dataCache;
	// 实体对象构造器
	private IEntityConstructor constructor;
	// 网络服务处理
	private INetService netService;

	private ILocationService locationService;

	public DataServiceCenter(Context context, IEntityConstructor constructor) {
		this.context = context;
		this.constructor = constructor;
		// The cache name feeds the database, preference file and image cache built in
		// initialization(), so setCacheName only has effect if called before that.
		this.cacheName = "baixun";
		this.netType = NetType.Volley;
	}

	public void initialization() {
		netService = NetServiceFactory.getNetService(context, netType);
		dataCache = new GlobalDataCache(context, this, cacheName);
		dataCache.setConstructor(constructor);
		locationService = new BaiDuLocationService(context);
	}

	public String getCacheName() {
		return cacheName;
	}

	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}

	public NetType getNetType() {
		return netType;
	}

	public void setNetType(NetType netType) {
		if (this.netType != netType) {
			this.netType = netType;
			netService = NetServiceFactory.getNetService(context, this.netType);
		}
	}

	public GlobalDataCache getDataCache() {
		return dataCache;
	}

	public IEntityConstructor getConstructor() {
		return constructor;
	}

	public void setConstructor(IEntityConstructor constructor) {
		if (this.constructor != constructor) {
			this.constructor = constructor;
			// Before initialization() there is no cache yet, so the new constructor is only stored
			// and is handed over when initialization() builds the cache.
			if (dataCache != null)
				dataCache.setConstructor(this.constructor);
		}
	}

	public INetService getNetService() {
		// Asks the factory on every call with the current net type instead of returning the stored
		// netService field.
		return NetServiceFactory.getNetService(context, netType);
	}

	public ILocationService getLocationService() {
		return locationService;
	}

}
