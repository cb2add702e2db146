/*
 * Unity player activity whose static canOpenKakaoLink lets the game ask whether a KakaoLink intent
 * is available.
 */
package com.garsazo.kakaoPlugin;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	private static Activity context;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public static void canOpenKakaoLink (Activity _context){
		context = _context;
		String result = KakaoLink.getLink(context).isAvailableIntent()?"yes":"no";
		// The answer goes back through UnitySendMessage to the KakaAvailable method of the
		// GameObject named CashShop(Clone), as "yes" or "no".
		UnityPlayer.UnitySendMessage("CashShop(Clone)", "KakaAvailable", result);
	}
}
