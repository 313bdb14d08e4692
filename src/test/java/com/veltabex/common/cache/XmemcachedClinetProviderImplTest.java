/*
 * Starts a real memcached process on a free local port before the class and runs the shared
 * provider checks against XmemcachedClinetProviderImpl. It also checks that this provider can be
 * handed to an Environment started by Spring. The process and its address are static, so both
 * tests use one server, which is destroyed after all of them. A memcached binary must be on the
 * PATH.
 */
package com.veltabex.common.cache;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import net.rubyeye.xmemcached.utils.AddrUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.veltabex.common.context.Environment;
import com.veltabex.common.context.EnvironmentTest;

/**
 * Runs against a memcached server that it starts on 127.0.0.1 and a free port.
 */
public class XmemcachedClinetProviderImplTest {

	private static Process memcached;

	private static String server;

	@BeforeClass
	public static void startMemcached() throws Exception {
		int port;
		// Binding port 0 lets the operating system choose a free port; the socket is closed again
		// so memcached can bind that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		server = "127.0.0.1:" + port;
		memcached = new ProcessBuilder("memcached", "-u", "nobody", "-l", "127.0.0.1", "-p", String.valueOf(port))
				.inheritIO().start();
		// Polls for a connection at most 51 times, sleeping 100 ms between tries (about five
		// seconds), and rethrows the last connect error if the server never answers.
		for (int tries = 0;; tries++) {
			try (Socket up = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException e) {
				if (tries == 50)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stopMemcached() {
		memcached.destroy();
	}

	private static XmemcachedClinetProviderImpl provider() {
		XmemcachedClinetProviderImpl cache = new XmemcachedClinetProviderImpl();
		cache.setServers(server);
		return cache;
	}

	@Test
	public void keepsDataOnMemcached() throws Exception {
		XmemcachedClinetProviderImpl cache = provider();
		// buildCache runs before any cache call; the stats check confirms the client really
		// reached the started server.
		cache.buildCache();
		MapCacheProviderImplTest.checkProvider(cache);
		assertFalse(cache.stats(AddrUtil.getOneAddress(server)).isEmpty());
		cache.shutdown();
	}

	@Test
	public void servesAsEnvironmentCacheProvider() throws Exception {
		XmemcachedClinetProviderImpl cache = provider();
		// The provider given as cacheProvider must come back as the same instance from
		// Environment, and a value written through it must be readable through Environment;
		// finally shuts the client down even if an assertion fails.
		try (AnnotationConfigApplicationContext ctx = EnvironmentTest.start(new MutablePropertyValues().add("cacheProvider", cache))) {
			assertSame(cache, Environment.getEnvironment().getCacheProvider());
			assertTrue(cache.setObject("env", 0, "memcached"));
			assertEquals("memcached", Environment.getEnvironment().getCacheProvider().getObject("env"));
		} finally {
			cache.shutdown();
		}
	}
}
