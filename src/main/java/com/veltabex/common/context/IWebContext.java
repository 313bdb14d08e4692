/*
 * Supplies web-layer settings as a name-to-value map; Environment picks one implementation from
 * the Spring beans at startup.
 */
package com.veltabex.common.context;

import java.util.Map;

public interface IWebContext {
	Map<String, Object> getWebParams();
}
