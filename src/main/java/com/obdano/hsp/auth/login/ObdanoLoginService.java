/*
 * Login service that supports only silos login. initialize registers the welcome, login and
 * mapping screens, installs the contacts implementation and then sets a new instance as the active
 * login service, so it must run before any login call. appLogin is rejected, logout does no work,
 * and the user ID comes from HSPCore.
 */
package com.obdano.hsp.auth.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.view.HSPWebView;
import com.ixrorio.hsp.util.contact.ContactsWrapper;
import com.obdano.hsp.auth.login.view.ToastWelcomeView;
import com.obdano.hsp.util.contact.impl.ContactsWrapperUpperEclair;

/**
 * 로그인서비스 구현
 * applogin 을 지원하지 않음
 */
public final class ObdanoLoginService extends LoginService {
	@SuppressWarnings("unused")
    public static void initialize(Context context) {
		Log.d("ObdanoLoginService", "initialize");
		
		// welcomeview
		HSPUiFactory.registerUiUri("auth.welcome", 
				ToastWelcomeView.class.getName(), "_topbarShow=false&_gnbShow=false");
		// 로그인 화면
		HSPUiFactory.registerUiUri("auth.login", 
				HSPWebView.class.getName(), "_gnbShow=false&_history=false");
		// 계정 매핑 화면
		HSPUiFactory.registerUiUri("auth.mapping", 
				HSPWebView.class.getName(), "_gnbShow=false&_history=false");
		
		ContactsWrapper.setImpl(new ContactsWrapperUpperEclair());
		
		// set login service
		setLoginService(new ObdanoLoginService());
	}
	
	@Override
	public void appLogin(Activity activity, HSPAuthType defaultAccountType, HSPResHandler handler) {
		// Any appLogin call fails with an unchecked exception, so callers must use login instead.
		throw new RuntimeException("Not Supported Method: appLogin");
	}
	
	@Override
	public HSPResult login(Activity activity, boolean autoFlag) {
		return HSPSilosService.silosLogin(activity, autoFlag);
	}
		
	@Override
	public HSPResult logout() {
		// Does nothing besides returning a success result tagged LOGINSERVICE.
		return HSPResult.getSuccessResult("LOGINSERVICE");
	}
	
	@Override
	public String getUserId() {
		// The user ID is whatever member ID HSPCore currently holds.
		return HSPCore.getInstance().getMemberID();
	}
}
