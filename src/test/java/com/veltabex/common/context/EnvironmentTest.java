/*
 * Starts Environment inside small annotation-configured Spring contexts and checks what it
 * assembles: merged and per-file config properties from a directory, the startup hook, the web
 * context bean and a default map cache. start registers beans in the order an XML config would
 * declare them. SpringContextHolder comes first so that Environment can read the context while it
 * starts. Other tests cover a missing config directory, useCache set to false, and the map of web
 * parameters.
 */
package com.veltabex.common.context;

import static org.junit.Assert.*;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.veltabex.common.cache.MapCacheProviderImpl;
import com.veltabex.common.util.SpringContextHolder;

public class EnvironmentTest {

	/**
	 * Records the Environment passed to init so the test can check that the hook got that same
	 * instance.
	 */
	public static class Hook implements ISystemStartupInitial {
		Environment handed;

		public void init(Environment env) {
			handed = env;
		}
	}

	/**
	 * A subclass of the default web context. The test expects Environment to pick it over the
	 * default whichever is registered first, and expects its protected field to appear in the web
	 * parameters.
	 */
	public static class OwnWebContext extends DefaultWebContextImpl {
		protected String theme = "dark";
	}

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Starts a context as a caller's XML declares it: the holder, the given beans in order, then Environment.
	 */
	public static AnnotationConfigApplicationContext start(MutablePropertyValues environment, Class<?>... beans) {
		AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext();
		ctx.registerBean(SpringContextHolder.class);
		// The default web context gets the bean name defaultWebContext; every other bean is named
		// after its class.
		for (Class<?> bean : beans)
			ctx.registerBean(bean == DefaultWebContextImpl.class ? "defaultWebContext" : bean.getName(), bean);
		// Settings for Environment are applied as bean property values, like property elements in
		// XML, and refresh creates the singletons in the order they were registered.
		ctx.registerBean(Environment.class, bd -> bd.getPropertyValues().addPropertyValues(environment));
		ctx.refresh();
		return ctx;
	}

	@Test
	public void startsWithConfigMapCacheHookAndOwnWebContext() throws Exception {
		// The key shared is in both files with different values, so the per-file lookups prove
		// that each file keeps its own value, while keys found in only one file show up in the
		// merged set.
		Files.write(dir.newFile("a.properties").toPath(), "shared=a\nonlyA=1\n".getBytes());
		Files.write(dir.newFile("b.txt").toPath(), "shared=b\nonlyB=2\n".getBytes());
		// Both registration orders are tried so that the choice of OwnWebContext is shown not to
		// depend on which bean comes first.
		Class<?>[][] orders = { { DefaultWebContextImpl.class, OwnWebContext.class },
				{ OwnWebContext.class, DefaultWebContextImpl.class } };
		for (Class<?>[] order : orders) {
			Hook hook = new Hook();
			try (AnnotationConfigApplicationContext ctx = start(new MutablePropertyValues()
					.add("propertyConfigFileDir", dir.getRoot().getPath()).add("systemStartupInitial", hook), order)) {
				Environment env = Environment.getEnvironment();
				assertSame(env, hook.handed);
				assertTrue(env.getWebContext() instanceof OwnWebContext);
				Properties all = env.getConfigProperties();
				assertEquals("1", all.getProperty("onlyA"));
				assertEquals("2", all.getProperty("onlyB"));
				assertEquals("a", env.getConfigPropertiesByFileName("a.properties").getProperty("shared"));
				assertEquals("b", env.getConfigPropertiesByFileName("b.txt").getProperty("shared"));
				assertNull(env.getConfigPropertiesByFileName("unknown.properties"));
				// No cacheProvider is given, so the test expects Environment to fall back to a
				// MapCacheProviderImpl.
				assertTrue(env.getCacheProvider() instanceof MapCacheProviderImpl);
				assertTrue(env.getCacheProvider().setObject("k", 0, "v"));
				assertEquals("v", env.getCacheProvider().getObject("k"));
			}
		}
	}

	@Test
	public void missingConfigDirIsLoggedAndStartUpGoesOn() {
		// Captures root logger output so the test can see that the missing path was logged; the
		// appender is removed in finally so later tests do not keep writing to it.
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		Logger.getRootLogger().addAppender(appender);
		String missing = new File(dir.getRoot(), "missing").getPath();
		try (AnnotationConfigApplicationContext ctx = start(
				new MutablePropertyValues().add("propertyConfigFileDir", missing), OwnWebContext.class)) {
			assertTrue(log.toString().contains(missing));
			assertTrue(Environment.getEnvironment().getWebContext() instanceof OwnWebContext);
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}
	}

	@Test
	public void useCacheFalseBuildsNoProvider() {
		// The provider is cleared first because Environment state can outlive a previous context;
		// with useCache false, even a provider that is given must not be kept.
		Environment.getEnvironment().setCacheProvider(null);
		try (AnnotationConfigApplicationContext ctx = start(new MutablePropertyValues()
				.add("useCache", false).add("cacheProvider", new MapCacheProviderImpl()))) {
			assertNull(Environment.getEnvironment().getCacheProvider());
		}
	}

	@Test
	public void webParamsHoldOwnAndParentFields() {
		OwnWebContext web = new OwnWebContext();
		web.setApplicationName("shop");
		// getWebParams is expected to include protected fields of both the subclass and
		// DefaultWebContextImpl, to keep null values as keys, and to leave out a field named
		// cache.
		Map<String, Object> params = web.getWebParams();
		assertEquals("dark", params.get("theme"));
		assertEquals("shop", params.get("applicationName"));
		assertTrue(params.containsKey("uploadDir"));
		assertNull(params.get("uploadDir"));
		assertFalse(params.containsKey("cache"));
	}
}
