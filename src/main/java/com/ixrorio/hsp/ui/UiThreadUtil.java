/*
 * Always posts to the main looper, even from the main thread, so the work runs after the caller
 * returns.
 */
package com.ixrorio.hsp.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread.
 */
public class UiThreadUtil {
	public static void runOnUiThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
