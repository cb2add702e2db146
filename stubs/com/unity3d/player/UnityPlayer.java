package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player (the host engine, not rebuilt here): a message to the game is logged
 * under the tag "Unity", so a run can read what the game was told.
 */
public class UnityPlayer {
	/**
	 * This stub only logs, whereas Unity delivers the message to the named GameObject.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
