/*
 * Shows a result's message in an OK-only dialog titled by the hsp.common.alert.title setting;
 * pressing OK just dismisses it.
 */
package com.ixrorio.hsp.util;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Shows results to the user.
 */
public class HSPResultUtil {
	public static void showErrorAlertDialog(HSPResult result) {
		DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.common.alert.title"), result.getMessage(), null);
	}
}
