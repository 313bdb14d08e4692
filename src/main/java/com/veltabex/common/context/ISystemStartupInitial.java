/*
 * Startup hook that Environment calls from initContext, passing the singleton after the config and
 * the cache have been set up.
 */
package com.veltabex.common.context;

/**
 * 该函数只会在服务启动时运行。
 *
 */
public interface ISystemStartupInitial {
	void init(Environment env);
}
