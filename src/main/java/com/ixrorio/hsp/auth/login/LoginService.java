/*
 * Static slot for the single login implementation. A subclass installs itself through the
 * protected setter, and callers reach it through getLoginService, which returns null until that
 * happens.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPResHandler;

/**
 * The login service that the SDK uses; an implementation installs itself with setLoginService.
 */
public abstract class LoginService {
	/** The kinds of account a user logs in with. */
	public enum HSPAuthType {
		DEVICE, IXRORIO, EMAIL
	}

	private static LoginService sLoginService;

	protected static void setLoginService(LoginService loginService) {
		sLoginService = loginService;
	}

	public static LoginService getLoginService() {
		return sLoginService;
	}

	public abstract void appLogin(Activity activity, HSPAuthType defaultAccountType, HSPResHandler handler);

	/**
	 * Synchronous: the result is the return value, while appLogin reports to its handler instead.
	 */
	public abstract HSPResult login(Activity activity, boolean autoFlag);

	public abstract HSPResult logout();

	public abstract String getUserId();
}
