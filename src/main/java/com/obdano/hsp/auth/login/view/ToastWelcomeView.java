/*
 * Welcome screen with a portrait and a landscape layout, both built once in the constructor, wired
 * with the same listeners and themed, then swapped by onRotate. An empty nickname parameter puts
 * it in terms mode, where device login requires the agreement checkbox to be ticked. A non-empty
 * nickname hides the checkbox and shows the nickname, shortened to fit. Device login is guarded by
 * a lock and a processing flag so that repeated taps start only one request. Its callback clears
 * the flag, and on success sets the welcome-login flag and closes the views. In Korea locale, the
 * Ixrorio and email buttons open the web login page.
 */
package com.obdano.hsp.auth.login.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.AuthPageUrlUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.HSPUiTheme;
import com.ixrorio.hsp.util.BitmapUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;

/**
 * welcome view.
 */
public class ToastWelcomeView extends ContentViewContainer {
	private static final String TAG = "WelcomeView";

	/**
	 * Zero-length array used only as a monitor for mIsProcessing, shared by the click handlers and
	 * the login callback.
	 */
	private final Object[] lock = new Object[0];
	private final String mNickname;
	/**
	 * Agreement state is kept outside the checkboxes because each layout has its own; onRotate
	 * copies it into the checkbox that is being shown.
	 */
	private boolean mIsChecked = false;
	/**
	 * Set only by the device login click and cleared in its callback; the other login buttons
	 * check it but never set it.
	 */
	private boolean mIsProcessing = false; // 프로세싱 여부(연타방지)
	
	/**
	 * Decides in setViewListener whether the agreement checkbox and terms link are wired or
	 * hidden.
	 */
	private boolean mIsTerms = true;
	/**
	 * Both layouts live as long as the view, and setView picks one of them per orientation.
	 */
	private final View mPortView;
	private final View mLandView;

	public ToastWelcomeView(HSPUiUri uri) {
		super(uri);

		Log.d(TAG, "WelcomeView");

		// Reset here; only a successful device login sets it back to true.
		HSPLoginService.setWelcomeLogin(false);

		// 닉네임 추출
		mNickname = uri.getParameter("nickname");

		// 약관정보 유뮤
		if (TextUtils.isEmpty(mNickname))  {
			mIsTerms = true;		
		} else {
			mIsTerms = false;
		}
		
		// Both layouts are loaded up front so that listeners, theme and checkbox state are in
		// place before the first rotation.
		mPortView = ResourceUtil.getLayout("hsp_auth_toast_welcome_port");
		mLandView = ResourceUtil.getLayout("hsp_auth_toast_welcome_land");
	
		if (HSPLocaleUtil.isGlobal()) {
			initGlobalView(mPortView, false);
			initGlobalView(mLandView, true);
		}
		
		setViewListener(mPortView);
		setViewListener(mLandView);
		
		applyUiTheme();
		// onRotate runs last, so the first setView shows views that are already wired and themed.
		onRotate(DeviceController.getOrientation());
	}
	
