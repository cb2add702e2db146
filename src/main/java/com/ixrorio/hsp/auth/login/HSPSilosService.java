/*
 * Signs the device in by its Android id and stores the returned member id on HSPCore for later
 * calls, such as push registration. The outcome comes back as an HSPResult.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;
import android.provider.Settings;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.server.IxrorioServer;
import com.ixrorio.hsp.util.Log;

/**
 * Signs this device in with Silos, the Ixrorio sign-in server.
 */
public class HSPSilosService {
	private static final String TAG = "HSPSilosService";

	/**
	 * Signs the device id in and keeps the member id in HSPCore; a refusal gives the server's code.
	 */
	public static HSPResult silosLogin(Activity activity, boolean autoFlag) {
		String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		// autoFlag only reaches this log line; it does not change the request.
		Log.d(TAG, "silosLogin auto: " + autoFlag);
		String memberId = IxrorioServer.silosLogin(deviceId);
		// A null member id ends the call before HSPCore is touched, so any earlier member id stays
		// in place.
		if (memberId == null) {
			return new HSPResult(IxrorioServer.ERROR_NO_DEVICE_ID, "This device has no id to sign in with.");
		}
		HSPCore.getInstance().setMemberID(memberId);
		return HSPResult.getSuccessResult("SILOS");
	}
}
