/*
 * Static busy flag with no synchronization; HSPUiLauncher.launch sets it each time a screen opens.
 */
package com.ixrorio.hsp.core;

/**
 * The SDK's busy flag: taken while one of its screens is shown.
 */
public class HSPInternalState {
	private static boolean sLocked;

	public static void lock() {
		sLocked = true;
	}

	public static void unlock() {
		sLocked = false;
	}

	public static boolean isLocked() {
		return sLocked;
	}
}
