/*
 * Holds one implementation instance in a static slot that setImpl replaces.
 */
package com.ixrorio.hsp.util.contact;

/**
 * Access to the device's contacts; holds the implementation for this platform version.
 */
public class ContactsWrapper {
	private static ContactsWrapper sImpl;

	public static void setImpl(ContactsWrapper impl) {
		sImpl = impl;
	}
}
