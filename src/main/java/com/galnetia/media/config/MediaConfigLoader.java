/*
 * Supplies the string key-value map that MediaConfigService copies on each refresh.
 */
package com.galnetia.media.config;

import java.util.Map;

public interface MediaConfigLoader {
	Map<String,String> load();
}
