/*
 * Checks that MainActivity tells Unity, through its log, whether KakaoTalk links can be opened:
 * first with no handler installed, then after one is added.
 */
package com.garsazo.kakaoPlugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void unityHearsWhetherKakaoLinksOpen() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.canOpenKakaoLink(activity);
		// A fresh Robolectric package manager has no kakaolink handler, so the answer starts at
		// no.
		assertEquals("CashShop(Clone).KakaAvailable(no)", lastUnityMessage());

		ComponentName kakao = new ComponentName("com.kakao.talk", "com.kakao.talk.Link");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("kakaolink");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(kakao);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(kakao, filter);
		MainActivity.canOpenKakaoLink(activity);
		assertEquals("CashShop(Clone).KakaAvailable(yes)", lastUnityMessage());
	}

	private static String lastUnityMessage() {
		// Throws if nothing was logged under the tag.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		return logs.get(logs.size() - 1).msg;
	}
}
