/*
 * Holds process-wide configuration: one merged Properties from .properties, .txt and .ini files, a
 * per-file map, the cache provider, and the application's IWebContext bean from Spring.
 * initContext runs startup in a fixed order: it logs the JVM details, reads the config, and builds
 * the cache, falling back to an in-memory map on IOException. Its finally block then runs the
 * startup hook and selects the web context. Injected settings are read from the object initContext
 * runs on, while the results are written into the static _instance.
 */
package com.veltabex.common.context;

import com.veltabex.common.cache.CacheFactory;
import com.veltabex.common.cache.ICacheProvider;
import com.veltabex.common.cache.MapCacheProviderImpl;
import com.veltabex.common.util.FileUtil;
import com.veltabex.common.util.SpringContextHolder;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 系统上下文
 */
public class Environment implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private static Logger log = LoggerFactory.getLogger(Environment.class);

	private Properties property;
	
	private ICacheProvider cacheProvider = null;


	private ISystemStartupInitial systemStartupInitial;


	private boolean useCache = true;

	private String propertyConfigFileDir;

	/**
	 * 用于web应用
	 */
	private IWebContext webContext;

	private static final String WEB_CTX_NAME_DEFAULT = "defaultWebContext";

	/**
	 * Created eagerly when the class loads, so the null check in getEnvironment never creates a
	 * second instance.
	 */
	private static Environment _instance =  new Environment();
	
	/**
	 * Maps each loaded file's name to that file's own Properties, kept alongside the merged
	 * property.
	 */
	private Map<String, Properties> _propertiesMap = new ConcurrentHashMap<String, Properties>();

	private Environment(){
		property = new Properties();

	}

	public static Environment getEnvironment() {
		synchronized(Environment.class){
    		if(_instance == null)
    			_instance = new Environment();
    	}
		return _instance;
	}

	/**
	 * Must run after cacheProvider, useCache, systemStartupInitial and propertyConfigFileDir have
	 * been set on this object, since it reads them from here.
	 */
	public @PostConstruct void initContext(){

		doStartupLogging();
		try {
			loadPropertiesConfig();

			log.info("***** use cache? = " + isUseCache());
			if(isUseCache()){
				// Copies this object's provider into the singleton before CacheFactory reads it
				// back from there; a null provider makes CacheFactory throw IOException, which
				// leads to the fallback below. When useCache is false, no provider is built.
				_instance.setCacheProvider(this.cacheProvider);
				CacheFactory.createCacheProvider(_instance);
			}
		} catch (IOException e) {
			log.error(e.getMessage());
			
			/**
			 * local map implement
			 */
			cacheProvider = new MapCacheProviderImpl();
			try {
				cacheProvider.buildCache();
			} catch (IOException e1) {
				//donothing because it is local implement.
			}
			_instance.setCacheProvider(cacheProvider);

		}finally {
			// Runs whether or not the cache step failed, so the startup hook and the web-context
			// selection happen in both cases.
			registDefaultValues();
		}
	}

	private void registDefaultValues(){
		// Copies useCache and the startup hook onto the singleton, then calls the hook with the
		// singleton so it sees the loaded properties and the cache provider.
		_instance.setUseCache(isUseCache());
		
		if(systemStartupInitial != null){
			_instance.setSystemStartupInitial(systemStartupInitial);
			systemStartupInitial.init(_instance);
		}
		Map<String, IWebContext> webCtxMap = SpringContextHolder.getApplicationContext().getBeansOfType(IWebContext.class);
		if(webCtxMap != null){
			String key;
			IWebContext webctx;
			// With exactly one IWebContext bean, that bean is used whatever its name. With
			// several, any bean named defaultWebContext is skipped and the last remaining one in
			// map order wins; for example, beans {defaultWebContext, shopCtx} give shopCtx. With
			// none, webContext is left unchanged.
			if(webCtxMap.size() != 1){
				for(Map.Entry<String, IWebContext> ent : webCtxMap.entrySet()){
					key = ent.getKey();
					webctx = ent.getValue();
					if(Environment.WEB_CTX_NAME_DEFAULT.equals(key))
						continue;

					if(ent.getValue() != null)
						_instance.webContext = webctx;
				}
			}else{
				_instance.webContext = webCtxMap.values().iterator().next();
			}
		}
	}

	private void loadPropertiesConfig(){
		log.info("==========>>> Load config file.");
		try {
			// The configured location is read first and the classpath root second; putAll replaces
			// same-named keys, so a key set in both keeps the classpath value.
			if(propertyConfigFileDir != null)
				new PropertyFileReader().read(
						_instance._propertiesMap,
						_instance.property, 
						propertyConfigFileDir);
			//获得classpath目录配置
			new PropertyFileReader().read(
					_instance._propertiesMap,
					_instance.property, 
					FileUtil.getClassPath());

		} catch (Exception e) {
			// Failures are only logged; because both reads share this try block, an exception in
			// the first read also skips the classpath read.
			log.error(e.getMessage());
		}
	}

	private static void doStartupLogging(){
		log.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		
		log.info("java.vendor: " + System.getProperty("java.vendor"));  
	    log.info("java.version: " + System.getProperty("java.version"));
	    log.info("java.runtime.name: " + System.getProperty("java.runtime.name"));
	    log.info("os.name: " + System.getProperty("os.name"));
	    log.info("os.version: " + System.getProperty("os.version"));
	    log.info("os.arch: " + System.getProperty("os.arch"));
	    log.info("user.dir: " + System.getProperty("user.dir"));
	    log.info("user.home: " + System.getProperty("user.home"));
	    log.info("java.home: " + System.getProperty("java.home"));
	    log.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
	}

	public Properties getConfigProperties(){
		synchronized(Environment.class){
			// If nothing has been loaded yet, for example because initContext never ran or every
			// file was empty, the files are read again under the class lock.
			if(_instance.property.isEmpty())
				loadPropertiesConfig();
		}
		return _instance.property;
	}
	
	public Properties getConfigPropertiesByFileName(String fileName){
		synchronized(Environment.class){
			if(_instance.property.isEmpty())
				loadPropertiesConfig();
		}
		// Keyed by bare file name, such as app.properties; a name that was never loaded gives
		// null.
		return _instance._propertiesMap.get(fileName);
	}

	public ICacheProvider getCacheProvider() {
		return cacheProvider;
	}

	public void setCacheProvider(ICacheProvider cacheProvider) {
		this.cacheProvider = cacheProvider;
	}

	public boolean isUseCache() {
		return useCache;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public ISystemStartupInitial getSystemStartupInitial() {
		return systemStartupInitial;
	}

	public void setSystemStartupInitial(ISystemStartupInitial systemStartupInitial) {
		this.systemStartupInitial = systemStartupInitial;
	}

	public String getPropertyConfigFileDir() {
		return propertyConfigFileDir;
	}

	public void setPropertyConfigFileDir(String propertyConfigFileDir) {
		this.propertyConfigFileDir = propertyConfigFileDir;
	}

	public IWebContext getWebContext() {
		return webContext;
	}

	public void setWebContext(IWebContext webContext) {
		this.webContext = webContext;
	}
	

}
