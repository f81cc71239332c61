/*
 * Caches string settings from a MediaConfigLoader and converts them when they are read. Spring
 * starts it automatically in phase 1024, and start() loads the settings once. A cron schedule
 * reloads them every five minutes after that. Each successful load replaces the whole map, and a
 * reader that finds nothing loaded yet triggers a load itself.
 */
package com.galnetia.media.config;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.SmartLifecycle;
import org.springframework.scheduling.annotation.Scheduled;

public class MediaConfigService implements SmartLifecycle {
	private static final Logger LOGGER = LoggerFactory.getLogger(MediaConfigService.class);
	
	private Map<String,String> props = new HashMap<>();
	private MediaConfigLoader loader;
	private volatile boolean loaded = false;
	private volatile boolean isRunning = false;
	
	public MediaConfigService(MediaConfigLoader loader) {
		this.loader = loader;
	}

	@Override
	public boolean isAutoStartup() {
		return true;
	}

	@Override
	public void start() {
		refresh();
		isRunning = true;
	}

	@Override
	public void stop() {
		isRunning = false;
	}

	@Override
	public int getPhase() {
		return 1024;
	}
	
	@Override
	public void stop(Runnable callback) {
		try{
			stop();
		}finally{
			callback.run();
		}
	}
	
	@Override
	public boolean isRunning() {
		return isRunning;
	}

	@Scheduled(cron="0 0/5 * * * *")
	public Map<String,String> refresh(){
		try {
			Map<String,String> configs = loader.load();
			props = new HashMap<>(configs);
			loaded = true;
			LOGGER.info("load {}",configs);
		} catch (Exception e) {
			LOGGER.info("Fail media configs for {}",e.getMessage(),e);
		}
		return props;
	}
	
	private Map<String,String> load(){
		return loaded ? props : refresh();
	}
	
	public String get(String key){
		return load().get(key);
	}
	
	public String get(String key,String def){
		return load().getOrDefault(key,def);
	}
	
	public boolean getBoolean(String key,boolean def){
		String value = null;
		try {
			value = load().get(key);
			if(null == value){
				return def;
			}
			// Case-sensitive: only "1", "on" and "true" give true. Any other value that is
			// present, such as "TRUE", gives false rather than def.
			return "1".equals(value) || "on".equals(value) || "true".equals(value);
		} catch (Exception e) {
			LOGGER.error("MediaConfig[{}] value is {}",key,value,e);
			return def;
		}
	}

	public int getInt(String key,int def){
		String value = null;
		try {
			value = load().get(key);
			if(null == value){
				return def;
			}
			// A value that is not a decimal int, such as "5s", is logged and returns def.
			return Integer.parseInt(value);
		} catch (Exception e) {
			LOGGER.error("MediaConfig[{}] value is {}",key,value,e);
			return def;
		}
	}
}
