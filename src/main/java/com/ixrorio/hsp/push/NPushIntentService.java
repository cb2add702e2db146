/*
 * Handles callbacks from the NPush base service. A new registration ID is forwarded to
 * HSPPushManager, while errors, unregistration and events are only logged, and each incoming
 * message is routed through onNotification. onNotification reads the per-game usePush preference
 * and merges the parsed payload with the content, badge and id fields of the message extra into
 * one map. It then either hands that map to the in-app listener, when the app is in front with the
 * screen on, or shows a toast or alert activity and posts a status-bar notification.
 */
package com.ixrorio.hsp.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.nhn.npush.NPushBaseIntentService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class   	NPushIntentService
 * @brief		푸쉬서비스를 처리하는 Intent서비스 클래스
 * @details	푸쉬 서비스를 수행하고 등록, 해제, 에러 처리 등을 수행
 */
public class NPushIntentService extends NPushBaseIntentService {
	private static final String TAG = "NPushIntentService";

	/**
	 * @brief	onRegistered : Registration ID 를 등록
	 */
	public void onRegistered(Context context, String registrationId, int code) {
		Log.i(TAG, "onRegistered(): registrationId : " + registrationId);
		// Hands the ID on to HSPPushManager; the context and code arguments are not used.
		registerPushClient(registrationId);
	}

	/**
	 * @brief	onError : 에러 발생시 로깅
	 */
	protected void onError(Context context, String errorId, int code) {
		Log.i(TAG, "onError() errorId: " + errorId + ", message: " + errorId);
	}
	
	/**
	 * @brief	onMessage : Notification 이벤트 발생시 처리
	 */
	protected void onMessage(Context context, Intent intent, String payload,int code) {
		Log.i(TAG, "onMessage(): " + payload+"::"+intent.toString());
		onNotification(context, intent, payload);
	}
	
	/**
	 * @brief	onUnregistered : 등록 해제 시 로깅
	 */
	protected void onUnregistered(Context context, String registrationId,int code) {
		Log.i(TAG, "onUnregistered(): registrationId : " + registrationId);
	}
	
	/**
	 * @brief	onEvent : NNI 상태 이벤트 발생 시 처리
	 */
	protected void onEvent(Context context, Intent intent,int code) {
		String eventId = intent.getStringExtra("id");
		if ("NNI Information".equals(eventId)) {
			// The state extra defaults to -1 when absent, which getStateString reports as
			// STAT_UNKNOWN.
			final int stateCode = intent.getIntExtra("state", -1);  // NNI 상태
			final String stateString = getStateString(stateCode);
			Log.i(TAG, "onEvent()\teventId: " + eventId + ", state: " + stateString);
		} else {
			Log.i(TAG, "onEvent()\teventId: " + eventId);
		}
	}

	/**
	 * @brief	Ixrorio Push 서버에 registration id 를 등록
	 */
	private void registerPushClient(final String registrationId) {
		Log.i(TAG, "registerPushClient");
		HSPPushManager.getInstance().registerPushClient(registrationId);
	}

