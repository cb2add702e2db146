/*
 * Exercises the push service's intent handling under Robolectric, varying only the app's
 * importance and the screen state. In front, the game listener gets the parsed event; behind, the
 * user gets a toast and a notification; with the screen off, the alert activity opens. Errors,
 * unregistrations and events only produce log lines.
 */
package com.ixrorio.hsp.push;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.server.IxrorioServer;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.nhn.npush.NPushBaseIntentService;

@RunWith(RobolectricTestRunner.class)
public class NPushIntentServiceTest {
	/**
	 * Application context, through which the preferences, started activities and the power and
	 * notification services below are all reached.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();
	private NPushIntentService mService;
	/**
	 * Last event the listener got; null means none was delivered.
	 */
	private Map mEvent;

	@Before
	public void setUp() {
		mService = Robolectric.buildIntentService(NPushIntentService.class).create().get();
		HSPPushManager.getInstance().setPushNotificationListener(event -> mEvent = event);
		// Each test starts in front with the screen on; tests that need another state call
		// setState again.
		setState(IMPORTANCE_FOREGROUND, true);
	}

	@Test
	public void registrationIdIsRegisteredForTheMember() {
		// The member id must be set first, since registration files the id under whoever is signed
		// in at that moment.
		HSPCore.getInstance().setMemberID("100777");
		mService.onHandleIntent(new Intent(NPushBaseIntentService.ACTION_REGISTERED).putExtra("registrationId", "reg-1"));
		assertEquals("reg-1", IxrorioServer.getRegistrationId("100777"));
	}

	@Test
	public void pushTurnedOffShowsNothing() {
		// commit writes synchronously, so the service sees the flag on its next read of these
		// per-game preferences.
		PreferenceUtil.getPreferencesWithGameNo(mApp).edit().putBoolean("usePush", false).commit();
		sendMessage("{\"content\":\"hi\"}", "{}");
		assertEquals("Receive push but usePush :: false", lastLog());
		assertNull(mEvent);
	}

	@Test
	public void inFrontTheGameGetsTheEvent() {
		sendMessage("{\"content\":\"hi\",\"badge\":3,\"id\":7}", "{\"item\":{\"n\":[1,2]}}");
		// Message fields and payload fields land in one map, and copying it into a TreeMap sorts
		// the keys so the string is stable.
		assertEquals("{badge=3, content=hi, id=7, item={n=[1, 2]}}", new java.util.TreeMap(mEvent).toString());
		assertEquals(0, notifications().getActiveNotifications().length);
	}

	@Test
	public void behindWithScreenOnToastsAndNotifies() {
		setState(IMPORTANCE_BACKGROUND, true);
		sendMessage("{\"content\":\"hi\",\"id\":7}", null);
		// The toast is posted to the main looper, which must run before the toast can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		Notification notification = shadowOf(notifications()).getNotification(7);
		// The notification takes id 7 from the message and its text from the content field.
		assertEquals("Security", notification.tickerText);
		assertEquals("hi", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void screenOffShowsTheAlertAndNotifies() {
		// With the screen off, even an app in front gets the alert activity, and a notification as
		// well.
		setState(IMPORTANCE_FOREGROUND, false);
		sendMessage("{\"content\":\"hi\",\"id\":7}", null);
		Intent alert = shadowOf(mApp).getNextStartedActivity();
		// Builds the activity from the intent the service started, so the title and message
		// checked are the extras the service set.
		HSPPushAlertActivity activity = Robolectric.buildActivity(HSPPushAlertActivity.class, alert).setup().get();
		assertEquals("Security", activity.getTitle());
		TextView message = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("hi", message.getText().toString());
		assertNotNull(shadowOf(notifications()).getNotification(7));
	}

	@Test
	public void aMessageThatIsNotJsonKeepsTheDefaults() {
		// Text that is not JSON adds no fields, yet the payload still becomes the event.
		sendMessage("plain text", "{\"k\":\"v\"}");
		assertEquals("{k=v}", mEvent.toString());
		setState(IMPORTANCE_BACKGROUND, true);
		sendMessage("plain text", null);
		// With no id in the message, the notification falls back to id 0.
		assertNotNull(shadowOf(notifications()).getNotification(0));
	}

	@Test
	public void errorsUnregistrationsAndEventsAreLogged() {
		mService.onHandleIntent(new Intent(NPushBaseIntentService.ACTION_ERROR).putExtra("errorId", "E1"));
		assertEquals("onError() errorId: E1, message: E1", lastLog());
		mService.onHandleIntent(new Intent(NPushBaseIntentService.ACTION_UNREGISTERED).putExtra("registrationId", "reg-1"));
		assertEquals("onUnregistered(): registrationId : reg-1", lastLog());
		Intent event = new Intent(NPushBaseIntentService.ACTION_EVENT).putExtra("id", "NNI Information");
		mService.onHandleIntent(event);
		// With no state extra the event prints STAT_UNKNOWN; the next call reuses the same intent
		// with state 3 added.
		assertEquals("onEvent()\teventId: NNI Information, state: STAT_UNKNOWN", lastLog());
		mService.onHandleIntent(event.putExtra("state", 3));
		assertEquals("onEvent()\teventId: NNI Information, state: STAT_UPGRADE_FINISHED", lastLog());
	}

	private void setState(int importance, boolean screenOn) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		// The entry carries this process's pid so that it describes the app itself.
		info.pid = android.os.Process.myPid();
		info.importance = importance;
		shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(info));
		// Robolectric's power shadow answers isInteractive with this value.
		shadowOf((PowerManager) mApp.getSystemService(Context.POWER_SERVICE)).setIsInteractive(screenOn);
	}

	private void sendMessage(String message, String payload) {
		// A null payload is still put as an extra, so a message can be sent with no payload.
		mService.onHandleIntent(new Intent(NPushBaseIntentService.ACTION_MESSAGE).putExtra("message", message).putExtra("payload", payload));
	}

	private NotificationManager notifications() {
		return (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static String lastLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NPushIntentService");
		return logs.get(logs.size() - 1).msg;
	}
}
