/*
 * Maps a theme key to a string resource name and reads its value.
 */
package com.ixrorio.hsp.ui.view;

import java.util.Locale;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The game's theme for the SDK's screens, from the settings ("hsp.theme." and the item's key).
 */
public class HSPUiTheme {
	/**
	 * The item's value, or null where the settings have none.
	 */
	public String getUiThemeItem(String key) {
		// Locale.ROOT keeps the lowercasing independent of the device language, so "TitleColor"
		// always becomes hsp_theme_titlecolor.
		return ResourceUtil.getString("hsp.theme." + key.toLowerCase(Locale.ROOT));
	}
}
