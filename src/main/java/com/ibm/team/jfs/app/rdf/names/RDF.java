/*
 * Holds RDF syntax terms as URI constants, each made by appending a local name to NAMESPACE_NAME,
 * which ends in a hash so the local name becomes the URI fragment. The static block builds only
 * term URIs; the field named RDF holds the term RDF, not the namespace itself. A
 * URISyntaxException is printed and leaves the fields after it null.
 */
package com.ibm.team.jfs.app.rdf.names;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The RDF namespace
 */
public class RDF {
	public static final String NAMESPACE_NAME = "http://www.w3.org/1999/02/22-rdf-syntax-ns#"; //$NON-NLS-1$
	public static final String PREFIX = "rdf"; //$NON-NLS-1$
	/**
	 * Shares its name with the class, so other code reads it as RDF.RDF.
	 */
	public static URI RDF = null;
	public static URI DESCRIPTION = null;
	public static URI ABOUT = null;
	public static URI ID = null;
	public static URI RESOURCE = null;
	public static URI DATATYPE = null;
	public static URI OBJECT = null;
	public static URI PREDICATE = null;
	public static URI STATEMENT = null;
	public static URI SUBJECT = null;
	public static URI ALT = null;
	public static URI BAG = null;
	public static URI FIRST = null;
	public static URI LIST = null;
	public static URI LI = null;
	public static URI NIL = null;
	public static URI REST = null;
	public static URI SEQ = null;
	public static URI VALUE = null;
	public static URI XMLLITERAL = null;
	public static URI PROPERTY = null;
	public static URI TYPE = null;
	static {
	try {
		// Assignments run in a different order from the declarations; each is independent, so the
		// order matters only for which fields stay null if one constructor throws.
		RDF = new URI(NAMESPACE_NAME+"RDF");	 //$NON-NLS-1$
		DESCRIPTION = new URI(NAMESPACE_NAME+"Description"); //$NON-NLS-1$
		ABOUT = new URI(NAMESPACE_NAME+"about"); //$NON-NLS-1$
		ID = new URI(NAMESPACE_NAME+"ID"); //$NON-NLS-1$
		RESOURCE = new URI(NAMESPACE_NAME+"resource"); //$NON-NLS-1$
		DATATYPE = new URI(NAMESPACE_NAME+"datatype"); //$NON-NLS-1$
		PROPERTY = new URI(NAMESPACE_NAME+"Property"); //$NON-NLS-1$
		// RDF.TYPE and DC.TYPE are distinct URIs despite the shared field name, because their
		// namespaces differ.
		TYPE = new URI(NAMESPACE_NAME+"type"); //$NON-NLS-1$
		STATEMENT = new URI(NAMESPACE_NAME+"Statement"); //$NON-NLS-1$
		SUBJECT = new URI(NAMESPACE_NAME+"subject"); //$NON-NLS-1$
		PREDICATE = new URI(NAMESPACE_NAME+"predicate"); //$NON-NLS-1$
		OBJECT = new URI(NAMESPACE_NAME+"object"); //$NON-NLS-1$
		BAG = new URI(NAMESPACE_NAME+"Bag"); //$NON-NLS-1$
		SEQ = new URI(NAMESPACE_NAME+"Seq"); //$NON-NLS-1$
		ALT = new URI(NAMESPACE_NAME+"Alt"); //$NON-NLS-1$
		LIST = new URI(NAMESPACE_NAME+"List"); //$NON-NLS-1$
		FIRST = new URI(NAMESPACE_NAME+"first"); //$NON-NLS-1$
		REST = new URI(NAMESPACE_NAME+"rest"); //$NON-NLS-1$
		LI = new URI(NAMESPACE_NAME+"li"); //$NON-NLS-1$
		NIL = new URI(NAMESPACE_NAME+"nil"); //$NON-NLS-1$
		VALUE = new URI(NAMESPACE_NAME+"value"); //$NON-NLS-1$
		XMLLITERAL = new URI(NAMESPACE_NAME+"XMLLiteral"); //$NON-NLS-1$
	} catch (URISyntaxException e) {
		e.printStackTrace();
	}
	}
}
