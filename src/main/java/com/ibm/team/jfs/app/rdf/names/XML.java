/*
 * Holds the XML namespace as a URI, set by the static block, plus the local names lang and base as
 * plain Strings that this class never joins to the namespace; NAMESPACE stays null if construction
 * throws.
 */
package com.ibm.team.jfs.app.rdf.names;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The XML namespace
 */
public class XML {
	public static final String NAMESPACE_NAME = "http://www.w3.org/XML/1998/namespace"; //$NON-NLS-1$
	public static final String PREFIX = "xml"; //$NON-NLS-1$
	public static URI NAMESPACE = null;
	public static final String LANG = "lang"; //$NON-NLS-1$
	public static final String BASE = "base"; //$NON-NLS-1$
	static {
	try {
		NAMESPACE = new URI(NAMESPACE_NAME);
	} catch(URISyntaxException e) {
		e.printStackTrace();
	}
	}
}
