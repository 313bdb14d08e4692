/*
 * Runs the library inside a Spring context loaded from example/applicationContext.xml on the
 * classpath, then prints what Environment built: merged and per-file properties, a cache round
 * trip, the web parameters, and a task run on the async executor. The config directory comes from
 * the first argument and is set as the system property configDir before the context loads, so the
 * context can read it.
 */
package com.veltabex.common.example;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.veltabex.common.cache.ICacheProvider;
import com.veltabex.common.context.DefaultWebContextImpl;
import com.veltabex.common.context.Environment;
import com.veltabex.common.context.ISystemStartupInitial;
import com.veltabex.common.service.AsyncExecutorService;

/**
 * The README's example: a caller's Spring context around the library. Argument: a config directory.
 */
public class Example {

	/**
	 * Adds a protected theme field with a setter for property injection; being protected, the
	 * field is expected to show up in the web parameters along with its parent's fields.
	 */
	public static class WebContext extends DefaultWebContextImpl {
		private static final long serialVersionUID = 1L;

		protected String theme;

		public void setTheme(String theme) {
			this.theme = theme;
		}
	}

	public static class Startup implements ISystemStartupInitial {
		public void init(Environment env) {
			System.out.println("startup hook: " + env + " with cache " + env.getCacheProvider());
		}
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("configDir", args[0]);
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("example/applicationContext.xml");
		Environment env = Environment.getEnvironment();
		System.out.println("config: " + env.getConfigProperties());
		System.out.println("app.properties: " + env.getConfigPropertiesByFileName("app.properties"));
		ICacheProvider cache = env.getCacheProvider();
		cache.setObject("greeting", 0, "hello");
		System.out.println("cache: greeting = " + cache.getObject("greeting"));
		System.out.println("web params: " + env.getWebContext().getWebParams());
		AsyncExecutorService async = ctx.getBean(AsyncExecutorService.class);
		// submit returns a Future, and get waits for the task and yields the name of the pool
		// thread that ran it.
		System.out.println("task ran on " + async.getExecutorService().submit(() -> Thread.currentThread().getName()).get());
		// Closing the context ends the beans' lifecycle, which lets AsyncExecutorService shut its
		// pool down when configured to.
		ctx.close();
	}
}
