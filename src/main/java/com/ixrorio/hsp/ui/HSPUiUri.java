/*
 * Mutable holder of a view class name and string parameters; a missing key reads as null, and
 * setting a key again overwrites it.
 */
package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen to show: its view class and parameters.
 */
public class HSPUiUri {
	private final String mClassName;
	private final Map<String, String> mParameters = new HashMap<String, String>();

	public HSPUiUri(String className) {
		mClassName = className;
	}

	public String getClassName() {
		return mClassName;
	}

	public String getParameter(String key) {
		return mParameters.get(key);
	}

	public void setParameter(String key, String value) {
		mParameters.put(key, value);
	}
}
