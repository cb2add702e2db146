/*
 * Screen that loads the uri's weburl parameter into a WebView made on the launching activity and
 * shows it as its only child.
 */
package com.ixrorio.hsp.ui.view;

import android.webkit.WebView;

import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.HSPUiUri;

/**
 * A screen showing the web page of the uri's "weburl".
 */
public class HSPWebView extends ContentViewContainer {
	public HSPWebView(HSPUiUri uri) {
		super(uri);
		WebView webView = new WebView(getContext());
		webView.loadUrl(uri.getParameter("weburl"));
		setView(webView);
	}
}
