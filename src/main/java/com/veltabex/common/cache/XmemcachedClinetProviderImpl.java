/*
 * Adapts an xmemcached MemcachedClient to ICacheProvider. setServers supplies the server list,
 * buildCache turns that list into a client, and every other operation forwards its arguments
 * unchanged to that client. Calls must follow that order, because the client field stays null
 * until buildCache has run.
 */
package com.veltabex.common.cache;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.XMemcachedClientBuilder;
import net.rubyeye.xmemcached.utils.AddrUtil;

import org.apache.log4j.Logger;

public class XmemcachedClinetProviderImpl implements ICacheProvider {

	Logger logger = Logger.getLogger(getClass());

	/**
	 * memcached servers, for example "127.0.0.1:11211 127.0.0.1:11212"
	 */
	private String servers;

	private MemcachedClient memcachedClient;

	@Override
	public Object buildCache() throws IOException {
		// AddrUtil.getAddresses parses the whitespace-separated host:port list in servers into
		// socket addresses, and the builder creates one client spread across all of them.
		memcachedClient = new XMemcachedClientBuilder(AddrUtil.getAddresses(servers)).build();
		logger.info("***** buildCache OK, servers = " + servers);
		return memcachedClient;
	}

	@Override
	public <T> boolean setObject(String key, int exp, T value) throws Exception {
		// exp is the memcached expiry in seconds and is passed through; the timeout overloads
		// bound, in milliseconds, how long the call waits for a reply.
		return memcachedClient.set(key, exp, value);
	}

	@Override
	public <T> boolean setObject(String key, int exp, T value, long timeout) throws Exception {
		return memcachedClient.set(key, exp, value, timeout);
	}

	@Override
	public <T> T getObject(String key) throws Exception {
		// Returns null on a cache miss; the stored object is cast to the caller's T unchecked, so
		// a type mismatch surfaces at the caller.
		return memcachedClient.get(key);
	}

	@Override
	public <T> T getObject(String key, long timeout) throws Exception {
		return memcachedClient.get(key, timeout);
	}

	@Override
	public boolean deleteObject(String key) throws Exception {
		return memcachedClient.delete(key);
	}

	@Override
	public boolean replace(String key, int exp, Object value) throws Exception {
		// memcached's replace stores only when the key already exists, so false means the key was
		// absent.
		return memcachedClient.replace(key, exp, value);
	}

	@Override
	public boolean replace(String key, int exp, Object value, long timeout) throws Exception {
		return memcachedClient.replace(key, exp, value, timeout);
	}

	@Override
	public void shutdown() throws IOException {
		// Closes the client's connections; the instance works again only after another buildCache
		// creates a new client.
		memcachedClient.shutdown();
	}

	@Override
	public Map<String, String> stats(InetSocketAddress address) throws Exception{
		return memcachedClient.stats(address);
	}
	@Override
	public Map<String, String> stats(InetSocketAddress address, long timeout) throws Exception{
		return memcachedClient.stats(address, timeout);
	}

	/**
	 * Must be called before buildCache, which is the only place servers is read.
	 */
	public void setServers(String servers) {
		this.servers = servers;
	}

}
