/*
 * Checks what HSPCore.initialize sets up on the login side: that ObdanoLoginService is installed
 * and the auth screens are registered. It also checks how the installed service signs in, refuses
 * a device with no id, logs out and rejects appLogin.
 */
package com.obdano.hsp.auth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.garsazo.kakaoPlugin.MainActivity;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.server.IxrorioServer;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.view.HSPWebView;
import com.obdano.hsp.auth.login.view.ToastWelcomeView;

@RunWith(RobolectricTestRunner.class)
public class ObdanoLoginServiceTest {
	private Activity mActivity;
	private LoginService mService;

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Installs the login service, so it must run before getLoginService reads it.
		HSPCore.initialize(mActivity);
		mService = LoginService.getLoginService();
	}

	@Test
	public void startRegistersTheScreensAndInstallsTheService() {
		assertTrue(mService instanceof ObdanoLoginService);
		assertEquals(ToastWelcomeView.class.getName(), HSPUiFactory.getUiUri("auth.welcome").getClassName());
		// Default parameters come from the registered string, so the login screen carries
		// _history=false.
		assertEquals("false", HSPUiFactory.getUiUri("auth.login").getParameter("_history"));
		assertEquals(HSPWebView.class.getName(), HSPUiFactory.getUiUri("auth.mapping").getClassName());
		// The terms screen gets its address from the hsp.settings.terms.url setting, as
		// HSPCore.initialize registers it.
		assertEquals("http://localhost:8080/terms", HSPUiFactory.getUiUri("supports.terms.ixrorio").getParameter("weburl"));
	}

	@Test
	public void loginSignsTheDeviceInAndKeepsItsMember() {
		Settings.Secure.putString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
		assertEquals(0, mService.login(mActivity, false).getCode());
		String memberId = mService.getUserId();
		assertNotNull(memberId);
		// A second sign-in with the same Android id, this time automatic, must keep the same
		// member id.
		assertEquals(0, mService.login(mActivity, true).getCode());
		assertEquals(memberId, mService.getUserId());
	}

	@Test
	public void aDeviceWithoutIdIsRefused() {
		// A null Android id makes the sign-in fail with the server's no-device-id code.
		Settings.Secure.putString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		HSPResult result = mService.login(mActivity, false);
		assertEquals(IxrorioServer.ERROR_NO_DEVICE_ID, result.getCode());
	}

	@Test
	public void logoutSucceedsAndAppLoginIsNotSupported() {
		assertEquals(0, mService.logout().getCode());
		// appLogin is expected to throw rather than call its handler, so null is passed for the
		// handler.
		RuntimeException e = assertThrows(RuntimeException.class, () -> mService.appLogin(mActivity, LoginService.HSPAuthType.DEVICE, null));
		assertEquals("Not Supported Method: appLogin", e.getMessage());
	}
}
