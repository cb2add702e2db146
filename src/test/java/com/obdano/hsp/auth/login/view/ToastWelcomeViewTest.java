/*
 * Robolectric tests that open the welcome screen through the launcher and check what it shows and
 * does. Each test calls open(), which launches the "auth.welcome" URI and keeps the new current
 * container in mView. find() and text() then look up views by tag inside that container's first
 * child. Clicks whose results are posted must be followed by idling the main looper before dialogs
 * or the current view are read. setUp runs first, so each test starts with no open views, a US
 * locale and a core bound to a fresh activity.
 */
package com.obdano.hsp.auth.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.garsazo.kakaoPlugin.MainActivity;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;

@RunWith(RobolectricTestRunner.class)
public class ToastWelcomeViewTest {
	/**
	 * Kept so the rotation test can send configuration changes to the same activity.
	 */
	private ActivityController<MainActivity> mController;
	private Activity mActivity;
	/**
	 * Container of the screen last opened by open(); each call replaces it, and every tag lookup
	 * searches it.
	 */
	private ContentViewContainer mView;

	@Before
	public void setUp() {
		// The launcher is a singleton that outlives each test's activity, so views left by an
		// earlier test are closed before anything is launched.
		HSPUiLauncher.getInstance().closeAllView();
		// The default locale is process-wide; US gives the non-Korea layout and English texts to
		// every test that does not set its own.
		Locale.setDefault(Locale.US);
		mController = Robolectric.buildActivity(MainActivity.class).setup();
		mActivity = mController.get();
		// The core is initialized only after setup(), so it is handed an activity that has already
		// been created.
		HSPCore.initialize(mActivity);
	}

	@Test
	public void deviceLoginWaitsForTheTermsShowsARefusalAndClosesAllOnSuccess() {
		// With no device id the first sign-in attempt fails; the id set further down lets the
		// retry succeed.
		Settings.Secure.putString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		HSPCore.getInstance().setMemberID(null);
		open(null);
		assertEquals(View.VISIBLE, find("hsp.toast.auth.welcome.agreement.checkbox").getVisibility());
		// Before the box is ticked, this click only shows the terms alert.
		find("hsp.auth.welcome.device.login.btn").performClick();
		assertEquals("Please agree to the terms of service first.", alertMessage());
		find("hsp.toast.auth.welcome.agreement.checkbox").performClick();
		find("hsp.auth.welcome.device.login.btn").performClick();
		// Runs what the click posted to the main looper, so the sign-in result and its alert exist
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("This device has no id to sign in with.", alertMessage());
		// A failed sign-in leaves the welcome screen as the current view.
		assertSame(mView, HSPUiLauncher.getInstance().getCurrentView());

		Settings.Secure.putString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-w");
		// The box is still ticked, so this click goes straight to sign-in.
		find("hsp.auth.welcome.device.login.btn").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A successful sign-in closes every view and leaves a member id in the core.
		assertNull(HSPUiLauncher.getInstance().getCurrentView());
		assertNotNull(HSPCore.getInstance().getMemberID());
	}

	@Test
	public void aNicknameReplacesTheTermsAndIsShortenedToFit() {
		open("kim");
		assertEquals(View.GONE, find("hsp.toast.auth.welcome.agreement.checkbox").getVisibility());
		assertEquals("Your game data is kept with this device.", text("hsp.toast.auth.welcome.agreement.textview"));
		assertEquals("[kim]", text("hsp.auth.welcome.device.login.id.textview"));
		assertEquals("Continue as", text("hsp.auth.welcome.device.login.textview"));

		// 1,000 characters; the assertion needs only the bracket, the "..." ending and a shorter
		// result, not an exact cut.
		open("abcdefghij".repeat(100));
		String shown = text("hsp.auth.welcome.device.login.id.textview");
		assertTrue(shown, shown.startsWith("[abcdefghij") && shown.endsWith("...") && shown.length() < 1000);

		// Without a leading "+" the qualifiers replace the whole configuration; a 200dp-by-100dp
		// landscape screen leaves room for no part of the name.
		RuntimeEnvironment.setQualifiers("w200dp-h100dp-land");
		open("kim");
		assertEquals("...", text("hsp.auth.welcome.device.login.id.textview"));
	}

