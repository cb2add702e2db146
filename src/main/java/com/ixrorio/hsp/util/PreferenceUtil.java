/*
 * Opens private shared preferences named hsp_ plus the game number setting, so games sharing the
 * SDK keep separate values.
 */
package com.ixrorio.hsp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The SDK's preferences, kept apart for each game.
 */
public class PreferenceUtil {
	/**
	 * The preferences named with the game number from the settings.
	 */
	public static SharedPreferences getPreferencesWithGameNo(Context context) {
		// Uses the given context, not ResourceUtil's, so it works before HSPCore.initialize; a
		// missing setting gives the name hsp_null.
		String gameNo = ResourceUtil.getString(context, "hsp.settings.game.no");
		return context.getSharedPreferences("hsp_" + gameNo, Context.MODE_PRIVATE);
	}
}
