/*
 * Builds its whole screen in code, with no layout resource: the title and a single text view, both
 * taken from the starting intent's extras.
 */
package com.ixrorio.hsp.push;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows a push that arrived while the screen was off: the extras "title" and "message".
 */
public class HSPPushAlertActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		TextView message = new TextView(this);
		// A missing extra leaves the text empty.
		message.setText(getIntent().getStringExtra("message"));
		setContentView(message);
	}
}
