package com.ixrorio.hsp.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Ixrorio platform server (Silos sign-in and push registration), kept in memory.
 * A device id keeps the member id it first got; a missing id is refused.
 */
public class IxrorioServer {
	/** The refusal of a sign-in without a device id. */
	public static final int ERROR_NO_DEVICE_ID = 0x00140001;

	private static final Map<String, String> sMembers = new HashMap<>();
	private static final Map<String, String> sRegistrations = new HashMap<>();

	/**
	 * Signs a device in; returns its member id, or null when the device id is missing.
	 */
	public static synchronized String silosLogin(String deviceId) {
		if (deviceId == null || deviceId.isEmpty()) {
			return null;
		}
		String memberId = sMembers.get(deviceId);
		if (memberId == null) {
			memberId = String.valueOf(100001 + sMembers.size());
			sMembers.put(deviceId, memberId);
		}
		return memberId;
	}

	public static synchronized void registerPush(String memberId, String registrationId) {
		sRegistrations.put(memberId, registrationId);
	}

	public static synchronized String getRegistrationId(String memberId) {
		return sRegistrations.get(memberId);
	}
}