	/**
	 * @brief	Notification 을 처리
	 */
	protected static void onNotification(Context context, Intent intent, String payload) {
		Log.i(TAG, "onNotification");
		
		// 푸쉬 설정 API 이용하여 설정정보 가져오기
		SharedPreferences prefs = PreferenceUtil.getPreferencesWithGameNo(context);
		// Push is on unless the game's preferences store usePush as false; when it is off, the
		// message is only logged and then dropped.
		boolean usePush = prefs.getBoolean("usePush", true);
				
		if(!usePush){
			Log.i(TAG, "Receive push but usePush :: "+usePush);
		}else{				
			String tickerText = AppUtil.getDefaultAppName(context); // ticker-text
			String message = intent.getStringExtra("message");	// message
			String contentText = null;
		
			// A null payload yields an empty HashMap, so the content, badge and id puts below
			// always have a map to write into.
			Map parm = null;
			if ( payload != null ) {
				parm = SimpleJsonParser.json2Map(payload);
			} else {
				Log.i(TAG, "Receive payload is Null!!");
				parm = new HashMap();
			}
			
			int badge=0;
			int notificationId=0;
			// If the message extra is not valid JSON or lacks "content", the exception skips the
			// remaining puts: contentText stays null, and badge and notificationId stay 0, and
			// these values are still used below.
			try {
				JSONObject jobj = new JSONObject(message);
				contentText = jobj.getString("content");
				
				parm.put("content", contentText);
				
				if (jobj.has("badge")){
					badge = jobj.getInt("badge");
				}
				// Once content was read, badge and id are put even when absent from the message,
				// defaulting to 0, so both keys are present.
				parm.put("badge", badge);
				
				if (jobj.has("id")){
					notificationId = jobj.getInt("id");
				}
				parm.put("id", notificationId);
	
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			// Foreground with the screen on: the map goes to the in-app event and the method
			// returns without a toast, alert or notification.
			if (HSPPushManager.isForeground(context) && HSPPushManager.isScreenOn(context)){ // Foreground
				HSPPushManager.getInstance().notifyPushNotificationEvent(parm);
				return;
			}else{
				Bundle bundle = new Bundle();				
				bundle.putString("title", tickerText);
				bundle.putString("message", contentText);		
				bundle.putInt("notificationId", notificationId);
				// Foreground is recorded separately because this branch is also reached when the
				// app is in front but the screen is off.
				bundle.putBoolean("foreground", HSPPushManager.isForeground(context));
				
				// 단말이 화면OFF가 아닐때는 팝업 출력, 화면OFF인 경우 푸시 이벤트 전달및 메시지 처리
				if(ResourceUtil.getContext() == null){
					// Initializes ResourceUtil with the service context when nothing has set it
					// yet, before the toast and alert paths that follow.
					ResourceUtil.initialize(context);
				}
				// With the screen on, a long centred toast is shown on the UI thread; with the
				// screen off, the default alert activity is launched with the bundle instead. The
				// status-bar notification further down is posted in both cases.
				if(HSPPushManager.isScreenOn(context)){
					final String msg = contentText;
					
					UiThreadUtil.runOnUiThread(new Runnable() {
						public void run() {
							Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					});
					
				}else{
					Intent pushIntent = HSPPushManager.getInstance().getDefaultAlertIntent(context);
					if (pushIntent != null) {
						Log.i(TAG, "onNotification pushIntent is not null");
						// These flags start the alert in a new task from the service, reuse an
						// instance already at the top, and keep it out of the recents list.
						pushIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						pushIntent.putExtras(bundle);
						// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent,
						// replacing its extras with this message's bundle.
						PendingIntent pushPendingIntent = PendingIntent.getActivity(context, 0
								, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						
						try {
							// send() can throw PendingIntent.CanceledException; a failure is only
							// logged, and the notification below is still posted.
							pushPendingIntent.send();
						} catch (Exception e) {
							Log.e(TAG, e.toString());
						}
					} else {
						Log.i(TAG, "onNotification pushIntent is null");
					}
				}
						
				/*	Notificaion Action	*/
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				
				// The notification uses the app's icon and the app name as ticker, and it is only
				// filled in and posted when a launch intent exists.
				final int icon = context.getApplicationInfo().icon;
				final long when = System.currentTimeMillis();		
				final Notification notification = new Notification(icon, tickerText, when);
				
				Intent launchPushIntent = HSPPushManager.getInstance().getLaunchIntentForPush(context);
				if ( launchPushIntent != null ) {
					// Copies the extras of the received push intent onto the launch intent, so
					// tapping the notification delivers the original message.
					launchPushIntent.putExtras(intent);
					PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchPushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(context, tickerText, contentText, pendingIntent);
					
					notification.defaults |= Notification.DEFAULT_LIGHTS;
					notification.defaults |= Notification.DEFAULT_SOUND;
					notification.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "0");
					
					// Vibration pattern in milliseconds: wait 0, vibrate 100, pause 200, vibrate
					// 200.
					long[] vibratePattern = {
							0, 100, 200, 200
					};
					notification.vibrate = vibratePattern;
				
					// The LED blinks opaque green, 300 ms on and 1000 ms off.
					notification.ledARGB = 0xff00ff00;
					notification.ledOnMS = 300;
					notification.ledOffMS = 1000;
					
					notification.flags |= Notification.FLAG_SHOW_LIGHTS;
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					
					// Cancelling and then notifying with the same id replaces any earlier
					// notification with that id; messages without an id all use id 0 and so
					// replace each other.
					nm.cancel(notificationId);
					nm.notify(notificationId, notification);
				}		
			}
		}
	}
	
	/**
	 * Maps the NNI state extra to a readable name used only in logging; any unlisted code,
	 * including the -1 default, gives STAT_UNKNOWN.
	 */
	private String getStateString(int stateCode) {
		String result;
		
		switch (stateCode) {
		case 0:
			result = "STAT_NNI_CONNECTED";
			break;
		case 1:
			result = "STAT_NNI_DISCONNECTED";
			break;
		case 4:
			result = "STAT_UPGRADE_FAILED";
			break;
		case 3:
			result = "STAT_UPGRADE_FINISHED";
			break;
		case 2:
			result = "STAT_UPGRADE_STARTED";
			break;
		default:
			result = "STAT_UNKNOWN";
			break;
		}
		
		return result;
	}
}
