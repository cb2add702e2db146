/*
 * Base frame that every SDK screen extends. HSPUiLauncher builds subclasses by reflection through
 * their HSPUiUri constructor and calls onPause after removing them.
 */
package com.ixrorio.hsp.ui;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The base of the SDK's screens: it holds one view at a time and hears rotation and leaving.
 */
public class ContentViewContainer extends FrameLayout {
	public ContentViewContainer(HSPUiUri uri) {
		// The uri is not used here; the view takes ResourceUtil's activity as its context, so
		// ResourceUtil must be initialized first.
		super(ResourceUtil.getActivity());
	}

	protected void setView(View view) {
		removeAllViews();
		addView(view);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the new Configuration orientation value, such as ORIENTATION_PORTRAIT or
		// ORIENTATION_LANDSCAPE.
		onRotate(newConfig.orientation);
	}

	/**
	 * Called on rotation with the new orientation.
	 */
	public void onRotate(int orientation) {
	}

	/**
	 * Called when the screen leaves.
	 */
	protected void onPause() {
	}

	public void closeAllView() {
		HSPUiLauncher.getInstance().closeAllView();
	}
}
