package com.nhn.npush;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Replacement for the push library's base service (not served by any registry): it turns the
 * intents that the push daemon sends into the five callbacks. The action names one callback; the
 * extras "registrationId", "errorId" and "payload" carry its text and "code" its number.
 */
public abstract class NPushBaseIntentService extends IntentService {
	public static final String ACTION_REGISTERED = "com.nhn.npush.REGISTERED";
	public static final String ACTION_ERROR = "com.nhn.npush.ERROR";
	public static final String ACTION_MESSAGE = "com.nhn.npush.MESSAGE";
	public static final String ACTION_UNREGISTERED = "com.nhn.npush.UNREGISTERED";
	public static final String ACTION_EVENT = "com.nhn.npush.EVENT";

	public NPushBaseIntentService() {
		super("NPushBaseIntentService");
	}

	/**
	 * Where each intent of the push daemon arrives, on the service's worker thread.
	 */
	@Override
	public void onHandleIntent(Intent intent) {
		int code = intent.getIntExtra("code", 0);
		switch (intent.getAction()) {
		case ACTION_REGISTERED:
			onRegistered(this, intent.getStringExtra("registrationId"), code);
			break;
		case ACTION_ERROR:
			onError(this, intent.getStringExtra("errorId"), code);
			break;
		case ACTION_MESSAGE:
			onMessage(this, intent, intent.getStringExtra("payload"), code);
			break;
		case ACTION_UNREGISTERED:
			onUnregistered(this, intent.getStringExtra("registrationId"), code);
			break;
		case ACTION_EVENT:
			onEvent(this, intent, code);
			break;
		}
	}

	public abstract void onRegistered(Context context, String registrationId, int code);

	protected abstract void onError(Context context, String errorId, int code);

	protected abstract void onMessage(Context context, Intent intent, String payload, int code);

	protected abstract void onUnregistered(Context context, String registrationId, int code);

	protected abstract void onEvent(Context context, Intent intent, int code);
}
