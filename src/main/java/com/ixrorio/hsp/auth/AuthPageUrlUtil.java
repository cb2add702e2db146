/*
 * Reads the login page address from the app's string resources; it is null when the setting is
 * absent.
 */
package com.ixrorio.hsp.auth;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The addresses of the login pages, from the settings.
 */
public class AuthPageUrlUtil {
	public static String getLoginPageUrl() {
		return ResourceUtil.getString("hsp.settings.login.page.url");
	}
}
