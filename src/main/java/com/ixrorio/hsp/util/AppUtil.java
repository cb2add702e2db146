/*
 * Reads the application label from the package manager and returns it as a String, even when the
 * label comes from a resource.
 */
package com.ixrorio.hsp.util;

import android.content.Context;

/**
 * Facts about the app.
 */
public class AppUtil {
	/**
	 * The app's label from its manifest.
	 */
	public static String getDefaultAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}
}
