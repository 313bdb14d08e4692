/*
 * Checks the contract that every cache provider must meet, and checks that CacheFactory refuses an
 * Environment without a provider but returns a working one once a MapCacheProviderImpl is set.
 * checkProvider is static and package-visible so the memcached test can run the same assertions on
 * its own provider.
 */
package com.veltabex.common.cache;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

import com.veltabex.common.context.Environment;
import com.veltabex.common.entity.Page;

public class MapCacheProviderImplTest {

	/**
	 * What every ICacheProvider answers: set, get, replace of a present and an absent key, delete.
	 */
	static void checkProvider(ICacheProvider cache) throws Exception {
		// A count of 7 makes the stored Page recognizable when read back; the explicit type
		// argument on getObject lets getCount be called without a cast.
		Page<String> value = new Page<String>();
		value.setCount(7);
		assertTrue(cache.setObject("page", 0, value));
		assertTrue(cache.setObject("other", 0, "kept"));
		assertEquals(7, cache.<Page<String>>getObject("page").getCount());
		assertEquals("kept", cache.getObject("other"));
		assertTrue(cache.replace("other", 0, "changed"));
		assertEquals("changed", cache.getObject("other"));
		// replace must not create a missing key: it answers false, and the following get still
		// finds nothing.
		assertFalse(cache.replace("absent", 0, "x"));
		assertNull(cache.getObject("absent"));
		assertTrue(cache.deleteObject("page"));
		assertNull(cache.getObject("page"));
	}

	@Test
	public void mapCacheThroughCacheFactory() throws Exception {
		Environment env = Environment.getEnvironment();
		// The Environment from getEnvironment may still hold a provider set elsewhere, so it is
		// cleared before the failure case is checked.
		env.setCacheProvider(null);
		try {
			CacheFactory.createCacheProvider(env);
			fail("no provider must throw IOException");
		} catch (IOException expected) {
		}
		env.setCacheProvider(new MapCacheProviderImpl());
		checkProvider(CacheFactory.createCacheProvider(env));
	}
}
