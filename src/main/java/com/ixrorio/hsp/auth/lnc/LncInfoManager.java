/*
 * Builds a fresh, mutable map on every call with one entry, whose value is null when its setting
 * is absent.
 */
package com.ixrorio.hsp.auth.lnc;

import java.util.HashMap;
import java.util.Map;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The login pages by name, from the settings.
 */
public class LncInfoManager {
	public static Map<String, String> getLoginUrlMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("emailToastLoginUrl", ResourceUtil.getString("hsp.settings.email.login.url"));
		return map;
	}
}
