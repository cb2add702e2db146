/*
 * Holds the SDK's process-wide state in one eagerly built instance and starts the SDK. initialize
 * installs the resource context, registers the terms web screen and starts the login service. The
 * member id is stored by sign-in and read by push registration.
 */
package com.ixrorio.hsp;

import android.app.Activity;

import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.HSPWebView;
import com.obdano.hsp.auth.login.ObdanoLoginService;

/**
 * The SDK's core: its start and the signed-in member.
 */
public class HSPCore {
	private static final HSPCore sInstance = new HSPCore();
	/**
	 * Null until a sign-in stores one.
	 */
	private String mMemberID;

	public static HSPCore getInstance() {
		return sInstance;
	}

	/**
	 * Starts the SDK over the game's activity: resources, the SDK's own screens and the login
	 * service.
	 */
	public static void initialize(Activity activity) {
		// Must run first: the next line reads a setting through ResourceUtil, which has no context
		// before this call.
		ResourceUtil.initialize(activity);
		HSPUiFactory.registerUiUri("supports.terms.ixrorio", HSPWebView.class.getName(),
				"weburl=" + ResourceUtil.getString("hsp.settings.terms.url"));
		ObdanoLoginService.initialize(activity);
	}

	public String getMemberID() {
		return mMemberID;
	}

	public void setMemberID(String memberID) {
		mMemberID = memberID;
	}
}
