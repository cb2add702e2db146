/*
 * Converts dp to pixels using ResourceUtil's screen density.
 */
package com.ixrorio.hsp.util;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Screen size conversions.
 */
public class BitmapUtil {
	public static int dipToPx(float dip) {
		// Adding 0.5 rounds the result: 3dp at density 1.5 is 4.5 + 0.5 = 5 px, not 4.
		return (int) (dip * ResourceUtil.getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
