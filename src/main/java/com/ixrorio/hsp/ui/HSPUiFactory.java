/*
 * Static registry from screen names to a view class name and a default parameter string. Each
 * lookup turns these into a fresh HSPUiUri, so callers may change their copy.
 */
package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * The screens by name, each with its view class and default parameters ("a=b&c=d").
 */
public class HSPUiFactory {
	private static final Map<String, String[]> sUris = new HashMap<String, String[]>();

	public static void registerUiUri(String name, String className, String parameters) {
		sUris.put(name, new String[] { className, parameters });
	}

	/**
	 * A new uri of the named screen with its default parameters.
	 */
	public static HSPUiUri getUiUri(String name) {
		// The name must be registered; an unknown one leaves entry null and the next line throws
		// NullPointerException.
		String[] entry = sUris.get(name);
		HSPUiUri uri = new HSPUiUri(entry[0]);
		for (String pair : entry[1].split("&")) {
			// Limit 2 keeps any later '=' in the value, so "weburl=a=b" gives weburl -> a=b. Each
			// pair, an empty string included, needs an '=' or keyValue[1] is out of range.
			String[] keyValue = pair.split("=", 2);
			uri.setParameter(keyValue[0], keyValue[1]);
		}
		return uri;
	}
}
