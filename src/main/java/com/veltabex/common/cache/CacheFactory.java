/*
 * Takes the cache provider held by an Environment, throws IOException when none is set, builds it,
 * and returns it.
 */
package com.veltabex.common.cache;

import com.veltabex.common.context.Environment;

import java.io.IOException;

public class CacheFactory {
	
	/**
	 * 创建缓存给应用程序启动预备条件
	 * @param appSysContext
	 * @throws IOException 
	 */
	public static ICacheProvider createCacheProvider(Environment appSysContext) throws IOException{

		ICacheProvider cacheProvider = appSysContext.getCacheProvider();
		if(cacheProvider == null)
			throw new IOException("ICacheProvider is null,can not create cache provider instance.");
		// The provider is handed out only after buildCache returns; a build failure propagates to
		// the caller as IOException.
		cacheProvider.buildCache();
		return cacheProvider;
	}
}
