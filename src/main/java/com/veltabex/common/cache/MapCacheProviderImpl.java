/*
 * Keeps cache entries in an in-process ConcurrentHashMap, which Environment falls back to when
 * building the configured provider throws IOException. Expiry and timeout arguments are accepted
 * but ignored, so an entry lives until it is deleted or replaced, or until shutdown clears the
 * map.
 */
package com.veltabex.common.cache;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class MapCacheProviderImpl implements ICacheProvider {

	Logger log = Logger.getLogger(getClass());
	
	private Map<String, Object> cacheMap = new ConcurrentHashMap<String, Object>();
	
	@Override
	public Object buildCache() throws IOException {
		log.info("***** buildCache OK ***** ");
		return cacheMap;
	}

	@Override
	public boolean deleteObject(String key) throws Exception {
		// Reports true only if the key was present; ConcurrentHashMap throws NullPointerException
		// for a null key.
		return cacheMap.remove(key) != null;
	}

	@Override
	public Object getObject(String key) throws Exception {
		return cacheMap.get(key);
	}

	@Override
	public Object getObject(String key, long timeout) throws Exception {
		return cacheMap.get(key);
	}

	@Override
	public boolean replace(String key, int exp, Object value) throws Exception {
		// Overwrites only an existing key; when the key is absent nothing is stored and false is
		// returned, the same as memcached's replace.
		return cacheMap.replace(key, value) != null;
	}

	@Override
	public boolean replace(String key, int exp, Object value, long timeout)
			throws Exception {
		return cacheMap.replace(key, value) != null;
	}

	@Override
	public boolean setObject(String key, int exp, Object value) throws Exception {
		// Always reports success; a null key or value makes put throw NullPointerException.
		cacheMap.put(key, value);
		return true;
	}

	@Override
	public boolean setObject(String key, int exp, Object value, long timeout)
			throws Exception {
		cacheMap.put(key, value);
		return true;
	}

	@Override
	public void shutdown() throws IOException {
		cacheMap.clear();
		// After shutdown the map reference is null, so any later call on this instance throws
		// NullPointerException.
		cacheMap = null;
		
	}

	@Override
	public Map<String, String> stats(InetSocketAddress address) throws Exception{
		// The local map has no server statistics, so both stats overloads return null.
		return null;
	}
	@Override
	public Map<String, String> stats(InetSocketAddress address, long timeout) throws Exception{
		return null;
	}
}
