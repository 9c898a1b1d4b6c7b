/*
 * Holds the OWL namespace and its Ontology class term as URI constants, set by the static block on
 * first class initialization; both fields stay null if construction throws, since the exception is
 * only printed.
 */
package com.ibm.team.jfs.app.rdf.names;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The OWL namespace
 */
public class OWL {
	public static final String NAMESPACE_NAME = "http://www.w3.org/2002/07/owl#"; //$NON-NLS-1$
	public static final String PREFIX = "owl"; //$NON-NLS-1$
	public static URI NAMESPACE = null;
	public static URI ONTOLOGY = null;
	static {
	try {
		NAMESPACE = new URI(NAMESPACE_NAME);
		ONTOLOGY = new URI(NAMESPACE_NAME+"Ontology"); //$NON-NLS-1$
	} catch(URISyntaxException e) {
		e.printStackTrace();
	}
	}
}
