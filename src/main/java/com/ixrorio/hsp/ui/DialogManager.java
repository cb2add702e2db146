/*
 * Shows dialogs on ResourceUtil's activity. Only the latest progress dialog is held; closing
 * dismisses it and clears the slot, and does nothing when none is shown.
 */
package com.ixrorio.hsp.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * The SDK's dialogs over the game's activity.
 */
public class DialogManager {
	private static ProgressDialog sProgressDialog;

	public static void showProgressDialog(boolean cancelable) {
		// Indeterminate, with no title or message; cancelable decides whether back dismisses it.
		sProgressDialog = ProgressDialog.show(ResourceUtil.getActivity(), null, null, true, cancelable);
	}

	public static void closeProgressDialog() {
		if (sProgressDialog != null) {
			sProgressDialog.dismiss();
			sProgressDialog = null;
		}
	}

	public static void showAlertDialogWithOkButton(String title, String message, DialogInterface.OnClickListener listener) {
		// android.R.string.ok gives the platform's localized OK label; a null listener just
		// dismisses.
		new AlertDialog.Builder(ResourceUtil.getActivity()).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, listener).show();
	}
}
