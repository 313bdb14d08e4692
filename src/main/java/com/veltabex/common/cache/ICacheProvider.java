/*
 * Declares the cache operations that Environment exposes: the in-process map and the xmemcached
 * implementations both satisfy it. buildCache has to run before any other call, because the
 * memcached implementation creates its client only there. The timeout overloads let callers bound
 * a single remote call, and the map implementation ignores them.
 */
package com.veltabex.common.cache;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

	public interface ICacheProvider {

		/**
		 * Returns the underlying store; CacheFactory calls this once before the provider is used.
		 */
		public Object buildCache() throws IOException;
	
		/**
		 * exp is an expiry handed to the backing store; the map-backed implementation ignores both
		 * exp and timeout.
		 */
		public <T> boolean setObject(String key,int exp,T value) throws Exception ;
		
		public <T> boolean setObject(String key,int exp,T value,long timeout) throws Exception ;
		
		public <T> T getObject(String key) throws Exception ;
		
		public <T> T getObject(String key, long timeout) throws Exception ;
		
		public boolean deleteObject(String key) throws Exception ;

		public boolean replace(String key,int exp,Object value) throws Exception ;
		
		public boolean replace(String key,int exp,Object value, long timeout) throws Exception ;

		public void shutdown() throws IOException;
		
		public Map<String, String> stats(InetSocketAddress address) throws Exception;

		public Map<String, String> stats(InetSocketAddress address, long timeout) throws Exception;
	}
