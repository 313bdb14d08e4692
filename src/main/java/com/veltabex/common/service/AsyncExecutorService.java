/*
 * Spring bean that owns a JDK ExecutorService for callers to fetch with getExecutorService. After
 * properties are injected, it builds a fixed pool of threadPoolSize threads unless one was
 * supplied through setExecutorService. On bean destruction it shuts the pool down if
 * shutdownExecutorService is set, and waitForTasksToCompleteOnShutdown chooses between a graceful
 * and an immediate stop. The bean name appears only in the shutdown log line.
 */
package com.veltabex.common.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;
import org.springframework.util.Assert;

/**
 * 简单异步执行服务，队列通过jdk的ExecutorService实现，没用指定队列时，使用默认的线程池执行
 * 
 */
public class AsyncExecutorService implements InitializingBean, DisposableBean, BeanNameAware {

	Logger log = Logger.getLogger(getClass());

	/**
	 * Read only when afterPropertiesSet builds the default pool, so changing it later does not
	 * resize a pool that already exists.
	 */
	protected int threadPoolSize = 5;

	protected ExecutorService executorService;
	/**
	 * When false, destroy does nothing and stopping the pool is left to whoever else holds it.
	 */
	protected boolean shutdownExecutorService = true;

	protected boolean waitForTasksToCompleteOnShutdown = true;

	private String beanName;

	@Override
	public void setBeanName(String name) {
		this.beanName = name;
	}

	@Override
	public void destroy() throws Exception {
		if (shutdownExecutorService) {
			shutdown();
		}
	}

	/**
	 * Needs executorService to be set first, either by afterPropertiesSet or by
	 * setExecutorService.
	 */
	public void shutdown() {
		log.info("Shutting down ExecutorService" + (this.beanName != null ? " '" + this.beanName + "'" : ""));
		// shutdown refuses new tasks but lets queued and running ones finish, without blocking
		// here; shutdownNow interrupts running tasks and drops queued ones.
		if (this.waitForTasksToCompleteOnShutdown) {
			executorService.shutdown();
		}
		else {
			executorService.shutdownNow();
		}
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Threads are named from the runtime class's simple name plus a dash, so a subclass's
		// threads carry the subclass name.
		if (executorService == null) {
			// create a default executor if none set
			executorService = Executors.newFixedThreadPool(threadPoolSize,
					new CustomizableThreadFactory(this.getClass().getSimpleName() + "-"));
		}

		Assert.notNull(executorService, "executorService must be not null");

	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	/**
	 * 设置需要执行的线程池
	 * 
	 * @param executorService
	 */
	public void setExecutorService(ExecutorService executorService) {
		// To replace the default pool, call this before afterPropertiesSet; calling it afterwards
		// swaps the reference without stopping the old pool.
		this.executorService = executorService;
	}

	public void setShutdownExecutorService(boolean shutdownExecutorService) {
		this.shutdownExecutorService = shutdownExecutorService;
	}

	public boolean isShutdownExecutorService() {
		return shutdownExecutorService;
	}

	public boolean isWaitForTasksToCompleteOnShutdown() {
		return waitForTasksToCompleteOnShutdown;
	}

	public void setWaitForTasksToCompleteOnShutdown(boolean waitForTasksToCompleteOnShutdown) {
		this.waitForTasksToCompleteOnShutdown = waitForTasksToCompleteOnShutdown;
	}

	public int getThreadPoolSize() {
		return threadPoolSize;
	}

	public void setThreadPoolSize(int threadPoolSize) {
		this.threadPoolSize = threadPoolSize;
	}

}
