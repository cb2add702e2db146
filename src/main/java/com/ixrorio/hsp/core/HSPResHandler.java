/*
 * Callback for SDK results; deviceLogin passes null context and data.
 */
package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;

/**
 * Receives the result of an SDK request.
 */
public interface HSPResHandler {
	void onReceive(Object context, HSPResult result, byte[] recData);
}
