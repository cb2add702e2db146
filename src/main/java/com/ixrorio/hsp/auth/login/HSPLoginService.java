/*
 * Runs logins for the SDK's screens through whichever LoginService is installed, and keeps a
 * welcome-screen flag.
 */
package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;

/**
 * The logins that the SDK's screens start.
 */
public class HSPLoginService {
	private static boolean sWelcomeLogin;

	/**
	 * Whether the user logged in on the welcome screen.
	 */
	public static void setWelcomeLogin(boolean welcomeLogin) {
		sWelcomeLogin = welcomeLogin;
	}

	/**
	 * Logs this device in through the installed LoginService; the handler gets the result on the
	 * UI thread.
	 */
	public static void deviceLogin(final HSPResHandler handler) {
		// The login runs synchronously on the calling thread and only the handler call is posted;
		// the handler gets null for its context and data.
		final HSPResult result = LoginService.getLoginService().login(ResourceUtil.getActivity(), false);
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				handler.onReceive(null, result, null);
			}
		});
	}
}
