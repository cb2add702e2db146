/*
 * Keeps a stack of open SDK screens in mViews, with the top one last. Each screen is added to the
 * game activity's content and taken back out on close, and launch also sets the HSPInternalState
 * busy flag.
 */
package com.ixrorio.hsp.ui;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.ixrorio.hsp.core.HSPInternalState;

/**
 * Shows the SDK's screens over the game's activity, the newest on top.
 */
public class HSPUiLauncher {
	private static final HSPUiLauncher sInstance = new HSPUiLauncher();
	private final List<ContentViewContainer> mViews = new ArrayList<ContentViewContainer>();

	public static HSPUiLauncher getInstance() {
		return sInstance;
	}

	/**
	 * Builds the uri's view and shows it; "_closecurrentview" "true" first closes the shown one.
	 */
	public void launch(HSPUiUri uri) {
		if ("true".equals(uri.getParameter("_closecurrentview")) && getCurrentView() != null) {
			close(getCurrentView());
		}
		ContentViewContainer view;
		try {
			// Needs a public constructor taking HSPUiUri. A throw inside it arrives as
			// InvocationTargetException and is wrapped too, while a class that is not a
			// ContentViewContainer fails the cast instead.
			view = (ContentViewContainer) Class.forName(uri.getClassName()).getConstructor(HSPUiUri.class).newInstance(uri);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(uri.getClassName(), e);
		}
		// Reached only after construction, so a failed build leaves the flag and the stack as they
		// were, though a requested close has already run.
		HSPInternalState.lock();
		mViews.add(view);
		ResourceUtil.getActivity().addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The screen on top, or null.
	 */
	public ContentViewContainer getCurrentView() {
		return mViews.isEmpty() ? null : mViews.get(mViews.size() - 1);
	}

	public void closeAllView() {
		while (getCurrentView() != null) {
			close(getCurrentView());
		}
	}

	private void close(ContentViewContainer view) {
		// Leaving the list first moves getCurrentView down, which is what ends closeAllView's
		// loop; onPause comes last, after the view is off screen.
		mViews.remove(view);
		((ViewGroup) view.getParent()).removeView(view);
		view.onPause();
	}
}