	@Test
	public void inKoreaTheIxrorioButtonsOpenTheLoginPages() {
		Locale.setDefault(Locale.KOREA);
		open(null);
		find("hsp.auth.welcome.ixrorio.login.btn").performClick();
		assertEquals("http://localhost:8080/login", shownUrl());
		// The click removes the welcome screen from its parent, so it is opened again before the
		// second button.
		assertNull(mView.getParent());

		open(null);
		find("hsp.auth.welcome.ixrorio.email.login.btn").performClick();
		assertEquals("http://localhost:8080/login/email", shownUrl());
	}

	@Test
	public void elsewhereTheIxrorioLoginIsHidden() {
		open(null);
		assertEquals(View.GONE, find("hsp.auth.welcome.ixrorio.login.btn").getVisibility());
		assertEquals(View.GONE, find("hsp.auth.welcome.ixrorio.login.description.textview").getVisibility());
	}

	@Test
	public void theTermsLinkOpensTheTermsPage() {
		open(null);
		find("hsp.toast.auth.welcome.agreement.textview").performClick();
		assertEquals("http://localhost:8080/terms", shownUrl());
	}

	@Test
	public void rotationSwapsTheLayoutsAndKeepsTheTick() {
		open(null);
		// Kept so its identity can be compared after rotating back.
		View port = mView.getChildAt(0);
		find("hsp.toast.auth.welcome.agreement.checkbox").performClick();
		// The "+" form changes only the orientation and keeps the other qualifiers.
		RuntimeEnvironment.setQualifiers("+land");
		mController.configurationChange();
		assertFalse(port == mView.getChildAt(0));
		assertTrue(((CheckBox) find("hsp.toast.auth.welcome.agreement.checkbox")).isChecked());
		assertEquals(View.GONE, find("hsp.auth.welcome.ixrorio.login.description.textview").getVisibility());
		RuntimeEnvironment.setQualifiers("+port");
		mController.configurationChange();
		// The same object returns, so the portrait layout is kept across rotation rather than
		// inflated again.
		assertSame(port, mView.getChildAt(0));
	}

	@Test
	public void theThemeColoursTheTextsAndSetsTheBackground() {
		open(null);
		assertEquals(Color.parseColor("#FFEB3B"), ((TextView) find("hsp.toast.auth.welcome.agreement.textview")).getCurrentTextColor());
		assertEquals(Color.parseColor("#E0E0E0"), ((TextView) find("hsp.toast.auth.welcome.playguide.description")).getCurrentTextColor());
		assertNotNull(((ImageView) find("hsp.auth.welcome.bg")).getDrawable());
	}

	@Test
	public void leavingTheScreenReleasesTheLock() {
		open(null);
		// Opening the screen takes the internal lock, and closing the views must release it.
		assertTrue(HSPInternalState.isLocked());
		mView.closeAllView();
		assertFalse(HSPInternalState.isLocked());
	}

	/**
	 * A null nickname is still set as a parameter; the tests expect it to give the terms view.
	 */
	private void open(String nickname) {
		HSPUiUri uri = HSPUiFactory.getUiUri("auth.welcome");
		uri.setParameter("nickname", nickname);
		HSPUiLauncher.getInstance().launch(uri);
		mView = HSPUiLauncher.getInstance().getCurrentView();
	}

	private View find(String tag) {
		return mView.getChildAt(0).findViewWithTag(tag);
	}

	private String text(String tag) {
		return ((TextView) find(tag)).getText().toString();
	}

	private static String alertMessage() {
		// Reads the newest dialog in the process, which is the one the last click showed only if
		// that click showed one.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String shownUrl() {
		// A page opened from the welcome screen becomes the launcher's current view, with its
		// WebView as the first child.
		ContentViewContainer page = HSPUiLauncher.getInstance().getCurrentView();
		return shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl();
	}
}
