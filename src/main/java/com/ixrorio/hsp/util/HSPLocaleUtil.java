/*
 * Decides by language alone, so any "ko" locale, ko_US included, counts as Korea; global is simply
 * the opposite.
 */
package com.ixrorio.hsp.util;

import java.util.Locale;

/**
 * Whether the device speaks Korean (Korea) or not (global).
 */
public class HSPLocaleUtil {
	public static boolean isKorea() {
		return "ko".equals(Locale.getDefault().getLanguage());
	}

	public static boolean isGlobal() {
		return !isKorea();
	}
}
