/*
 * Drives the SDK end to end under Robolectric, in the order a host would. It checks KakaoTalk link
 * support, starts the SDK, signs the device in and opens the welcome screen. It then feeds the
 * push service a registration and a message while the app is behind, and prints each outcome.
 */
package com.garsazo.kakaoPlugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.push.NPushIntentService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.nhn.npush.NPushBaseIntentService;

/**
 * The start: does the hosts' part (device, Unity, the game, the push daemon) and prints what comes
 * back. Run with `mvn -q test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Set before the sign-in, which reads this device's Android id.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");

		MainActivity.canOpenKakaoLink(activity);
		List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
		// canOpenKakaoLink reports through a log line under the Unity tag, so the newest such line
		// is its answer.
		System.out.println("Unity was told: " + unity.get(unity.size() - 1).msg);

		// Must come before getLoginService, which returns null until this installs the login
		// service, and before the launch, which needs auth.welcome to be registered.
		HSPCore.initialize(activity);
		LoginService.getLoginService().login(activity, false);
		System.out.println("Signed in as member " + LoginService.getLoginService().getUserId());
		HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("auth.welcome"));
		System.out.println("Shown: " + HSPUiLauncher.getInstance().getCurrentView().getClass().getSimpleName());

		NPushIntentService push = Robolectric.buildIntentService(NPushIntentService.class).create().get();
		// Registration comes after sign-in so that the registration id is stored under a real
		// member id.
		push.onHandleIntent(new Intent(NPushBaseIntentService.ACTION_REGISTERED).putExtra("registrationId", "example-registration"));
		ActivityManager.RunningAppProcessInfo behind = new ActivityManager.RunningAppProcessInfo();
		behind.pid = android.os.Process.myPid();
		behind.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		// Marks this process as in the background, so the next message becomes a system
		// notification rather than a game event.
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(behind));
		push.onHandleIntent(new Intent(NPushBaseIntentService.ACTION_MESSAGE)
				.putExtra("message", "{\"content\":\"Your energy is full\",\"id\":5}"));
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the message's "id" field, 5 here.
		Notification notification = shadowOf(nm).getNotification(5);
		System.out.println("Notification 5: " + notification.tickerText + ": "
				+ notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}
}
