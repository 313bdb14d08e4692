package com.veltabex.common.cache;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Every operation here returns false, null or nothing and keeps no data.
 */
public class XmemcachedClinetProviderImpl implements ICacheProvider {

	Logger logger = Logger.getLogger(getClass());
	@Override
	public Object buildCache() throws IOException {
		// Returning null without throwing lets CacheFactory accept this provider, so Environment
		// does not fall back to the map cache.
		return null;
	}

	@Override
	public <T> boolean setObject(String key, int exp, T value) throws Exception {
		return false;
	}

	@Override
	public <T> boolean setObject(String key, int exp, T value, long timeout) throws Exception {
		return false;
	}

	@Override
	public <T> T getObject(String key) throws Exception {
		return null;
	}

	@Override
	public <T> T getObject(String key, long timeout) throws Exception {
		return null;
	}

	@Override
	public boolean deleteObject(String key) throws Exception {
		return false;
	}

	@Override
	public boolean replace(String key, int exp, Object value) throws Exception {
		return false;
	}

	@Override
	public boolean replace(String key, int exp, Object value, long timeout) throws Exception {
		return false;
	}

	@Override
	public void shutdown() throws IOException {

	}

	@Override
	public Map<String, String> stats(InetSocketAddress address) throws Exception{
		return null;
	}
	@Override
	public Map<String, String> stats(InetSocketAddress address, long timeout) throws Exception{
		return null;
	}
	


}