	/**
	 * Global locale hides the Ixrorio login button and its description. In landscape it gives the
	 * device button 26.67 dp side margins and centres its description.
	 */
	private void initGlobalView(View container, boolean landscape) {
		
		View ixrorioLoginButton = container.findViewWithTag("hsp.auth.welcome.ixrorio.login.btn");
		View ixrorioLoginDescTextView = container.findViewWithTag("hsp.auth.welcome.ixrorio.login.description.textview");
		ixrorioLoginButton.setVisibility(View.GONE);
		ixrorioLoginDescTextView.setVisibility(View.GONE);
		
		if (landscape) {
			View landDeviceLoginButton = container.findViewWithTag("hsp.auth.welcome.device.login.textview");
			TextView landDeviceLoginDescTextView = (TextView)container.findViewWithTag("hsp.auth.welcome.ixrorio.login.description");
			
			// Copies the button's current layout params to keep its size, then applies the new
			// side margins through LinearLayout params.
			ViewGroup.MarginLayoutParams newParams = new ViewGroup.MarginLayoutParams(landDeviceLoginButton.getLayoutParams());
	        newParams.setMargins(BitmapUtil.dipToPx(26.67f), 0, BitmapUtil.dipToPx(26.67f), 0);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newParams);
			landDeviceLoginButton.setLayoutParams(layoutParams);
			landDeviceLoginDescTextView.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * Called once per layout, so each layout's widgets get their own listeners while sharing the
	 * fields above.
	 */
	private void setViewListener(View container) {
		/* device login */
		View deviceLoginBtn = container.findViewWithTag("hsp.auth.welcome.device.login.btn");
		deviceLoginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				// The check and the set happen under the lock, so two quick taps cannot both start
				// deviceLogin; the flag stays set until the login callback clears it.
				synchronized (lock) {
					Log.d(TAG, "Device Login: " + mIsProcessing);
					
					// 프로세싱 중이 아닌 경우
					if (!mIsProcessing) {						
						// 약관확인
						if(checkAgreement()) {
							// device login
							mIsProcessing = true;
							deviceLogin();
						}
					}
				}
				
			}
		});
		
		// 콕 언어셋 한국인 경우 
		if((HSPLocaleUtil.isKorea())) {
			/* toast ixrorio login button */
			View ixrorioLoginBtn = container.findViewWithTag("hsp.auth.welcome.ixrorio.login.btn");
			// Opens the auth.login web view at the login page URL and closes this view; it honours
			// mIsProcessing but does not set it.
			ixrorioLoginBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					synchronized (lock) {
						Log.d(TAG, "Ixrorio Login: " + mIsProcessing);
						if(!mIsProcessing) {
							HSPUiUri uri = HSPUiFactory.getUiUri("auth.login");
							String url = AuthPageUrlUtil.getLoginPageUrl();
							uri.setParameter("weburl", url);
							uri.setParameter("_closecurrentview", "true");
							HSPUiLauncher.getInstance().launch(uri);
						}
					}
				}
			});		
		
			/* toast email login button */
			View toastEmailLoginBtn = container.findViewWithTag("hsp.auth.welcome.ixrorio.email.login.btn");
			toastEmailLoginBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					synchronized (lock) {
						Log.d(TAG, "Ixrorio Email Login: " + mIsProcessing);
						if(!mIsProcessing) {
							HSPUiUri uri = HSPUiFactory.getUiUri("auth.login");
							// Works like the Ixrorio button, except that the URL comes from the
							// emailToastLoginUrl entry of LncInfoManager's login URL map.
							String url = LncInfoManager.getLoginUrlMap().get("emailToastLoginUrl");
							uri.setParameter("weburl", url);
							uri.setParameter("_closecurrentview", "true");
							HSPUiLauncher.getInstance().launch(uri);
						}
					}
				}
			});

		}
		
		
		// Terms mode: the checkbox feeds mIsChecked, and the agreement text opens the terms page
		// and closes this view.
		if(mIsTerms) {
			/* 이용약관 동의하지 않음 */
			CheckBox deviceLoginCheckBox = (CheckBox)container.findViewWithTag("hsp.toast.auth.welcome.agreement.checkbox");
			deviceLoginCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					mIsChecked = isChecked;	   
				}                            
			});
			
			/* 이용약관 페이지 이동 텍스트 */
			View goCommonTermsTextView = container.findViewWithTag("hsp.toast.auth.welcome.agreement.textview");
			goCommonTermsTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HSPUiUri uri = HSPUiFactory.getUiUri("supports.terms.ixrorio");
					uri.setParameter("_gnbShow", "false");	
					uri.setParameter("_history", "false");
					uri.setParameter("_closecurrentview", "true");
					HSPUiLauncher.getInstance().launch(uri);
				}
			});
		} else {
			// Without terms, the checkbox is hidden and the agreement text becomes a device-login
			// description with no click action.
			View deviceLoginCheckBox = container.findViewWithTag("hsp.toast.auth.welcome.agreement.checkbox");
			deviceLoginCheckBox.setVisibility(View.GONE);
			TextView goCommonTermsTextView = (TextView)container.findViewWithTag("hsp.toast.auth.welcome.agreement.textview");
			goCommonTermsTextView.setText(ResourceUtil.getString("hsp.toast.auth.welcome.agreement.device.login.description"));
		}
	}
	
	@Override
	public void onRotate(int orientation) {
		
		// Display width in pixels is the base of the nickname width budget below.
		int width = ResourceUtil.getActivity().getWindowManager().getDefaultDisplay().getWidth();
	    int height = ResourceUtil.getActivity().getWindowManager().getDefaultDisplay().getHeight();

		TextView label = null;
		TextView nickname = null;
		float nicknameMaxWidth = width;
		
		// portrait
		if(orientation == Configuration.ORIENTATION_PORTRAIT) {
			setView(mPortView);	

			nickname = (TextView)mPortView.findViewWithTag("hsp.auth.welcome.device.login.id.textview");
			
			
			/* 이용약관 동의하지 않음 */
			if(mIsTerms) {
				CheckBox deviceLoginCheckBox = (CheckBox)mPortView.findViewWithTag("hsp.toast.auth.welcome.agreement.checkbox");
				// Restores the shared agreement state, since the checkboxes of the two layouts are
				// separate widgets.
				deviceLoginCheckBox.setChecked(mIsChecked);
			}
			
			if(!TextUtils.isEmpty(mNickname)) {
				label = (TextView)mPortView.findViewWithTag("hsp.auth.welcome.device.login.textview");
				// The budget is the width minus 11.5 widths of the nickname's first character;
				// e.g. a width of 1080 and a 40 px character give 1080 - 460 = 620 px.
				nicknameMaxWidth = width - (label.getPaint().measureText(mNickname.substring(0, 1)) * 11.5f);
			}
			 
		} else {
			setView(mLandView);		
			
			nickname = (TextView)mLandView.findViewWithTag("hsp.auth.welcome.device.login.id.textview");		
			
			/* 이용약관 동의하지 않음 */	
			if(mIsTerms) {
				CheckBox deviceLoginCheckBox = (CheckBox)mLandView.findViewWithTag("hsp.toast.auth.welcome.agreement.checkbox");
				deviceLoginCheckBox.setChecked(mIsChecked);
			}
			
			if(!TextUtils.isEmpty(mNickname)) {
				label = (TextView)mLandView.findViewWithTag("hsp.auth.welcome.device.login.textview");
				// The landscape budget is half the width (integer division) minus 11
				// first-character widths and 100 px; e.g. 1920 and 40 px give 960 - 440 - 100 =
				// 420.
				nicknameMaxWidth = width/2 - (label.getPaint().measureText(mNickname.substring(0, 1)) * 11) - 100;
			}
						
		}
		
		// 닉네임 표시
		if(label != null) {		
			// label is set only for a non-empty nickname, so this branch shows the shortened
			// nickname and the saved-ID label.
			nickname.setVisibility(View.VISIBLE);

			nickname.setText(getAdjustNickName(label, nicknameMaxWidth));
			
			// Must come after getAdjustNickName, which overwrites label's text while measuring
			// prefixes.
			label.setText(ResourceUtil.getString("hsp.toast.auth.login.saved.id.login"));	
		} else {
			Log.d(TAG, "nickname is null");
			// Without a nickname, the ID text view is hidden.
			nickname.setVisibility(View.GONE);
		}
	}

	private void deviceLogin() {
		// The progress dialog stays up until the callback closes it, whatever the result.
		DialogManager.showProgressDialog(false);
		
		// 디바이스 로그인
		HSPLoginService.deviceLogin(new HSPResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] recData) {
				
				DialogManager.closeProgressDialog();
				
				synchronized (lock) {
					// Clearing the flag under the lock lets the device login button start another
					// attempt.
					mIsProcessing = false;
				}
				
				if(result.getCode() != 0) {	
					Log.e(TAG, "directLogin failed: " + result.getCode());
					
					// These two codes close all views without an error dialog; any other non-zero
					// code shows the error alert and does not call closeAllView.
					if (result.getCode() == -2130706321 || 
							result.getCode() == 1310831) {
						closeAllView();
					} else {
						HSPResultUtil.showErrorAlertDialog(result);
					}
				} else {
					// The welcome-login flag is set before closing, and only on code 0.
					HSPLoginService.setWelcomeLogin(true);
					// 성공이면 전체화면을 닫는다.
					closeAllView();
				}
			}
		});
	}

	/**
	 * Returns true outside terms mode; in terms mode it returns the checkbox state and, when the
	 * box is unticked, first shows an alert asking for agreement.
	 */
	private boolean checkAgreement() {
		// 약관등록한 경우 약관 동의 확인
		if ( !mIsTerms) {
			return true;
		}
		
		if ( !mIsChecked) {
			DialogManager.showAlertDialogWithOkButton(
					ResourceUtil.getString("hsp.common.alert.title"),
					ResourceUtil.getString("hsp.toast.auth.welcome.msg.alert.agreement"), null);
		}
		return mIsChecked;
	}
	
	/**
	 * Wraps the nickname in brackets and grows a prefix until it is wider than maxWidth. It then
	 * keeps the first i - 2 characters (none if i < 2) plus "...". Example: if "[abcdefg]" overflows
	 * at i = 6, the result is "[abc...".
	 */
	private String getAdjustNickName(TextView label, float maxWidth) {
		String title = "[" + mNickname + "]";
		// label serves as the measuring surface, so its text ends as the last prefix tried; when
		// no prefix exceeds maxWidth, the full bracketed nickname is returned.
		for (int i = 0; i < title.length(); i++) {
			label.setText(title.substring(0, i + 1));
			if (label.getPaint().measureText(title.substring(0, i + 1)) > maxWidth) {
				Log.d(TAG, "title.substring(0, i+1) : " + title.substring(0, i + 1));
				title = title.substring(0, Math.max(i - 2, 0)) + "...";
				break;
			}
		}	
		return title;
	}
	
	/**
	 * Each theme item is optional: a null value keeps the layout's own color or image, and a
	 * background is only replaced when the drawable resource is found.
	 */
	private void applyUiTheme() {
		ToastWelcomeViewTheme viewTheme = new ToastWelcomeViewTheme();	
		
		ImageView welcomeBgPort = (ImageView)mPortView.findViewWithTag("hsp.auth.welcome.bg");
		ImageView welcomeBgLand = (ImageView)mLandView.findViewWithTag("hsp.auth.welcome.bg");
		
		TextView portAgreementText;
		TextView landAgreementText;
		String agreementTextColor = viewTheme.getAgreementTextColor();
		if(agreementTextColor != null) {
			// Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
			// for a string it cannot parse.
			int textColor = Color.parseColor(agreementTextColor);
			portAgreementText = (TextView)mPortView.findViewWithTag("hsp.toast.auth.welcome.agreement.textview");
			landAgreementText = (TextView)mLandView.findViewWithTag("hsp.toast.auth.welcome.agreement.textview");
			portAgreementText.setTextColor(textColor);
			landAgreementText.setTextColor(textColor);
		}
		
		TextView portPlayGuideText;
		TextView landPlayGuideText;
		String playGuideTextColor = viewTheme.getPlayGuideTextColor();
		if(playGuideTextColor != null) {
			int textColor = Color.parseColor(playGuideTextColor);
			portPlayGuideText = (TextView)mPortView.findViewWithTag("hsp.toast.auth.welcome.playguide.description");
			landPlayGuideText = (TextView)mLandView.findViewWithTag("hsp.toast.auth.welcome.playguide.description");
			portPlayGuideText.setTextColor(textColor);
			landPlayGuideText.setTextColor(textColor);
		}
		
		String bgImagePort = viewTheme.getBackgroundImagePort();
		if(bgImagePort != null) {
			Drawable d = ResourceUtil.getDrawable(bgImagePort);
			if(d != null) {
				welcomeBgPort.setImageDrawable(d);
			}
		}
		
		String bgImageLand = viewTheme.getBackgroundImageLand();
		if(bgImageLand != null) {
			Drawable d = ResourceUtil.getDrawable(bgImageLand);
			if(d != null) {
				welcomeBgLand.setImageDrawable(d);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Releases HSPInternalState's lock whenever this view pauses, after the base pause
		// handling.
		HSPInternalState.unlock();	
	}
	
	/**
	 * Reads this view's four theme keys from a new HSPUiTheme and returns each item string as
	 * given; applyUiTheme treats null as not set.
	 */
	private class ToastWelcomeViewTheme {
		private final HSPUiTheme theme;
		
		ToastWelcomeViewTheme() {
			theme = new HSPUiTheme();
		}
		
		String getBackgroundImagePort() {			
			return theme.getUiThemeItem("TOAST_WELCOME_VIEW_BACKGROUND_IMAGE_PORT");		
		}
		
		String getBackgroundImageLand() {			
			return theme.getUiThemeItem("TOAST_WELCOME_VIEW_BACKGROUND_IMAGE_LAND");		
		}
		
		String getAgreementTextColor() {
			return theme.getUiThemeItem("TOAST_WELCOME_VIEW_AGREEMENT_TEXT_COLOR");	
		}
		
		String getPlayGuideTextColor() {
			return theme.getUiThemeItem("TOAST_WELCOME_VIEW_PLAYGUIDE_TEXT_COLOR");	
		}
	}
}
