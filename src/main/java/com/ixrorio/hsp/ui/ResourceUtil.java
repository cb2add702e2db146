/*
 * Looks up the app's resources by name at run time. Every call without a context uses the one from
 * initialize, which HSPCore sets to the game activity.
 */
package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The app's resources by name, dots standing for underscores ("hsp.common.alert.title").
 */
public class ResourceUtil {
	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context;
	}

	public static Context getContext() {
		return sContext;
	}

	public static Activity getActivity() {
		// Throws ClassCastException if initialize was given a context that is not an activity.
		return (Activity) sContext;
	}

	public static View getLayout(String name) {
		// There is no null case here: a missing layout gives id 0, which makes inflate throw.
		return LayoutInflater.from(sContext).inflate(getId(sContext, name, "layout"), null);
	}

	public static String getString(String name) {
		return getString(sContext, name);
	}

	/**
	 * The named string, or null when there is none.
	 */
	public static String getString(Context context, String name) {
		int id = getId(context, name, "string");
		// getIdentifier returns 0 for an unknown name, and that 0 is turned into null.
		return id == 0 ? null : context.getString(id);
	}

	/**
	 * The named drawable, or null when there is none.
	 */
	public static Drawable getDrawable(String name) {
		int id = getId(sContext, name, "drawable");
		return id == 0 ? null : sContext.getResources().getDrawable(id);
	}

	private static int getId(Context context, String name, String type) {
		// Resource names cannot hold dots, so "hsp.settings.game.no" is looked up as
		// hsp_settings_game_no in the app's own package.
		return context.getResources().getIdentifier(name.replace('.', '_'), type, context.getPackageName());
	}
}
