/*
 * Reads the current orientation through ResourceUtil's context, which must already be set.
 */
package com.ixrorio.hsp.ui;

/**
 * Facts about the device's screen.
 */
public class DeviceController {
	public static int getOrientation() {
		return ResourceUtil.getContext().getResources().getConfiguration().orientation;
	}
}
