package com.garsazo.kakaoPlugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Tells whether an installed app can open KakaoTalk links.
 */
public class KakaoLink {
	private final Context mContext;

	private KakaoLink(Context context) {
		mContext = context;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context);
	}

	/**
	 * True when any activity handles a kakaolink:// intent.
	 */
	public boolean isAvailableIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kakaolink://send"));
		// Flags 0 add no MATCH_DEFAULT_ONLY, so activities without the default category count too.
		return !mContext.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
