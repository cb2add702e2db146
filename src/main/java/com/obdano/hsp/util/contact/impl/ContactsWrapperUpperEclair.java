package com.obdano.hsp.util.contact.impl;

import com.ixrorio.hsp.util.contact.ContactsWrapper;

/**
 * The contacts implementation for Android 2.0 (Eclair) and later.
 */
public class ContactsWrapperUpperEclair extends ContactsWrapper {
}
