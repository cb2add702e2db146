/*
 * Shared push helper for the push service. It registers the registration id under the current
 * member and reports whether the app is in front and the screen is on. It also forwards events to
 * one game listener and builds the intents for the alert screen and for launching the app.
 */
package com.ixrorio.hsp.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.Map;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.server.IxrorioServer;

/**
 * The SDK's push side: registration with the Ixrorio push server, the state of the app and screen,
 * and the events handed to the game.
 */
public class HSPPushManager {
	/** The game's listener for pushes that arrive while it is in front. */
	public interface PushNotificationListener {
		void onPushNotification(Map event);
	}

	private static final HSPPushManager sInstance = new HSPPushManager();
	/**
	 * Only one listener is kept; setting another replaces it, and with none set, events are
	 * dropped.
	 */
	private PushNotificationListener mListener;

	public static HSPPushManager getInstance() {
		return sInstance;
	}

	public void setPushNotificationListener(PushNotificationListener listener) {
		mListener = listener;
	}

	/**
	 * Registers the push registration id for the signed-in member.
	 */
	public void registerPushClient(String registrationId) {
		// Reads the member id at call time, so a registration made before any sign-in goes out
		// with a null member.
		IxrorioServer.registerPush(HSPCore.getInstance().getMemberID(), registrationId);
	}

	public static boolean isForeground(Context context) {
		// Reads this process's own importance; the context argument is not used.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(info);
		// Only IMPORTANCE_FOREGROUND counts, so any other level, visible included, reads as not in
		// front.
		return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}

	public static boolean isScreenOn(Context context) {
		return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
	}

	public void notifyPushNotificationEvent(Map event) {
		if (mListener != null) {
			mListener.onPushNotification(event);
		}
	}

	/**
	 * Starts the alert activity, which shows the extras "title" and "message".
	 */
	public Intent getDefaultAlertIntent(Context context) {
		return new Intent(context, HSPPushAlertActivity.class);
	}

	public Intent getLaunchIntentForPush(Context context) {
		// PackageManager returns null when the package has no launcher activity.
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}
}
