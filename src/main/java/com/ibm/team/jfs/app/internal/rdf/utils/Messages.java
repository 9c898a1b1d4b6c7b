package com.ibm.team.jfs.app.internal.rdf.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up localized messages in the package's resource bundle. A missing key
 * is returned wrapped in exclamation marks.
 */
public class Messages {
	private static final String	BUNDLE_NAME			= "com.ibm.team.jfs.app.rdf.utils.messages"; //$NON-NLS-1$

	/**
	 * Loaded once when the class initializes, so a missing bundle makes the class fail to load.
	 */
	private static final ResourceBundle	RESOURCE_BUNDLE		= ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
		
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key gives "!title!" for "title" instead of throwing, so the gap shows up
			// in the output.
			return '!' + key + '!';
		}
	}
}
